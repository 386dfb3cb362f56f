/*
 * Connects the recovery detail dialog to its layout for ButterKnife. The constructor assigns the
 * icon and all thirteen text fields by view id, then routes the normal and gem buttons, through
 * debouncing listeners, to normalRecoverClick and gemRecoverClick.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;

public class RecoverDetailDialog_ViewBinding implements Unbinder {
    /**
     * Only the two click listeners are removed; the button references and the target's view fields
     * stay as they are.
     */
    @Override
    public void unbind() {
        normalButton.setOnClickListener(null);
        gemButton.setOnClickListener(null);
    }

  private View normalButton;
  private View gemButton;

  public RecoverDetailDialog_ViewBinding(final RecoverDetailDialog target, View source) {
    // Each lookup is required, so a layout missing any of these ids fails at bind time; the
    // message names the field involved.
    target.mTypeImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
    target.mCountTextView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'mCountTextView1'", TextView.class);
    target.mCountTextView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'mCountTextView2'", TextView.class);
    target.mCountTextView3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'mCountTextView3'", TextView.class);
    target.mGainTextView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gain1, "field 'mGainTextView1'", TextView.class);
    target.mGainTextView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gain2, "field 'mGainTextView2'", TextView.class);
    target.mGainTextView3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gain3, "field 'mGainTextView3'", TextView.class);
    // The view ids and field names do not share numbers: tv_rate2 fills mRateTextView1 and
    // tv_rate4 fills mRateTextView2, which showDialog uses for the lower and higher rate.
    target.mRateTextView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rate2, "field 'mRateTextView1'", TextView.class);
    target.mRateTextView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rate4, "field 'mRateTextView2'", TextView.class);
    target.mHonorTextView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_honor1, "field 'mHonorTextView1'", TextView.class);
    target.mHonorTextView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_honor2, "field 'mHonorTextView2'", TextView.class);
    target.mFixedGainTextView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fixed_gain1, "field 'mFixedGainTextView1'", TextView.class);
    target.mFixedGainTextView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fixed_gain2, "field 'mFixedGainTextView2'", TextView.class);
    target.mGemTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gem, "field 'mGemTextView'", TextView.class);
    // The button views are kept in fields so that unbind can reach them later.
    normalButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_normal, "method 'normalRecoverClick'");
    normalButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.normalRecoverClick();
      }
    });
    gemButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_gem, "method 'gemRecoverClick'");
    gemButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gemRecoverClick();
      }
    });
  }
}
