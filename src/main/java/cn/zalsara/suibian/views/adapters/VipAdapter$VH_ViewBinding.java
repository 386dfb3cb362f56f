/*
 * Fills a VipAdapter.VH's title and content fields with the TextViews found by id in the inflated
 * row; each lookup is required, so a missing or wrong-typed view raises an exception instead of
 * leaving a null field.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class VipAdapter$VH_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

  public VipAdapter$VH_ViewBinding(VipAdapter.VH target, View source) {
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
  }

}
