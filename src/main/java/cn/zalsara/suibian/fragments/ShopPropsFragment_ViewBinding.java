/*
 * Assigns the view with id rv_shop_props to ShopPropsFragment's RecyclerView field. The lookup
 * fails with an error naming that field if the view is absent or of another type, and unbind
 * clears nothing.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ShopPropsFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

  public ShopPropsFragment_ViewBinding(ShopPropsFragment target, View source) {
    target.mPropsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop_props, "field 'mPropsRecyclerView'", RecyclerView.class);
  }
}
