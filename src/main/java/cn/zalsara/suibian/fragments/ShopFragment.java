/*
 * Hosts the shop: a tab strip, a header with gold and diamond totals, and one child fragment per
 * tab. setupTabs creates the children and tabs once and picks the tab set from the user level.
 * Selecting a tab calls selectTab, which maps the position to a child. switchFragment then shows
 * that child in R.id.content and hides the previous one. lazyLoad shows the remembered tab, and
 * EventBus messages of type 1 or 2 refresh the header totals. The fragment registers with EventBus
 * in onStart and unregisters in onDestroy.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.EventMessage;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ShopFragment extends LazyFragment {

    @BindView(R.id.tab_shop)
    TabLayout mShopTabLayout;
    @BindView(R.id.tv_diamonds_num)
    TextView mDiamondsNumTextView;
    @BindView(R.id.tv_gold_num)
    TextView mGoldNumTextView;

    /**
     * Position of the last selected tab, starting on the first; lazyLoad reopens it.
     */
    private int currentTab = 0;
    /**
     * Set once in setupTabs from the user level; later level changes neither add nor remove the
     * tab.
     */
    private boolean hasAutoTab = false;

    private ShopPropsFragment propsFragment;
    private ShopDiamondsFragment diamondsFragment;
    private ShopMemberFragment memberFragment;
    private ShopAutoFragment autoFragment;
    private ShopVipFragment vipFragment;
    /**
     * The child currently shown in R.id.content; it is null until the first switch.
     */
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        ButterKnife.bind(this, view);
        setupTabs();
        updateCounts();

        return view;
    }

    /**
     * Positions 0, 1 and 2 map to props, diamonds and member. Higher positions depend on
     * hasAutoTab. A level 2 user has four tabs, and position 3 opens vipFragment. A level 3 user
     * has five tabs: position 3 opens autoFragment, and position 4 falls to the default case,
     * which is also vipFragment.
     */
    private void selectTab(int position) {
        currentTab = position;
        Fragment destination = null;
        switch (position) {
            case 0:
                destination = propsFragment;
                break;
            case 1:
                destination = diamondsFragment;
                break;
            case 2:
                destination = memberFragment;
                break;
            case 3:
                // The assistant tab only exists for users of level 3 and above
                if (hasAutoTab) {
                    destination = autoFragment;
                } else {
                    destination = vipFragment;
                }
                break;
            default:
                destination = vipFragment;
        }

        if (destination != null) {
            switchFragment(destination);
        }

        // Keeps the strip in step when called from lazyLoad. For a tab that is already selected,
        // TabLayout reports a reselection, which the listener ignores, so this does not call
        // selectTab again.
        TabLayout.Tab tab = mShopTabLayout.getTabAt(currentTab);
        tab.select();
    }

    private void setupTabs() {
        hasAutoTab = UserProfile.getInstance().getUserLevel().getLevel() >= 3;

        propsFragment = new ShopPropsFragment();
        diamondsFragment = new ShopDiamondsFragment();
        memberFragment = new ShopMemberFragment();
        vipFragment = new ShopVipFragment();

        TabLayout.Tab tab = mShopTabLayout.newTab();
        tab.setText("道具");
        // The first tab is selected here, before the listener below is attached, so this does not
        // trigger selectTab; lazyLoad shows the first child later.
        mShopTabLayout.addTab(tab, true);
        tab = mShopTabLayout.newTab();
        tab.setText("钻石");
        mShopTabLayout.addTab(tab);
        tab = mShopTabLayout.newTab();
        tab.setText("月卡");
        mShopTabLayout.addTab(tab);

        // Inserting this tab pushes the last tab to position 4, which selectTab's default case
        // covers.
        if (hasAutoTab) {
            autoFragment = new ShopAutoFragment();

            tab = mShopTabLayout.newTab();
            tab.setText("助手");
            mShopTabLayout.addTab(tab);
        }

        tab = mShopTabLayout.newTab();
        tab.setText("特权");
        mShopTabLayout.addTab(tab);

        mShopTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }
        });
    }

    private void switchFragment(Fragment destination) {
        if (currentFragment != destination) {
            // Uses the activity's fragment manager, so the children go into the activity's
            // R.id.content container.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // A child is added on its first visit and only hidden or shown after that, so each
            // child builds its view once while it stays added.
            if (!destination.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(R.id.content, destination);
            } else {
                transaction.hide(currentFragment);
                transaction.show(destination);
            }
            // The commit runs asynchronously, but currentFragment is updated at once, so the next
            // call compares against the new child.
            transaction.commit();
            currentFragment = destination;
        }
    }

    /**
     * Groups digits in threes, so 1234567 becomes "1,234,567"; the rounding mode has no effect on
     * a long.
     */
    private String formatNumber(long number) {
        DecimalFormat decimalFormat = new DecimalFormat( "###,###,###,###,###,###,###,###,###");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(number);
    }

    private void updateCounts() {
        mGoldNumTextView.setText(formatNumber(UserProfile.getInstance().getGold()));
        mDiamondsNumTextView.setText(formatNumber(UserProfile.getInstance().getDiamonds()));
    }

    /**
     * EventBus delivers onEvent on the thread that posted the message; only type 2 messages
     * refresh the totals here.
     */
    public void onEvent(EventMessage event) {
        if (event.type == 2) {
            updateCounts();
        }
    }

    /**
     * Delivered on the main thread; type 1 messages refresh the totals.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.type == 1) {
            updateCounts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check avoids registering twice when the fragment restarts, because registration
        // lasts from onStart until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        selectTab(currentTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
