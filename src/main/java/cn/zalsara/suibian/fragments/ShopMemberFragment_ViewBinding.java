/*
 * Assigns the views of both month-card rows to ShopMemberFragment's fields. For each card these
 * are a day-count TextView, a buy Button, the LinearLayout whose visibility updateMemberDays
 * toggles, and a bonus TextView. Every lookup is by id in the inflated view and fails with an
 * error naming the field if the view is missing or of another type.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ShopMemberFragment_ViewBinding implements Unbinder {
    /**
     * Releases nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }

  public ShopMemberFragment_ViewBinding(ShopMemberFragment target, View source) {
    target.mDayTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_member_day1, "field 'mDayTextView1'", TextView.class);
    target.mBuyButton1 = Utils.findRequiredViewAsType(source, R.id.btn_shop_buy1, "field 'mBuyButton1'", Button.class);
    target.mDayLinearlayout1 = Utils.findRequiredViewAsType(source, R.id.ll_day1, "field 'mDayLinearlayout1'", LinearLayout.class);
    target.mDayTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_member_day2, "field 'mDayTextView2'", TextView.class);
    target.mBuyButton2 = Utils.findRequiredViewAsType(source, R.id.btn_shop_buy2, "field 'mBuyButton2'", Button.class);
    target.mDayLinearlayout2 = Utils.findRequiredViewAsType(source, R.id.ll_day2, "field 'mDayLinearlayout2'", LinearLayout.class);
    target.mBonusTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_member_bonus1, "field 'mBonusTextView1'", TextView.class);
    target.mBonusTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_member_bonus2, "field 'mBonusTextView2'", TextView.class);
  }
}
