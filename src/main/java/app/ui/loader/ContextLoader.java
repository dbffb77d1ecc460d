package app.ui.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Adds nothing to AsyncTaskLoader; it only requires a Context in the constructor.
 */
public abstract class ContextLoader<D> extends AsyncTaskLoader<D> {
    public ContextLoader(Context context) {
        super(context);
    }
}
