/*
 * Callbacks a sticker host implements for press, release, movement, long press and position events
 * and for view actions on stickers.
 */
package app.ui;

import android.view.View;

public interface StickerEventListener {

    void onStickerPressed(ToolType type);

    void onStickerReleased(ToolType type);

    void onStickerMoved(ToolType toolType, int position);

    @Deprecated
    void onPositionChanged(int position);

    void onStickerLongPressed(ToolType toolType, int position);

    void onViewAction(View view, String text, int colorCode);
}
