/*
 * Finds the tab strip and the diamond and gold count TextViews by id in the inflated view and
 * assigns them to ShopFragment's fields. Each lookup fails with an error naming its field if the
 * view is missing or of another type, and unbind leaves the fields set.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.google.android.material.tabs.TabLayout;

public class ShopFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    target.mShopTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_shop, "field 'mShopTabLayout'", TabLayout.class);
    target.mDiamondsNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_num, "field 'mDiamondsNumTextView'", TextView.class);
    target.mGoldNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'mGoldNumTextView'", TextView.class);
  }
}
