package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.fragments.PersonalFragment;
import cn.zalsara.suibian.models.UserProfile;

/**
 * The menu: one page per tab (base, upgrade, backpack, shop, season, personal, settings). Opened on
 * the page whose title is asked for, or on another player's personal page alone. The pages are
 * named by class and made when the pager first asks for them.
 */
public class MenuActivity extends BaseActivity {
    private static final String EXTRA_SELECT_ID = "select_id";
    private static final String EXTRA_USER = "user";

    private static final String PAGES = "cn.zalsara.suibian.fragments.";

    private final List<Object> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public static void startWithSelectId(Context context, String selectId) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(EXTRA_SELECT_ID, selectId);
        context.startActivity(intent);
    }

    public static void startWithUser(Context context, UserProfile user) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        UserProfile user = getIntent().getParcelableExtra(EXTRA_USER);
        TabLayout tabLayout = findViewById(R.id.tab_menu);
        if (user != null) {
            addPage(getString(R.string.menu_personal), PersonalFragment.newInstance(user));
            tabLayout.setVisibility(View.GONE);
        } else {
            addPage(getString(R.string.menu_base), PAGES + "MainBaseFragment");
            addPage(getString(R.string.menu_upgrade), PAGES + "UpgradeFragment");
            addPage(getString(R.string.menu_backpack), PAGES + "BackPackFragment");
            addPage(getString(R.string.menu_shop), PAGES + "ShopFragment");
            addPage(getString(R.string.menu_season), PAGES + "SeasonFragment");
            addPage(getString(R.string.menu_personal), PAGES + "PersonalFragment");
            addPage(getString(R.string.menu_setting), PAGES + "SettingFragment");
        }

        ViewPager viewPager = findViewById(R.id.vp_menu);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Object page = fragments.get(position);
                return page instanceof Fragment ? (Fragment) page : getSupportFragmentManager()
                        .getFragmentFactory().instantiate(getClassLoader(), (String) page);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        int index = titles.indexOf(getIntent().getStringExtra(EXTRA_SELECT_ID));
        viewPager.setCurrentItem(Math.max(index, 0), false);
    }

    private void addPage(String title, Object fragment) {
        titles.add(title);
        fragments.add(fragment);
    }
}
