package cn.zalsara.suibian.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.fragments.ImageMoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A point's photos ("detailImageList" from LocalMarkerDetailActivity's extras), one page each.
 */
public class LocalMarkerImageMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_marker_image_more);

        final List<String> urls = getIntent().getStringArrayListExtra("detailImageList");
        ViewPager pager = findViewById(R.id.vp_image_more);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return ImageMoreFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }
        });
    }
}
