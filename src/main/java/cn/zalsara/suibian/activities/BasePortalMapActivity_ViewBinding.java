/*
 * Connects BasePortalMapActivity to its layout. The constructor assigns the map view and five text
 * views to the activity's fields and wires the lock, history and scout buttons to their handlers
 * through debounced listeners. The buttons have no fields, so their views are kept here only for
 * unbind. unbind clears the fields and listeners once and throws on a second call.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.amap.api.maps.MapView;

public class BasePortalMapActivity_ViewBinding implements Unbinder {
	private BasePortalMapActivity target;

	private View lockButtonView;
	private View historyButtonView;
	private View scoutButtonView;

	public BasePortalMapActivity_ViewBinding(BasePortalMapActivity target, View source) {
		this.target = target;

		// Each lookup fails with the quoted field description if the id is missing or the view has
		// another type.
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
		target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistanceTextView'", TextView.class);
		target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
		target.mOrangeCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_orange, "field 'mOrangeCrystalTextView'", TextView.class);
		target.mGreenCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_green, "field 'mGreenCrystalTextView'", TextView.class);
		target.mPurpleCrystalTextView = Utils.findRequiredViewAsType(source, R.id.tv_crystal_purple, "field 'mPurpleCrystalTextView'", TextView.class);
		View view;
		// The description names only the handler, because no field receives this button.
		view = Utils.findRequiredView(source, R.id.btn_lock, "method 'onLockClick'");
		lockButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLockClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_history, "method 'onHistoryClick'");
		historyButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onHistoryClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_scout, "method 'onScoutClick'");
		scoutButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onScoutClick();
			}
		});
	}

	@Override
	public void unbind() {
		BasePortalMapActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first so a repeated unbind hits the check above.
		this.target = null;

		target.mMapView = null;
		target.mDistanceTextView = null;
		target.mAddressTextView = null;
		target.mOrangeCrystalTextView = null;
		target.mGreenCrystalTextView = null;
		target.mPurpleCrystalTextView = null;

		// Detaching the listeners stops button taps from reaching the activity after unbinding.
		lockButtonView.setOnClickListener(null);
		lockButtonView = null;
		historyButtonView.setOnClickListener(null);
		historyButtonView = null;
		scoutButtonView.setOnClickListener(null);
		scoutButtonView = null;
	}
}
