/*
 * Shows a three-page swipe guide and ends it by setting the "isFirst" flag that GridActivity
 * checks. onCreate inflates the three pages into the list the pager adapter reads, adds a listener
 * that moves the selected dot as pages change, and gives the start button on the last page a
 * handler. That handler saves the flag, opens GridActivity and finishes this activity.
 */
package cn.zalsara.suibian;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePageActivity extends Activity {

	private ViewPager viewPager;

	/**
	 * Shared with GuidePagerAdapter, which pages through this same list.
	 */
	private ArrayList pages;

	private View page1View;

	private View page2View;

	private View page3View;

	private GuidePagerAdapter pagerAdapter;

	private ImageView startButton;

	/**
	 * The dots belong to the activity layout, not to the pages, so they stay in place while the
	 * pages slide.
	 */
	ImageView dot1, dot2, dot3;

	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, so it runs even before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pages = new ArrayList();

		LayoutInflater mInflater = LayoutInflater.from(this);

		page1View = mInflater.inflate(R.layout.guide_page1, null);
		page2View = mInflater.inflate(R.layout.guide_page2, null);
		page3View = mInflater.inflate(R.layout.guide_page3, null);
		dot1 = (ImageView)findViewById(R.id.dot1);
		dot2 = (ImageView)findViewById(R.id.dot2);
		dot3 = (ImageView)findViewById(R.id.dot3);
		
		
		// The start button is looked up inside page 3's own view, because the pages are inflated
		// apart from the activity layout.
		startButton = (ImageView) page3View.findViewById(R.id.button_start);
		// The adapter is built before the pages are added and keeps this list. setAdapter runs
		// after all three pages are in it, so getCount returns 3.
		pagerAdapter = new GuidePagerAdapter(pages);

		pages.add(page1View);
		pages.add(page2View);
		pages.add(page3View);

		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		viewPager.setAdapter(pagerAdapter);
		startButton.setOnClickListener(new GuideStartClickListener(this));
	}


	/** Whether the guide was seen to its end (the "isFirst" flag its start button sets). */
	public static boolean isGuideShown(android.content.Context context) {
		return context.getSharedPreferences("count", MODE_PRIVATE).getBoolean("isFirst", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Each page view is added to the container on demand and serves as its own key.
	 * isViewFromObject compares that key by identity, and destroyItem removes the view.
	 */
	static class GuidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		private final ArrayList pages;

		GuidePagerAdapter(ArrayList pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(android.view.ViewGroup container, int position) {
			container.addView((View) pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Marks the dot of the page shown. */
	static class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final GuidePageActivity activity;

		GuidePageChangeListener(GuidePageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			activity.currentPage = position;
			// Dot i shows as selected only when i equals the page index. For example, page 2
			// lights dot3 and resets dot1 and dot2.
			ImageView[] dots = { activity.dot1, activity.dot2, activity.dot3 };
			for (int i = 0; i < dots.length; i++) {
				dots[i].setImageResource(i == position ? R.drawable.guide_dot_selected : R.drawable.guide_dot);
			}
		}
	}

	/** Records that the guide was seen (the "isFirst" flag GridActivity checks) and opens the grid. */
	static class GuideStartClickListener implements View.OnClickListener {
		private final GuidePageActivity activity;

		GuideStartClickListener(GuidePageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// commit is synchronous, so the flag is stored before GridActivity reads it in
			// onCreate.
			activity.getSharedPreferences("count", MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
			activity.startActivity(new android.content.Intent(activity, GridActivity.class));
			activity.finish();
		}
	}
}
