/*
 * Looks up each view the FightResultDialog fields need in the inflated dialog view and routes OK
 * clicks to okClick through a debouncing listener, which drops clicks that arrive in quick
 * succession. Each required lookup throws if its id is absent from the layout.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.airbnb.lottie.LottieAnimationView;

public class FightResultDialog_ViewBinding implements Unbinder
{
	private View okButton;

	public FightResultDialog_ViewBinding(final FightResultDialog target, View view)
	{
		target.mLottieAnimationView = Utils.findRequiredViewAsType(view, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
		target.mLeftTextView = Utils.findRequiredViewAsType(view, R.id.tv_left, "field 'mLeftTextView'", TextView.class);
		target.mRightTextView = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'mRightTextView'", TextView.class);
		target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
		okButton = Utils.findRequiredView(view, R.id.btn_ok, "method 'okClick'");
		okButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.okClick();
			}
		});
	}

    @Override
    public void unbind() {
        // Only the click listener is released; the fields assigned on the dialog keep their views.
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
