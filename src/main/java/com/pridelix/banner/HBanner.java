package com.pridelix.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridelix.banner.loader.ViewItem;
import com.pridelix.banner.loader.ViewItemBean;
import com.pridelix.banner.loader.ViewLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of views made by a ViewLoader, with a row of dots below and optional auto play.
 * Styles: 0 no indicator, 1 circle indicator. Gravity: 5 left, 6 centre, 7 right.
 */
public class HBanner extends FrameLayout {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewItem> items = new ArrayList<>();
    private ViewLoader loader;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorColor = 0xFFFFFFFF;
    private boolean autoPlay = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
                schedule();
            }
        }
    };

    public HBanner(Context context) {
        this(context, null);
    }

    public HBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public HBanner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public HBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public HBanner setIndicatorGravity(int type) {
        indicator.setGravity((type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL)
            | Gravity.CENTER_VERTICAL);
        return this;
    }

    public HBanner setIndicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public HBanner setImageLoader(ViewLoader loader) {
        this.loader = loader;
        return this;
    }

    public HBanner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public HBanner start() {
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        schedule();
        return this;
    }

    /** Shows these items in place of the current ones. */
    @SuppressWarnings("unchecked")
    public void update(List<? extends ViewItemBean> beans) {
        releaseViews();
        for (ViewItemBean bean : beans) {
            View view = loader.createView(getContext(), 6); // ImageView.ScaleType.CENTER_CROP
            loader.load(getContext(), bean.getUrl(), view, getContext().getCacheDir().getPath());
            items.add(new ViewItem(view, bean));
        }
        start();
    }

    /** Stops auto play and gives every view back to the loader. */
    public void onDestroy() {
        handler.removeCallbacks(next);
        releaseViews();
    }

    @SuppressWarnings("unchecked")
    private void releaseViews() {
        handler.removeCallbacks(next);
        for (ViewItem item : items) {
            loader.release(item.getView());
        }
        items.clear();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (autoPlay && items.size() > 1) {
            handler.postDelayed(next, items.get(viewPager.getCurrentItem()).getTime());
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (bannerStyle != CIRCLE_INDICATOR || items.size() < 2) {
            return;
        }
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(indicatorColor);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(view, params);
        }
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = items.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
