/*
 * Shows five portal parts with their levels and, once all five are active, a spinning portal with
 * either a cooldown countdown or a button that opens the map screen. onCreate binds the views,
 * hides them and requests portal info. The response fills portalItems and cooldownSeconds, which
 * refreshPortal reads to redraw the parts and pick the portal state. refreshPortal runs again when
 * the countdown ends and when a part dialog reports an action. It also runs when the map screen
 * returns RESULT_OK for request code 100, which first sets a fresh cooldown.
 */
package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.TimedItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PortalInfoRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.BasePortalPartDialog;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.iwgang.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasePortalActivity extends BaseActivity {

	/**
	 * Assigned by BasePortalActivity_ViewBinding. Each of the five parts has a layout, an icon and
	 * a level label, matching indexes 0 to 4 of portalItems.
	 */
	@BindView(R.id.cl1) ConstraintLayout mPart1Layout;
	@BindView(R.id.iv1) ImageView mPart1ImageView;
	@BindView(R.id.tv1) TextView mPart1TextLabel;
	@BindView(R.id.cl2) ConstraintLayout mPart2Layout;
	@BindView(R.id.iv2) ImageView mPart2ImageView;
	@BindView(R.id.tv2) TextView mPart2TextLabel;
	@BindView(R.id.cl3) ConstraintLayout mPart3Layout;
	@BindView(R.id.iv3) ImageView mPart3ImageView;
	@BindView(R.id.tv3) TextView mPart3TextLabel;
	@BindView(R.id.cl4) ConstraintLayout mPart4Layout;
	@BindView(R.id.iv4) ImageView mPart4ImageView;
	@BindView(R.id.tv4) TextView mPart4TextLabel;
	@BindView(R.id.cl5) ConstraintLayout mPart5Layout;
	@BindView(R.id.iv5) ImageView mPart5ImageView;
	@BindView(R.id.tv5) TextView mPart5TextLabel;
	@BindView(R.id.iv_light) ImageView mPortalLightImageView;
	@BindView(R.id.iv_portal) ImageView mPortalImageView;
	@BindView(R.id.btn_map) StateButton mMapButton;
	@BindView(R.id.cdv_cooling) CountdownView mCountdownView;
	@BindView(R.id.ll_cooling) LinearLayout mCoolingLayout;

	/**
	 * Null until the portal info response arrives, and refreshPortal and onPartClick return early
	 * until then. Indexes 0-4 map to parts 1-5, and index 3 also sets the cooldown length.
	 */
	private List<TimedItem> portalItems;
	/**
	 * The countdown view does the ticking, so this only changes on a response, on countdown end
	 * (to 0) or on a map result.
	 */
	private int cooldownSeconds;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_portal);
		// Views must be bound before setupViews touches them.
		ButterKnife.bind(this);
		setupViews();
		loadPortalData();
	}

	// --- UI Setup ---

	private void setupViews() {
		// Everything starts hidden so animateParts and refreshPortal can reveal it once data
		// exists.
		mMapButton.setVisibility(View.GONE);
		mPart1Layout.setAlpha(0);
		mPart2Layout.setAlpha(0);
		mPart3Layout.setAlpha(0);
		mPart4Layout.setAlpha(0);
		mPart5Layout.setAlpha(0);
		mPortalLightImageView.setAlpha(0f);
		mPortalImageView.setAlpha(0f);

		mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView countdownView) {
				// Zeroing first makes refreshPortal take the no-cooldown branch, which shows the
				// map button.
				cooldownSeconds = 0;
				refreshPortal();
			}
		});
	}

	private void animateParts() {
		// Passes 100 to 500, one value per part in order, so each later part gets a larger value.
		UiUtils.fadeIn(mPart1Layout, 100);
		UiUtils.fadeIn(mPart2Layout, 200);
		UiUtils.fadeIn(mPart3Layout, 300);
		UiUtils.fadeIn(mPart4Layout, 400);
		UiUtils.fadeIn(mPart5Layout, 500);
	}

	// --- Data Loading ---

	private void loadPortalData() {
		PortalInfoRequest request = new PortalInfoRequest(new Response.Listener<HashMap<String, Object>>() {
			@Override
			public void onResponse(HashMap<String, Object> result) {
				// "time" must hold an Integer and "items" a list of at least five TimedItem, or
				// the casts and the get calls in refreshPortal fail.
				cooldownSeconds = (Integer) result.get("time");
				portalItems = (List<TimedItem>) result.get("items");
				// Parts are filled before they fade in.
				refreshPortal();
				animateParts();
			}
		}, new ErrorToastListener());
		ApiClient.getInstance().addRequest(request);
	}

	// --- Animation ---

	private void startLightPulse() {
		mPortalLightImageView.clearAnimation();
		// Fades from 0 to 1 over 2 s, then back, repeating forever.
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setRepeatCount(Animation.INFINITE);
		alpha.setRepeatMode(Animation.REVERSE);
		alpha.setDuration(2000);
		mPortalLightImageView.startAnimation(alpha);
	}

	private void startPortalSpin() {
		mPortalImageView.clearAnimation();
		// Turning to -360 spins counterclockwise about the view centre, one turn per 6 s. Linear
		// interpolation keeps the speed constant across repeats.
		RotateAnimation rotate = new RotateAnimation(0, -360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(6000);
		rotate.setInterpolator(new LinearInterpolator());
		mPortalImageView.startAnimation(rotate);
	}

	// --- Portal Refresh ---

	private float getCooldownDuration() {
		// Full cooldown in seconds from part 4's amount. Amount 1 gives 7 days (604800), and each
		// step up is one day less, down to amount 5 giving 3 days (259200). Null items or any
		// other amount fall back to 7 days.
		if (portalItems != null) {
			switch (portalItems.get(3).getAmount()) {
				case 1:
					return 3600 * 24 * 7;
				case 2:
					return 3600 * 24 * 6;
				case 3:
					return 3600 * 24 * 5;
				case 4:
					return 3600 * 24 * 4;
				case 5:
					return 3600 * 24 * 3;
			}
		}
		return 3600 * 24 * 7;
	}

	/** Returns 1 if part is active, 0 otherwise. */
	private int updatePartView(ImageView imageView, TextView textView, TimedItem item) {
		// Redraws one part: icon chosen by grade, greyed when the level is 0, plus the level text.
		// The return value is summed by refreshPortal.
		long level = item.getAmount();
		// Grade 2 gives the name "research40".
		String drawableName = "research" + (item.getGrade() + 38L);
		Drawable drawable = getResources().getDrawable(UiUtils.getDrawableId(drawableName));
		if (level == 0) {
			// mutate gives this drawable its own state, so the grey filter does not reach other
			// uses of the same resource.
			drawable.mutate();
			drawable.setColorFilter(ContextCompat.getColor(this, R.color.gray_dark), PorterDuff.Mode.SRC_IN);
		}
		imageView.setImageDrawable(drawable);
		textView.setText(getString(R.string.camp_occupy_level, level));
		return level > 0 ? 1 : 0;
	}

	private void refreshPortal() {
		if (portalItems == null) return;

		int activeCount = 0;
		activeCount += updatePartView(mPart1ImageView, mPart1TextLabel, portalItems.get(0));
		activeCount += updatePartView(mPart2ImageView, mPart2TextLabel, portalItems.get(1));
		activeCount += updatePartView(mPart3ImageView, mPart3TextLabel, portalItems.get(2));
		activeCount += updatePartView(mPart4ImageView, mPart4TextLabel, portalItems.get(3));
		activeCount += updatePartView(mPart5ImageView, mPart5TextLabel, portalItems.get(4));

		// The portal appears only when all five parts have a level above 0.
		if (activeCount == 5) {
			mPortalImageView.setVisibility(View.VISIBLE);
			mPortalImageView.setAlpha(1.0f);
			startPortalSpin();

			if (cooldownSeconds > 0) {
				startLightPulse();
				// INVISIBLE hides the button but keeps its space in the layout.
				mMapButton.setVisibility(View.INVISIBLE);
				mCoolingLayout.setVisibility(View.VISIBLE);
				mCountdownView.stop();
				// Milliseconds. The int product stays in range up to 2147483 seconds; 7 days gives
				// 604800000.
				mCountdownView.start(cooldownSeconds * 1000);

				// Scale grows as remaining time shrinks against the full length. 5 days left of 5
				// gives 0.1, and 2 days left of 5 gives 0.1 + 0.9 * 0.6 = 0.64. The division is in
				// float because getCooldownDuration returns float.
				float cooldownScale = 0.1f + 0.9f * (1.0f - cooldownSeconds / getCooldownDuration());
				mPortalImageView.setScaleX(cooldownScale);
				mPortalImageView.setScaleY(cooldownScale);
			} else {
				// Stops the pulse and holds the light fully on, with the portal at normal size.
				mPortalLightImageView.setAlpha(1.0f);
				mPortalLightImageView.clearAnimation();
				mPortalImageView.setScaleX(1.0f);
				mPortalImageView.setScaleY(1.0f);

				mMapButton.setVisibility(View.VISIBLE);
				mCountdownView.stop();
				mCoolingLayout.setVisibility(View.GONE);
			}
		} else {
			mMapButton.setVisibility(View.GONE);
			mCoolingLayout.setVisibility(View.GONE);
			// The portal is hidden with GONE here; the all-active branch makes it visible again.
			mPortalImageView.setVisibility(View.GONE);
			// Light tracks progress; 3 of 5 active parts gives 0.6.
			mPortalLightImageView.setAlpha(activeCount / 5.0f);
		}
	}

	// --- Navigation ---

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == android.app.Activity.RESULT_OK && requestCode == 100) {
			// The new cooldown is (8 - amount) days, which equals getCooldownDuration's length.
			// Amount 3 gives 5 days, so the portal restarts at scale 0.1.
			int amount = portalItems.get(3).getAmount();
			cooldownSeconds = (8 - amount) * 3600 * 24;
			refreshPortal();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// --- Click Handlers ---

	@OnClick(R.id.btn_map)
	void onMapClick() {
		// The response list is passed as an ArrayList extra, so the response must supply one.
		BasePortalMapActivity.launch(this, (ArrayList<TimedItem>) portalItems);
	}

	@OnClick({R.id.cl1, R.id.cl2, R.id.cl3, R.id.cl4, R.id.cl5})
	void onPartClick(View view) {
		// Parts can be tapped before the portal data has arrived
		if (portalItems == null) return;
		// Ids cl1 to cl5 map to indexes 0 to 4.
		int index = 0;
		switch (view.getId()) {
			case R.id.cl1:
				index = 0;
				break;
			case R.id.cl2:
				index = 1;
				break;
			case R.id.cl3:
				index = 2;
				break;
			case R.id.cl4:
				index = 3;
				break;
			case R.id.cl5:
				index = 4;
				break;
		}
		// The dialog calls back after an action so all parts and the portal state redraw.
		new BasePortalPartDialog(this, portalItems.get(index), new ActionCallback() {
			@Override
			public void call() {
				refreshPortal();
			}
		});
	}
}
