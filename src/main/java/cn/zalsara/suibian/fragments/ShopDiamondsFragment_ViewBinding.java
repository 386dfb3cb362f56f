/*
 * Assigns the view with id rv_shop_diamond to the fragment's RecyclerView field. The lookup fails
 * with an error naming that field if the view is absent or of another type, and unbind clears
 * nothing.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ShopDiamondsFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

  public ShopDiamondsFragment_ViewBinding(ShopDiamondsFragment target, View source) {
    target.mDiamondRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop_diamond, "field 'mDiamondRecyclerView'", RecyclerView.class);
  }
}
