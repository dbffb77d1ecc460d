package app.ui.loader;

import android.content.Context;

import support.loaders.base.DataLoader;

/**
 * Adds nothing to DataLoader; it only requires a Context in the constructor.
 */
public abstract class ContextLoader<D> extends DataLoader<D> {
    public ContextLoader(Context context) {
        super(context);
    }
}
