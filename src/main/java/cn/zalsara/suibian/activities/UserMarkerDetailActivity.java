/*
 * Shows one saved user marker on top of the AR base screen. start packs the marker into an Intent;
 * onCreate binds the views; loadMarker fills in the title, relative date, address and photo and
 * registers the marker with the base class. The toolbar switch toggles between the photo and the
 * camera with a direction arrow, and tapping that arrow starts routing to the marker.
 * showNavigation and showArrow swap which arrow and panel are visible, and onSensorChanged rotates
 * the arrow of the current mode on each sensor update from the base class's pitch and heading. The
 * switch, comment, share and arrow taps also log MobclickAgent events.
 */
package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.arkit.ARBaseActivity;
import cn.zalsara.suibian.arkit.marker.ARLocationMarker;
import cn.zalsara.suibian.arkit.marker.ARNavigationMarker;
import cn.zalsara.suibian.arkit.view.ARArrowView;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.views.MarkerInfoView;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserMarkerDetailActivity extends ARBaseActivity {
    @BindView(R.id.ar_arrow_view) ARArrowView mArrowView;
    @BindView(R.id.navigation_arrow_view) ARArrowView mNavigationArrowView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.user_marker_title) TextView mUserMarkerTitleTextView;
    @BindView(R.id.user_marker_date) TextView mUserMarkerDateTextView;
    @BindView(R.id.user_marker_address) TextView mUserMarkerAddressTextView;
    @BindView(R.id.user_marker_photo) ImageView mUserMarkerPhotoImageView;
    @BindView(R.id.user_marker_layout) View mUserMarkerLayout;

    /**
     * Set in loadMarker from the Intent extra, and read by every click handler, so it is only
     * valid once onCreate has finished.
     */
    UserMarker marker;

    @OnClick(R.id.ar_arrow_view) void searchNavigation() {
        MobclickAgent.onEvent(UserMarkerDetailActivity.this, "P_UserMarkerDetail", "导航");
        // Relies on the first entry of the base class's marker list being an ARLocationMarker;
        // loadMarker's addMarker call is the only marker this class registers.
        ARLocationMarker arrivedMarker = (ARLocationMarker) getMarkers().get(0);
        setDestination(arrivedMarker);
        searchRoute(marker);
    }

    @OnClick(R.id.action_comment) void onUserMarkerCommentClick() {
        UserMarkerCommentActivity.start(this, marker.getMarkerId());
        MobclickAgent.onEvent(this, "P_UserMarkerDetail", "评论");
    }

    @OnClick(R.id.action_share) void onUserMarkerShareClick() {
        share();
        MobclickAgent.onEvent(this, "P_UserMarkerDetail", "分享");
    }

    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // The link is built from the marker id and used twice: appended to the share text and set
        // as the share URL.
        String url = "http://www.markershare.example/share/?id=" + marker.getMarkerId();
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle(marker.getName());
        oks.setText("我用随便走保留了时光足迹，推荐你也来试试" + url);
        oks.setSilent(false);
        oks.setUrl(url);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));
        oks.show(this);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
    }

    private void loadMarker() {
        // Reads the key written by start; a launch without that extra leaves marker null, and the
        // calls below would then throw.
        marker = getIntent().getParcelableExtra("marker");
        addMarker(new MarkerInfoView(this, marker));

        ARActivity.sActive = false;

        mUserMarkerTitleTextView.setText(marker.getName());
        mUserMarkerDateTextView.setText(DateUtils2.formatRelativeTime(this, marker.getDate().getTime()));
        mUserMarkerAddressTextView.setText(marker.getAddress());

        // Without a photo name the default drawable is set as the background; otherwise both
        // requests target the same ImageView, the thumbnail URL first and then the original.
        if (TextUtils.isEmpty(marker.photoName)) {
            mUserMarkerPhotoImageView.setBackgroundResource(R.drawable.user_marker_default_photo);
        } else {
            // 先加载缩略图
            ImageLoader.getInstance().displayImage(marker.getPhotoUrl(), mUserMarkerPhotoImageView);
            // 再加载高清原图
            ImageLoader.getInstance().displayImage(marker.getOriginalPhotoUrl(), mUserMarkerPhotoImageView);
        }
    }

    /**
     * The marker travels as a Parcelable under the "marker" key that loadMarker reads back.
     */
    public static void start(Context context, UserMarker marker) {
        Intent intent = new Intent(context, UserMarkerDetailActivity.class);
        intent.putExtra("marker", marker);
        context.startActivity(intent);
    }

    /**
     * The argument is the current photo visibility passed from onOptionsItemSelected. True means
     * the photo is showing, so this switches to the camera, hides the photo, sets the camera icon
     * and shows the arrow; false reverses each step.
     */
    private void switchMode(boolean toShowPhoto) {
        if (toShowPhoto) {
            showCamera();

            mUserMarkerPhotoImageView.setVisibility(View.INVISIBLE);

            Menu menu = mToolbar.getMenu();
            MenuItem actionSwitch = menu.findItem(R.id.action_switch);
            actionSwitch.setIcon(R.drawable.abs__ic_menu_camera);

            mArrowView.setVisibility(View.VISIBLE);
        } else {
            hideCamera();

            mUserMarkerPhotoImageView.setVisibility(View.VISIBLE);

            Menu menu = mToolbar.getMenu();
            MenuItem actionSwitch = menu.findItem(R.id.action_switch);
            actionSwitch.setIcon(R.drawable.abs__ic_menu_light);

            mArrowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the non-navigation layout: the toolbar title comes back, the navigation arrow is
     * hidden, and the marker arrow and info panel are shown.
     */
    @Override protected void showArrow(boolean mustLandscape) {
        getSupportActionBar().setTitle(getTitle());
        mNavigationArrowView.setVisibility(View.INVISIBLE);
        mArrowView.setVisibility(View.VISIBLE);
        mUserMarkerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The base navigation setup runs first; then the marker arrow and info panel are hidden in
     * favour of the navigation arrow.
     */
    @Override protected void showNavigation() {
        super.showNavigation();
        mArrowView.setVisibility(View.INVISIBLE);
        mNavigationArrowView.setVisibility(View.VISIBLE);
        mUserMarkerLayout.setVisibility(View.INVISIBLE);
    }

    @Override protected void onStartNavigation() {
        super.onStartNavigation();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate and before ButterKnife.bind, which needs
        // the views to exist; setupToolbar and loadMarker then use the bound fields.
        setContentView(R.layout.activity_user_marker_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setupToolbar();

        loadMarker();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;

        // While navigating, the base class supplies the menu. Otherwise this screen's menu is
        // inflated, which holds the action_switch item that switchMode looks up.
        if (isNavigating()) {
            // 导航：显示共同的菜单
            result = super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_user_marker_detail, menu);
            result = true;
        }

        return result;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Up while navigating only stops navigation and returns; otherwise the activity finishes
        // and the item still reaches super below.
        if (item.getItemId() == android.R.id.home) {
            if (isNavigating()) {
                stopNavigation();
                return true;
            }

            finish();
        } else if (item.getItemId() == R.id.action_switch) {
            // 如果正显示照片
            switchMode(mUserMarkerPhotoImageView.getVisibility() == View.VISIBLE );
            MobclickAgent.onEvent(this, "P_UserMarkerDetail", "切换");
        }

        result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);

        ArrayList<ARNavigationMarker> markers;
        float landscape, tilt, direction;

        // Navigation markers are fetched on each update, but only the navigating branch uses them,
        // taking the first one.
        markers = getNavigationMarkers();

        if (isNavigating()) {
            // 导航
            ARNavigationMarker marker = markers.get(0);
            // Both branches use the same formula. The lean is 80 minus the absolute pitch, and the
            // direction is the heading minus the target bearing converted from radians to degrees.
            // For example, pitch -30, heading 100 and bearing π/2 give landscape 50 and direction
            // 100 - 90 = 10.
            landscape = 80.0F - Math.abs(getPitch());
            tilt = 0;
            direction = (float) (getHeading() - marker.getBearing() / Math.PI * 180);
            mNavigationArrowView.setRotation(landscape, tilt, direction);
        } else {
            ARLocationMarker arrivedMarker = (ARLocationMarker) getMarkers().get(0);
            landscape = 80.0F - Math.abs(getPitch());
            tilt = 0;
            direction = (float) (getHeading() - arrivedMarker.getBearing() / Math.PI * 180);
            mArrowView.setRotation(landscape, tilt, direction);
        }
    }
}
