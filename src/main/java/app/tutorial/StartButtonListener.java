/*
 * Click listener that finishes the activity held by the page it was built with.
 */
package app.tutorial;

import android.view.View;

/**
 * The start button on the last page closes the tutorial.
 */
public class StartButtonListener implements View.OnClickListener {

    public TutorialPage page;

    public StartButtonListener(TutorialPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.activity.finish();
    }
}
