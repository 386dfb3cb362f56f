/*
 * Connects BasePortalActivity to its layout. The constructor looks up each view by id, assigns it
 * to the activity's field as the expected type, and attaches listeners that forward clicks to
 * onPartClick or onMapClick. The clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field and listener and works once; a second call throws.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.iwgang.countdownview.CountdownView;

/**
 * Holds the activity between construction and unbind; null afterwards marks the bindings as
 * cleared.
 */
public class BasePortalActivity_ViewBinding implements Unbinder {
	private BasePortalActivity target;

	/**
	 * These are the same views as the five part layouts and the map button. They are kept here so
	 * unbind can still remove their click listeners after the activity fields are nulled.
	 */
	private View part1View;
	private View part2View;
	private View part3View;
	private View part4View;
	private View part5View;
	private View mapButtonView;

	public BasePortalActivity_ViewBinding(BasePortalActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the quoted description if the id is absent from the layout,
		// and castView fails with it if the view has another type. The description names both the
		// field and the handler, so the message points at them.
		view = Utils.findRequiredView(source, R.id.cl1, "field 'mPart1Layout' and method 'onPartClick'");
		target.mPart1Layout = Utils.castView(view, R.id.cl1, "field 'mPart1Layout'", ConstraintLayout.class);
		part1View = view;
		// Clicks are debounced, then passed on with the tapped view so onPartClick can tell the
		// five parts apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPartClick(v);
			}
		});
		// Icons and labels have no click handler, so each is looked up and typed in one step.
		target.mPart1ImageView = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mPart1ImageView'", ImageView.class);
		target.mPart1TextLabel = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mPart1TextLabel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cl2, "field 'mPart2Layout' and method 'onPartClick'");
		target.mPart2Layout = Utils.castView(view, R.id.cl2, "field 'mPart2Layout'", ConstraintLayout.class);
		part2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPartClick(v);
			}
		});
		target.mPart2ImageView = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mPart2ImageView'", ImageView.class);
		target.mPart2TextLabel = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mPart2TextLabel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cl3, "field 'mPart3Layout' and method 'onPartClick'");
		target.mPart3Layout = Utils.castView(view, R.id.cl3, "field 'mPart3Layout'", ConstraintLayout.class);
		part3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPartClick(v);
			}
		});
		target.mPart3ImageView = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mPart3ImageView'", ImageView.class);
		target.mPart3TextLabel = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mPart3TextLabel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cl4, "field 'mPart4Layout' and method 'onPartClick'");
		target.mPart4Layout = Utils.castView(view, R.id.cl4, "field 'mPart4Layout'", ConstraintLayout.class);
		part4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPartClick(v);
			}
		});
		target.mPart4ImageView = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mPart4ImageView'", ImageView.class);
		target.mPart4TextLabel = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mPart4TextLabel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cl5, "field 'mPart5Layout' and method 'onPartClick'");
		target.mPart5Layout = Utils.castView(view, R.id.cl5, "field 'mPart5Layout'", ConstraintLayout.class);
		part5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPartClick(v);
			}
		});
		target.mPart5ImageView = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mPart5ImageView'", ImageView.class);
		target.mPart5TextLabel = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mPart5TextLabel'", TextView.class);
		// The light and portal images take no clicks either, so they also use one-step lookups.
		target.mPortalLightImageView = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mPortalLightImageView'", ImageView.class);
		target.mPortalImageView = Utils.findRequiredViewAsType(source, R.id.iv_portal, "field 'mPortalImageView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_map, "field 'mMapButton' and method 'onMapClick'");
		target.mMapButton = Utils.castView(view, R.id.btn_map, "field 'mMapButton'", StateButton.class);
		mapButtonView = view;
		// onMapClick takes no view argument, so the clicked view is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onMapClick();
			}
		});
		// The countdown and cooling layout are read by refreshPortal, so both must exist in the
		// layout.
		target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cdv_cooling, "field 'mCountdownView'", CountdownView.class);
		target.mCoolingLayout = Utils.findRequiredViewAsType(source, R.id.ll_cooling, "field 'mCoolingLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// The target is copied into a local before the field is cleared, so the rest of the method
		// can still reach the activity.
		BasePortalActivity target = this.target;
		// Catches a second unbind call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields drops the activity's references to the views.
		target.mPart1Layout = null;
		target.mPart1ImageView = null;
		target.mPart1TextLabel = null;
		target.mPart2Layout = null;
		target.mPart2ImageView = null;
		target.mPart2TextLabel = null;
		target.mPart3Layout = null;
		target.mPart3ImageView = null;
		target.mPart3TextLabel = null;
		target.mPart4Layout = null;
		target.mPart4ImageView = null;
		target.mPart4TextLabel = null;
		target.mPart5Layout = null;
		target.mPart5ImageView = null;
		target.mPart5TextLabel = null;
		target.mPortalLightImageView = null;
		target.mPortalImageView = null;
		target.mMapButton = null;
		target.mCountdownView = null;
		target.mCoolingLayout = null;

		// Listeners are removed before the references are dropped, so the views no longer call
		// into the activity.
		part1View.setOnClickListener(null);
		part1View = null;
		part2View.setOnClickListener(null);
		part2View = null;
		part3View.setOnClickListener(null);
		part3View = null;
		part4View.setOnClickListener(null);
		part4View = null;
		part5View.setOnClickListener(null);
		part5View = null;
		mapButtonView.setOnClickListener(null);
		mapButtonView = null;
	}
}
