/*
 * Shows the AR view for nearby markers and walks the user to a selected one. Selecting a marker
 * fills the info and bottom panels and aims navArrow at it on each sensor event. Tapping that
 * arrow calls requestRoute, which fetches a walking route through RouteApi. startNavigation then
 * swaps the title bar, hides every other marker and aims routeArrow at the first route arrow.
 * Location updates trim reached route points, and the last one ends navigation. The navigating
 * flag, handler and refreshTask are shared state that startNavigation, stopNavigation, onPause and
 * onResume must keep in step.
 */
package cn.zalsara.suibian.ar;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEvent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.api.RouteApi;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.ar.core.LocationActivity;
import cn.zalsara.suibian.ar.ui.ArArrow;
import cn.zalsara.suibian.ar.ui.ArDot;
import cn.zalsara.suibian.ar.ui.ArMarker;
import cn.zalsara.suibian.ar.ui.ArrowView;
import cn.zalsara.suibian.navigation.Logger;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ARActivity extends LocationActivity implements View.OnClickListener {

    /** Cleared when a marker detail screen takes over from the AR view. */
    public static boolean sActive;

    FrameLayout previewContainer;

    private LinearLayout bottomPanel;
    private TextView distanceText;
    private TextView timeText;

    private LinearLayout infoPanel;
    private TextView nameText;
    private TextView itemDistanceText;
    private RatingBar ratingBar;
    private TextView commentText;
    private TextView spendText;

    private ArrowView routeArrow;
    private ArrowView navArrow;

    private TextView stopNameText;
    private TextView totalDistanceText;

    /**
     * Set only by startNavigation and cleared only by stopNavigation; it decides which arrow
     * onSensorChanged drives and whether the lifecycle methods touch refreshTask.
     */
    private boolean navigating = false;

    Handler handler = new Handler();
    /**
     * Posted one minute after navigation starts, removed in onPause and when navigation stops, and
     * posted again at once in onResume while navigating.
     */
    Runnable refreshTask = new RefreshTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before the superclass onCreate runs, so the inherited setup
        // already finds this layout's views.
        setContentView(R.layout.ardetail);

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        setTitle(getIntent().getStringExtra("Title"));
        setupTitleBar();

        previewContainer = (FrameLayout) findViewById(R.id.preview_layout);

        bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);

        distanceText = (TextView) findViewById(R.id.distance);
        timeText = (TextView) findViewById(R.id.time);

        infoPanel = (LinearLayout) findViewById(R.id.infoPanel);
        nameText = (TextView) findViewById(R.id.name);
        itemDistanceText = (TextView) findViewById(R.id.itemDistance);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        commentText = (TextView) findViewById(R.id.comment);
        spendText = (TextView) findViewById(R.id.spend);
        // Hidden until selectDot fills it for a tapped marker.
        infoPanel.setVisibility(View.INVISIBLE);

        routeArrow = (ArrowView) findViewById(R.id.compass);
        navArrow = (ArrowView) findViewById(R.id.arrow);
    }

    private void setupTitleBar() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        View v = LayoutInflater.from(this).inflate(R.layout.titlebar_ardetail, null);
        getActionBar().setCustomView(v, params);

        // Looked up through the activity rather than the inflated view; it still resolves because
        // the custom view is now attached to the action bar.
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getTitle());
    }

    final void startNavigation() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        View v = LayoutInflater.from(this).inflate(R.layout.titlebar_navdetail, null);
        getActionBar().setCustomView(v, params);

        // These two fields are assigned only here, so updateProgress can write to them only after
        // navigation has started.
        stopNameText = (TextView) v.findViewById(R.id.title2);
        totalDistanceText = (TextView) v.findViewById(R.id.title3);

        handler.postDelayed(refreshTask, 1 * 60 * 1000);
        // Taps are ignored while navigating so another marker can't be selected; stopNavigation
        // puts this listener back.
        touchLayer.setOnTouchListener(null);
        navigating = true;

        routeArrow.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);

        // Only the navigation target stays visible while navigating
        for (ArMarker marker : (List<ArMarker>) ArSensor.getMarkers()) {
            // selectedMarker must be non-null here; requestRoute fetches a route only when a
            // marker is selected.
            if (marker.getKey().equals(selectedMarker.getKey())) {
                marker.visible = true;
            } else {
                marker.visible = false;
            }
        }
    }

    private void stopNavigation() {
        ArSensor.clearRoute();
        handler.removeCallbacks(refreshTask);
        setupTitleBar();
        touchLayer.setOnTouchListener(this);
        navigating = false;
        routeArrow.setVisibility(View.GONE);
        infoPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);

        // Undoes the filter in startNavigation by showing every marker again.
        for (ArMarker marker : (List<ArMarker>) ArSensor.getMarkers()) {
            marker.visible = true;
        }
    }

    private void updateProgress(Location location) {

        List<ArArrow> arrows = ArSensor.getRouteArrows();

        // With no route arrows loaded, nothing changes, so calls outside navigation are harmless.
        if (arrows.size() > 0) {

            ArArrow arrow = arrows.get(0);
            float remains = arrow.distance;

            // Within 25 m of the next route point: move on to the following one
            if (remains < 25) {
                // The reached point is dropped only if another follows; reaching the last one ends
                // navigation and shows an arrival dialog instead.
                if (arrows.size() > 1) {
                    arrows.remove(0);
                    arrow = arrows.get(0);
                } else {
                    stopNavigation();
                    new AlertDialog.Builder(ARActivity.this)
                            .setTitle("到达终点附近!")
                            .setPositiveButton("确定", null)
                            .create()
                            .show();
                    return;
                }
            }

            // Total remaining is the live distance to the first point plus every itemDistance
            // still in the list. Example: distance 100, then itemDistance 50 and 200, gives 350.
            // When a point was just dropped, the starting distance is the dropped arrow's.
            for (int i = 0; i < arrows.size(); i++) {
                remains += arrows.get(i).itemDistance;
            }

            Logger.log("size==" + arrows.size());
            totalDistanceText.setText("全程 " + DistanceFormatter.format(remains));

            Logger.log(arrow.name);
            // Only the part of the route point name before the first hyphen is shown as the stop
            // name.
            String[] words = arrow.name.split("-");
            stopNameText.setText(words[0]);
        }
    }

    private void updateTimeText() {
        if (selectedMarker != null) {
            // Estimates walking time at 100 distance units per minute, so 1200 gives 12; a result
            // of 0 shows the under-one-minute text.
            int time = Math.round(selectedMarker.distance / 100);
            distanceText.setText(DistanceFormatter.format(selectedMarker.distance));
            if (time < 1) {
                timeText.setText("步行时间:小于1分钟");
            } else {
                timeText.setText("步行时间:约" + time + "分钟");
            }
        }
    }

    private void share(){
        ShareRequestEvent event = new ShareRequestEvent(this);
        handleShareRequest(event);
    }

    private void callPhone() {
        if (selectedMarker != null) {
            // The phone field can hold several comma-separated numbers; only the first is used.
            // ACTION_DIAL opens the dialer without placing the call.
            String[] list = selectedMarker.phone.split(",");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list[0]));
            startActivity(intent);
        }
    }

    @Override
    public void clearSelection() {
        // Both panels are hidden so they no longer show details of the cleared marker.
        super.clearSelection();
        infoPanel.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressLint("FloatMath")
    public void onLocationUpdate(Location location) {
        super.onLocationUpdate(location);

        // Progress runs first so a reached route point is dropped before the walking time text is
        // refreshed.
        updateProgress(location);
        updateTimeText();
    }

    @Override
    public void selectDot(ArDot dot) {
        super.selectDot(dot);

        // Every dot selected here is assumed to be an ArMarker; a different ArDot would fail this
        // cast.
        ArMarker marker = (ArMarker) dot;
        infoPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        nameText.setText(marker.name);
        itemDistanceText.setText(marker.itemDistance);
        ratingBar.setRating(marker.rating);
        commentText.setText("评论 " + marker.commentCount);
        spendText.setText("人均消费 " + marker.spend);

        updateTimeText();

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // The guide is scheduled 300 ms later for as long as the isShowGuide preference is unset
        // or false.
        if (!prefs.getBoolean("isShowGuide", false)) {
            Handler handler = new Handler();
            handler.postDelayed(new GuideTask(this), 300);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Sensors and route are torn down whenever the activity finishes, whether through the back
        // button or otherwise.
        ArSensor.stopSensors();
        ArSensor.clearRoute();
    }

    @Override
    public void onClick(View view) {
        Activity act = this;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                MobclickAgent.onEvent(this, "ButtonClick ", "分享");
                share();
                // The share button is disabled to block repeated taps, and ShareTask receives the
                // view one second later.
                view.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new ShareTask(this, view), 1000);
                break;
            case R.id.call:
                MobclickAgent.onEvent(this, "ButtonClick ", "电话");
                callPhone();
                break;
            case R.id.list:
                MobclickAgent.onEvent(this, "ButtonClick ", "列表");
                Intent intent = new Intent(act, ARListActivity.class);
                // The list screen returns the chosen marker's position, handled in
                // onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.arrow:
                MobclickAgent.onEvent(this, "ButtonClick ", "导航箭头");
                requestRoute(true);
                break;
            case R.id.end:
                stopNavigation();
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        super.onSensorChanged(sensorEvent);

        // Tilt follows the device pitch; heading is the azimuth minus the target bearing in degrees
        if (navigating) {
            List<ArArrow> arrows = ArSensor.getRouteArrows();

            if (arrows.size() != 0) {
                ArArrow arrow = arrows.get(0);
                // Tilt is 80 minus the absolute pitch, so a pitch of -30 gives 50. The bearing is
                // converted from radians to degrees before being subtracted from the azimuth.
                routeArrow.rotationX = 80 - Math.abs(ArSensor.getPitch());
                routeArrow.rotationZ = (float) (ArSensor.getAzimuth() - arrow.getBearing() / Math.PI * 180);
                routeArrow.postInvalidate();
            }
        } else if (selectedMarker != null) {
            navArrow.rotationX = 80 - Math.abs(ArSensor.getPitch());
            navArrow.rotationZ = (float) (ArSensor.getAzimuth() - selectedMarker.getBearing() / Math.PI * 180);

            navArrow.postInvalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == RESULT_OK) {
            MobclickAgent.onEvent(this, "ButtonClick ", "标注点击(列表)");

            // The index defaults to 0 and is read from ArSensor.getMarkers(), so it relies on the
            // list order matching what ARListActivity showed. The request code is not checked.
            int index = i.getIntExtra("Index", 0);
            List<?> list = ArSensor.getMarkers();
            ArDot dot = (ArDot) list.get(index);
            selectDot(dot);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (navigating) {
            // Stops the periodic refresh while the screen is not visible; onResume restarts it.
            handler.removeCallbacks(refreshTask);
        }

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (navigating) {
            handler.postDelayed(refreshTask, 0);
        }

        MobclickAgent.onResume(this);
    }

    private void requestRoute(boolean showProgess) {

        if (selectedMarker != null) {
            // Targets under 100 distance units get a too-close dialog and no route request.
            if (selectedMarker.distance < 100) {
                new AlertDialog.Builder(this)
                        .setTitle("距离太近了!")
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            } else {
                // The route starts at ArSensor's current location; RouteCallback receives the
                // activity and the progress flag to handle the response.
                Location location = ArSensor.getLocation();
                RouteApi.fetchRoute(location.getLatitude(), location.getLongitude(), selectedMarker.getLatitude(), selectedMarker.getLongitude(),
                        new RouteCallback(this, showProgess));
            }
        }
    }
}
