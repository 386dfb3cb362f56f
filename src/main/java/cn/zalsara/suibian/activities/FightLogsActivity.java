/*
 * Shows the fight logs as two swipeable tabs, each page a FightLogsPageFragment created for its
 * position. The tab labels come from titles through the pager adapter.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.fragments.FightLogsPageFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * 战斗日志界面
 */

public class FightLogsActivity extends BaseActivity {

    /**
     * tab布局
     */
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * 分页布局
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles. The array length sets the page count, and each index is the position passed to
     * FightLogsPageFragment.
     */
    private String[] titles = new String[]{"防御日志", "进攻日志"};

    public class LogsPagerAdapter extends FragmentPagerAdapter {
        public LogsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager does not already hold
            // a fragment for the position.
            return FightLogsPageFragment.newInstance(position);
        }
    }

    private void setupPager() {
        mViewPager.setAdapter(new LogsPagerAdapter(getSupportFragmentManager()));
        // The adapter is set first so that setupWithViewPager can build the tabs from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 关闭按钮点击事件
     */
    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_logs);
        ButterKnife.bind(this);
        setupPager();
    }
}
