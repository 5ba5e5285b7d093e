/*
 * AsyncTask whose background step returns null at once, so running it does no work. The listener
 * it is built with is stored but never called by the task.
 */
package game.core.support;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The menu's background task, built with the listener it reports to; that listener asks for
 * nothing, so the task has nothing to load.
 */
@SuppressWarnings("deprecation")
public class AssetLoadTask extends AsyncTask<Context, Void, Void> {

    public interface LoaderListener {
    }

    public LoaderListener listener;

    public AssetLoadTask(LoaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Context... contexts) {
        return null;
    }
}
