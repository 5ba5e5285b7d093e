package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.StartButtonListener;
import app.tutorial.TutorialPage;

import com.milazo.kidspuzzlegames.R;

/**
 * instantiateItem and destroyItem cast this to TutorialPage, so only that subclass can be used.
 */
public abstract class TutorialPagerAdapter extends PagerAdapter {
	
	public int getCount() {
		return -1;
	}

	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Each call inflates a new page and overwrites the TutorialPage view fields, so they always
	 * refer to the page created last.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		TutorialPage tutorialPagerAdapter = ((TutorialPage) this);
        tutorialPagerAdapter.inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // A null parent gives no layout params from the pager; the page is attached by addView
        // below.
        tutorialPagerAdapter.pageView = tutorialPagerAdapter.inflater.inflate(R.layout.tutorial, null);        
        
		tutorialPagerAdapter.descriptionText = tutorialPagerAdapter.pageView.findViewById(R.id.txtDescription);
        tutorialPagerAdapter.titleText = tutorialPagerAdapter.pageView.findViewById(R.id.txtTitle);
        
		tutorialPagerAdapter.tutorialImage = tutorialPagerAdapter.pageView.findViewById(R.id.tutImage);
        tutorialPagerAdapter.startButton = tutorialPagerAdapter.pageView.findViewById(R.id.btnStartPlaying);
        
		((ViewPager) container).addView(tutorialPagerAdapter.pageView);
        
		// position indexes images, descriptions and titles; a position beyond any of them throws
		// ArrayIndexOutOfBoundsException.
		tutorialPagerAdapter.tutorialImage.setImageResource(tutorialPagerAdapter.images[position]);
        tutorialPagerAdapter.descriptionText.setText(tutorialPagerAdapter.descriptions[position]);
        tutorialPagerAdapter.titleText.setText(tutorialPagerAdapter.titles[position]);

        // Page 5 shows the start button
        if (position == 5) {
            // Other positions keep the button visibility set in the layout.
            tutorialPagerAdapter.startButton.setVisibility(View.VISIBLE);
            tutorialPagerAdapter.startButton.setOnClickListener(new StartButtonListener(tutorialPagerAdapter));
        }

		return tutorialPagerAdapter.pageView;
	}

	/**
	 * object must be the View returned by instantiateItem.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		TutorialPage page = (TutorialPage) this;
		((ViewPager) container).removeView((View) object);
	}

	public void startUpdate(ViewGroup viewGroup) {}

	public void finishUpdate(ViewGroup viewGroup) {}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {}

	public void notifyDataSetChanged() {}

	public TutorialPagerAdapter() {
		new DataSetObservable();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		synchronized (this) {}
	}

	public Parcelable saveState() {
		return null;
	}

	/**
	 * 1.0 makes each page as wide as the pager.
	 */
	public float getPageWidth() {
		return 1.0F;
	}
}
