/*
 * Binds the drawer's icons and names, and routes a tapped row's position to its tool. The eraser
 * and text tools are AdListeners passed through afterAd, which either attaches them to the
 * interstitial or runs them at once. The other tools reveal a panel or show a sheet. Every
 * position, matched or not, then closes the right-hand drawer.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AddTextItemListener;
import app.ui.ManualCropItemListener;
import app.ui.listener.EffectListener;
import app.ui.prefs.AdCounterPrefs;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.Global;
import com.torvoria.io.autobackgroundchnager.R;
import com.google.android.gms.ads.AdListener;

/**
 * The tools in the editor's drawer, in the order of the activity's toolNames: Eraser, Background,
 * Text, Emoji, Stickers, Blur Background, Fade Edges. A tap opens the tool and closes the drawer.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    public final CutOutActivity activity;
    /**
     * icons and names are paired by position, and getItemCount counts names, so icons needs at
     * least as many entries.
     */
    public final int[] icons;
    public final String[] names;

    public EffectAdapter(CutOutActivity activity, EffectListener listener, int[] icons, String[] names) {
        this.activity = activity;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * Positions are fixed tool indices, and any position outside 0 to 6 opens nothing but still
     * closes the drawer.
     */
    public void onToolSelected(int position) {
        // A fresh, empty Bundle per tap, passed only to the two listener-based tools.
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                // ManualCropItemListener is itself the ad listener, so afterAd decides whether it
                // fires now or when the ad closes.
                afterAd(new ManualCropItemListener(activity, bundle));
                break;
            case 1:
                activity.backgroundRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                afterAd(new AddTextItemListener(activity, bundle));
                break;
            case 3:
                // Both sheets are fragments held by the activity and are shown under their own
                // tag.
                activity.emojiDialog.show(activity.getSupportFragmentManager(), activity.emojiDialog.getTag());
                break;
            case 4:
                activity.shapeController.show(activity.getSupportFragmentManager(), activity.shapeController.getTag());
                break;
            case 5:
                activity.seekbarLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                activity.fadeEdgesLayout.setVisibility(View.VISIBLE);
                break;
        }
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /** Every third press shows an interstitial first, as the editor's Save text does. */
    public void afterAd(AdListener step) {
        // The count comes from the ad counter prefs. The ad path is taken only when
        // checkAdInterval agrees and showInterstitialAd returns true.
        if (activity.checkAdInterval(AdCounterPrefs.from(activity).prefs.getInt("count", 0)) && Global.getInstance().showInterstitialAd()) {
            // The step is attached rather than called, so the tool opens from the ad's close
            // callback.
            Global.getInstance().interstitialAd.setAdListener(step);
        } else {
            // No ad, so the close callback is invoked directly and the tool opens synchronously.
            step.onAdClosed();
        }
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            name = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so a recycled holder opens the tool of the row it now
                    // shows.
                    onToolSelected(getAdapterPosition());
                }
            });
        }
    }
}
