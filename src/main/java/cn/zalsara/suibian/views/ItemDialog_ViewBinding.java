/*
 * Fills every view field of an ItemDialog from the inflated dialog view and connects its cancel,
 * multiplier and confirm buttons to cancelClick, timesClick and positiveClick. Each required
 * lookup throws if its id is missing. castView also checks that the cancel and multiplier views
 * are StateButtons. Clicks pass through debouncing listeners, which ignore a click that follows
 * another too closely.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class ItemDialog_ViewBinding implements Unbinder
{
	/**
	 * Detaches the three button listeners so clicks no longer reach the dialog; the view fields on
	 * the dialog stay assigned and these references are kept.
	 */
	@Override
	public void unbind() {
		cancelView.setOnClickListener(null);
		timesView.setOnClickListener(null);
		positiveView.setOnClickListener(null);
	}

	private View cancelView;
	private View timesView;
	private View positiveView;

	public ItemDialog_ViewBinding(final ItemDialog target, View view)
	{
		target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
		target.mImageView = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mImageView'", ImageView.class);
		target.mInstructionTextView = Utils.findRequiredViewAsType(view, R.id.tv_instruction, "field 'mInstructionTextView'", TextView.class);
		target.mButtonLayout = Utils.findRequiredViewAsType(view, R.id.ll_button, "field 'mButtonLayout'", LinearLayout.class);
		target.mButtonTextView = Utils.findRequiredViewAsType(view, R.id.tv_positive_button, "field 'mButtonTextView'", TextView.class);
		// One lookup serves both the field and the click handler, so the same view is stored as
		// mCancelButton and kept in cancelView for unbind.
		View cancelButton = Utils.findRequiredView(view, R.id.btn_cancel, "field 'mCancelButton' and method 'cancelClick'");
		target.mCancelButton = Utils.castView(cancelButton, R.id.btn_cancel, "field 'mCancelButton'", StateButton.class);
		cancelView = cancelButton;
		cancelView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.cancelClick();
			}
		});
		target.mCountTextView = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'mCountTextView'", TextView.class);
		View timesButton = Utils.findRequiredView(view, R.id.btn_times, "field 'mTimesButton' and method 'timesClick'");
		target.mTimesButton = Utils.castView(timesButton, R.id.btn_times, "field 'mTimesButton'", StateButton.class);
		timesView = timesButton;
		timesView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.timesClick();
			}
		});
		// The confirm button has no field on the dialog; only its listener is set, and the view is
		// kept so unbind can clear it.
		positiveView = Utils.findRequiredView(view, R.id.btn_positive, "method 'positiveClick'");
		positiveView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.positiveClick();
			}
		});
	}
}
