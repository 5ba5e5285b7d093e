/*
 * Builds tutorial pages for a ViewPager: instantiateItem inflates the tutorial layout, finds its
 * title, description, image and start-button views, fills them from the images, descriptions and
 * titles arrays at the page's position, and adds the view to the container. The inflated view is
 * returned as the page key, so destroyItem can cast that key back to a View and remove it. The
 * update, notify, observer and save hooks do nothing.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.tutorial.StartButtonListener;
import app.tutorial.TutorialPage;

import com.milazo.kidspuzzlegames.R;

/**
 * instantiateItem casts this to TutorialPage, so only that subclass can be used.
 */
public abstract class TutorialPagerAdapter extends PagerAdapter {
	
	public int getCount() {
		return -1;
	}

	public abstract boolean isViewFromObject(View view, Object object);

	public Object instantiateItem(ViewGroup container, int position) {
		TutorialPage page = (TutorialPage) this;
        // The inflater and views are stored on the shared TutorialPage, so each call overwrites
        // them and the fields hold only the most recently built page.
        page.inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // Inflated without a parent, so the view is attached by hand with addView below.
        page.pageView = page.inflater.inflate(R.layout.tutorial, null);        
        
		page.descriptionText = page.pageView.findViewById(R.id.txtDescription);
        page.titleText = page.pageView.findViewById(R.id.txtTitle);
        
		page.tutorialImage = page.pageView.findViewById(R.id.tutImage);
        page.startButton = page.pageView.findViewById(R.id.btnStartPlaying);
        
		container.addView(page.pageView);
        
		// Each of the three arrays needs an entry at every position the pager asks for, or this
		// throws ArrayIndexOutOfBoundsException.
		page.tutorialImage.setImageResource(page.images[position]);
        page.descriptionText.setText(page.descriptions[position]);
        page.titleText.setText(page.titles[position]);

        // Page 5 shows the start button
        if (position == 5) {
            page.startButton.setVisibility(View.VISIBLE);
            // The listener gets the page object itself.
            page.startButton.setOnClickListener(new StartButtonListener(page));
        }

		return page.pageView;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void startUpdate(ViewGroup viewGroup) {}

	public void finishUpdate(ViewGroup viewGroup) {}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {}

	public void notifyDataSetChanged() {}

	public void registerDataSetObserver(DataSetObserver observer) {}

	public Parcelable saveState() {
		return null;
	}

	public float getPageWidth() {
		return 1.0F;
	}
}
