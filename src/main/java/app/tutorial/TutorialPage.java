/*
 * Pager adapter for the tutorial. It keeps three parallel resource arrays, one entry per page, and
 * holds the activity that StartButtonListener finishes when the last page's button is pressed.
 */
package app.tutorial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.pager.TutorialPagerAdapter;

import com.milazo.kidspuzzlegames.R;

/**
 * The six pages of the tutorial, each a picture, a title and a text.
 */
public class TutorialPage extends TutorialPagerAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public View pageView;
    public ImageView tutorialImage;
    public TextView titleText, descriptionText;
    public Button startButton;

    /**
     * Index i of images, titles and descriptions makes up page i. The three arrays must stay the
     * same length, because only images sets the page count.
     */
    public int[] images = { R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3,
            R.drawable.tutorial4, R.drawable.tutorial5, R.drawable.tutorial6 };
    public int[] titles = { R.string.tutorial_title1, R.string.tutorial_title2,
            R.string.tutorial_title3, R.string.tutorial_title4, R.string.tutorial_title5,
            R.string.tutorial_title6 };
    public int[] descriptions = { R.string.tutorial_text1, R.string.tutorial_text2,
            R.string.tutorial_text3, R.string.tutorial_text4, R.string.tutorial_text5,
            R.string.tutorial_text6 };

    public TutorialPage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This gives six pages, because images has six entries.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference, so whatever instantiates a page must return the page's
        // own view as its key.
        return view == object;
    }
}
