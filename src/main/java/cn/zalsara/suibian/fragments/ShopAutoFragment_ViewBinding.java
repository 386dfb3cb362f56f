/*
 * Connects ShopAutoFragment's buy button, two switches, settings layout, seek bar and two labels
 * to their views. The buy button is also wired to onBuyClick through a debounced listener. unbind
 * detaches that one listener and may run only once.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ShopAutoFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    // buyButtonView is cleared on the first unbind, so a second call throws.
    if (this.buyButtonView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.buyButtonView.setOnClickListener(null);
      this.buyButtonView = null;
    }
  }

  private View buyButtonView;

  public ShopAutoFragment_ViewBinding(final ShopAutoFragment target, View source) {
    View view;
    // One lookup serves both the field and the click binding; castView checks the view's type
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_shop_buy3, "field 'mBuyButton3' and method 'onBuyClick'");
    target.mBuyButton3 = Utils.castView(view, R.id.btn_shop_buy3, "field 'mBuyButton3'", Button.class);
    this.buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    target.mUseItemSwitch = Utils.findRequiredViewAsType(source, R.id.sw_use_item, "field 'mUseItemSwitch'", Switch.class);
    target.mLevelupSwitch = Utils.findRequiredViewAsType(source, R.id.sw_levelup, "field 'mLevelupSwitch'", Switch.class);
    target.mSetLayout = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'mSetLayout'", LinearLayout.class);
    target.mLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_level, "field 'mLevelSeekBar'", SeekBar.class);
    target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_auto_level, "field 'mLevelTextView'", TextView.class);
    target.mDayTextView = Utils.findRequiredViewAsType(source, R.id.tv_member_day, "field 'mDayTextView'", TextView.class);
  }
}
