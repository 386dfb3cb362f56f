/*
 * Hosts a navigation drawer whose rows are built from a list of integer menu ids, and swaps the
 * main content fragment when a row is chosen. Ids 0 to 5 index the parallel icon and title arrays,
 * -2 marks a divider row, and 5 starts SettingsActivity instead of showing a fragment. The shared
 * field selectedMenu is restored from the saved bundle in onCreate, set to 0 by setupDrawer when
 * nothing was restored, drives row highlighting and is written back in onSaveInstanceState.
 * onResume rebuilds the header and the menu, so the row with id 2 appears only while UserProfile
 * holds an account.
 */
package cn.zalsara.suibian.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.BindView;

import cn.zalsara.suibian.GuidePageActivity;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.utils.ViewUtils;
import cn.zalsara.suibian.fragments.EventFragment;
import cn.zalsara.suibian.fragments.FavoriteFragment;
import cn.zalsara.suibian.fragments.GridFragment;
import cn.zalsara.suibian.fragments.TrackFragment;
import cn.zalsara.suibian.fragments.WebFragment;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.views.widgets.ScrimInsetsScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * String resources indexed by menu id, in the same order as iconResIds.
	 */
	private static final int[] titleResIds = new int[] { 2131427435, 2131427434,
			2131427440, 2131427433, 2131427439, 2131427438 };
	/**
	 * Drawable resources indexed by menu id; an out-of-range id gives 0, and createMenuItem then
	 * hides the icon view.
	 */
	private static final int[] iconResIds = new int[] { 2130837644, 2130837640,
			2130837652, 2130837649, 2130837658,
			2130837655 };

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.main_content)
	View mMainContent;
	/**
	 * Created in onCreate; selectMenu posts the delayed fragment swap on it.
	 */
	private Handler handler;

	/**
	 * Ordered ids of the drawer rows, filled by reloadMenuItems; the entry at position i is the id
	 * of menuViews[i].
	 */
	private ArrayList<Integer> menuIds = new ArrayList<Integer>();
	/**
	 * Stays null until rebuildMenu finds the menu container.
	 */
	private View[] menuViews = null;
	/**
	 * -1 means nothing is chosen yet; setupDrawer turns it into 0.
	 */
	int selectedMenu = -1;

	/**
	 * Time of the last back press that showed the exit toast, in milliseconds, as returned by
	 * System.currentTimeMillis.
	 */
	private long lastBackPressTime;

	/**
	 * Inflates one drawer row: id -2 gets the divider layout and styling, and any other id gets an
	 * icon, a title, colours and a click listener. For example, navId 2 reads iconResIds[2] and
	 * titleResIds[2], and it is drawn highlighted when selectedMenu is 2.
	 */
	private View createMenuItem(int navId, ViewGroup parent) {
		View view;
		boolean selected = selectedMenu == navId;

		int layoutResId = navId == -2 ? 2130903113 : 2130903112;
		view = getLayoutInflater().inflate(layoutResId, parent, false);
		if (isDividerMenu(navId)) {
			ViewUtils.setupDivider(view);
		} else {
			ImageView iconView = (ImageView) view.findViewById(R.id.menu_icon);
			TextView titleView = (TextView) view.findViewById(R.id.menu_label);

			// The bounds check maps negative or too-large ids to 0 instead of indexing out of the
			// array.
			int iconId = (navId >= 0 && navId < iconResIds.length) ? iconResIds[navId] : 0;
			int titleId = (navId >= 0 && navId < titleResIds.length) ? titleResIds[navId] : 0;

			iconView.setVisibility(iconId > 0 ? View.VISIBLE : View.GONE);
			if (iconId > 0) {
				iconView.setImageResource(iconId);
			}
			titleView.setText(getString(titleId));

			// Uses the selected flag computed on entry, so a rebuild keeps the current row
			// highlighted.
			updateMenuItemColors(view, navId, selected);
			view.setOnClickListener(new MenuItemClickListener(this, navId));
		}
		return view;
	}

	/**
	 * Sets the label colour and the icon tint to the selected or the normal variant; for divider
	 * ids it does nothing.
	 */
	private void updateMenuItemColors(View menuItem, int menuId, boolean selected) {
		if (!isDividerMenu(menuId)) {
			ImageView iconView = (ImageView) menuItem.findViewById(R.id.menu_icon);
			TextView labelView = (TextView) menuItem.findViewById(R.id.menu_label);
			labelView.setTextColor(selected ? getResources().getColor(2131165250) : getResources()
					.getColor(2131165249));
			iconView.setColorFilter(selected ? getResources().getColor(2131165248) : getResources()
					.getColor(2131165247));
		}
	}

	/**
	 * Id 5 is the settings row: selectMenu shows it without making it the selection.
	 */
	private boolean isSettingsMenu(int menu) {
		return menu == 5;
	}

	private boolean isDividerMenu(int menu) {
		return menu == -2;
	}

	/**
	 * The network provider is checked first. When it is off, only the network dialog shows, and
	 * the GPS dialog shows only when network is on and GPS is off, so a call opens at most one
	 * dialog.
	 */
	private void checkLocationProviders() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (!networkProviderEnabled) {
			new AlertDialog.Builder(this).setTitle(getString(2131427374)).setPositiveButton(
					getString(2131427359), new OpenNetworkSettingsListener(this)).setNegativeButton(
					getString(2131427345), null).show();
		} else {
			if (!gpsProviderEnabled) {
				new AlertDialog.Builder(this).setTitle(getString(2131427373)).setMessage(
						getString(2131427372)).setPositiveButton(getString(2131427359),
						new OpenLocationSettingsListener(this)).setNegativeButton(getString(2131427345), null).show();
			}
		}
	}

	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationIcon(2130837648);
	}

	/**
	 * Fills the header from the current account. With no account it clears the name and shows a
	 * placeholder avatar. With an account whose avatar URL is empty, the avatar view is left as it
	 * was. The click listener is reattached on each call.
	 */
	final void refreshAccountHeader() {
		View accountView = findViewById(R.id.account_header);
		ImageView avatarView = (ImageView) accountView.findViewById(R.id.user_avatar_view);
		TextView nameView = (TextView) accountView.findViewById(R.id.user_name_view);
		Account account = UserProfile.getInstance().getAccount();
		if (account != null) {
			nameView.setText(account.nickname);
			if (!TextUtils.isEmpty(account.avatarUrl)) {
				ImageLoader.getInstance().displayImage(account.avatarUrl, avatarView);
			}
		} else {
			nameView.setText("");
			avatarView.setImageResource(2130837712);
		}
		accountView.setOnClickListener(new AccountHeaderClickListener(this));

	}

	/**
	 * Runs after onCreate has restored selectedMenu. A restored value skips the initial
	 * showMenuContent, while -1 shows the content for id 0 first.
	 */
	private void setupDrawer() {
		mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(2131165277));
		ScrimInsetsScrollView scrollView = (ScrimInsetsScrollView) mDrawerLayout.findViewById(R.id.scroll_view);
		if (selectedMenu == -1) {
			selectedMenu = 0;
			showMenuContent(selectedMenu);
		}
		mDrawerLayout.setDrawerShadow(2130837580, Gravity.START);
		// react to window inset changes of the drawer
		final View statusBar = findViewById(R.id.status_bar);
		final View accountInfo = findViewById(R.id.account_header);
		final int statusBarHeight = getResources().getDimensionPixelSize(2131230805);
		// The inset callback receives the status bar view, the account header and the status bar
		// height in pixels.
		scrollView.setOnInsetsCallback(new DrawerInsetsCallback(this, statusBar, accountInfo, statusBarHeight));

		reloadMenuItems();
	}

	/**
	 * Row order is 0, 1, 2 only when logged in, then 3, the divider, 4 and 5, so menuIds holds 6
	 * or 7 entries. Row position therefore differs from id once id 2 is left out.
	 */
	final void reloadMenuItems() {
		menuIds.clear();
		menuIds.add(0);
		menuIds.add(1);
		// if user logged in, add "footprint" menu item.
		if (UserProfile.getInstance().getAccount() != null) {
			menuIds.add(2);
		}
		menuIds.add(3);
		menuIds.add(-2);
		menuIds.add(4);
		menuIds.add(5);

		rebuildMenu();
	}

	/**
	 * Replaces every row view and sizes menuViews to menuIds, so their indexes line up. If the
	 * container is not found, menuViews keeps its previous value.
	 */
	private void rebuildMenu() {
		ViewGroup menu = (ViewGroup) findViewById(R.id.menu_items);
		if (menu != null) {
			menuViews = new View[menuIds.size()];
			int index = 0;
			menu.removeAllViews();
			for (int menuId : menuIds) {
				menuViews[index] = createMenuItem(menuId, menu);
				menu.addView(menuViews[index]);
				index++;
			}
		}
	}

	/**
	 * Sets up the Umeng update agent to check on any network with no automatic popup, and routes
	 * the result to UpdateCheckListener.
	 */
	public void checkUpdate() {
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
		com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		com.umeng.update.UmengUpdateAgent.update(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903074);

		ButterKnife.bind(this);

		// On first launch this starts the guide and finishes; the setup below still runs for this
		// instance.
		if (!GuidePageActivity.isGuideShown(this)) {
			startActivity(new Intent(this, GuidePageActivity.class));
			finish();
		} else {
			checkUpdate();
		}

		MobclickAgent.updateOnlineConfig(this);

		// Restoring before setupDrawer keeps a restored selection from being reset to 0.
		if (savedInstanceState != null) {
			selectedMenu = savedInstanceState.getInt("selected_navigation_drawer_position", -1);
		}
		handler = new Handler();
		setupToolbar();
		setupDrawer();

		checkLocationProviders();

	}

	/**
	 * Back needs two presses within 1000 ms to finish. Presses at t=0 and t=800 finish the
	 * activity. Presses at t=0 and t=1500 show the toast twice, because each toast resets
	 * lastBackPressTime. The first press also closes an open drawer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 1000) {
				if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.closeDrawer(Gravity.START);
				}
				Toast.makeText(this, getResources().getString(2131427395), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		// The toolbar navigation icon opens the drawer.
		if (item.getItemId() == android.R.id.home) {
			mDrawerLayout.openDrawer(Gravity.START);
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Rebuilding on each resume makes the header and the login-dependent row match the current
	 * account.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshAccountHeader();
		reloadMenuItems();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_navigation_drawer_position", selectedMenu);
	}

	/**
	 * Choosing the current id only closes the drawer. The settings id starts its activity but
	 * leaves selectedMenu and the highlight unchanged. Any other id is recorded and highlighted,
	 * and the content fades to 0 over 150 ms before SelectMenuRunnable runs 250 ms later. The
	 * drawer closes in every branch.
	 */
	final void selectMenu(int menu) {
		if (menu == selectedMenu) {
			mDrawerLayout.closeDrawer(Gravity.START);
		} else {
			if (isSettingsMenu(menu)) {
				showMenuContent(menu);
			} else {
				selectedMenu = menu;
				handler.postDelayed(new SelectMenuRunnable(this, menu), 250);
				// update menu item highlight
				updateMenuHighlight(menu);
				mMainContent.animate().alpha(0).setDuration(150);
				Logger.log("");
			}
			mDrawerLayout.closeDrawer(Gravity.START);
		}
	}

	/**
	 * Walks the views by position and looks up each id in menuIds; the size check skips positions
	 * that menuIds no longer has.
	 */
	private void updateMenuHighlight(int selectedMenu) {
		if (menuViews != null) {
			for (int i = 0; i < menuViews.length; i++) {
				if (i < menuIds.size()) {
					int menuId = menuIds.get(i);
					updateMenuItemColors(menuViews[i], menuId, selectedMenu == menuId);
				}
			}
		}
	}

	/**
	 * Maps the id to a fragment and logs an "I_Menu" analytics event. Id 5 starts SettingsActivity
	 * and leaves fragment null, so the content stays. Ids with no case, such as -2, do nothing.
	 */
	final void showMenuContent(int menu) {
		androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = null;
		switch (menu) {
		case 0:
			fragment = new GridFragment();
			MobclickAgent.onEvent(this, "I_Menu", "主页");
			break;
		case 1:
			fragment = new FavoriteFragment();
			MobclickAgent.onEvent(this, "I_Menu", "收藏");
			break;
		case 2:
			fragment = new TrackFragment();
			MobclickAgent.onEvent(this, "I_Menu", "足迹");
			break;
		case 3:
			fragment = new EventFragment();
			MobclickAgent.onEvent(this, "I_Menu", "活动");
			break;
		case 5:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "I_Menu", "设置");
			break;
		case 4:
			fragment = WebFragment.newInstance("商家入驻", "http://bd.walkapp.example");
			MobclickAgent.onEvent(this, "I_Menu", "商家入驻");
			break;
		}
		if (fragment != null) {
			// Replaces the fragment in main_content, then fades the container from 0 to 1 over 250
			// ms.
			fragmentManager.beginTransaction().replace(R.id.main_content, fragment).commit();
			mMainContent.setAlpha(0);
			mMainContent.animate().alpha(1).setDuration(250);
		}
	}
}
