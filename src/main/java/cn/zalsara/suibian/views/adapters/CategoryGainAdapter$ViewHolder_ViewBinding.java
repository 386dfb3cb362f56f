/*
 * Connects the five views of a category row to the matching CategoryGainAdapter.ViewHolder fields
 * by resource id, and runs when the holder calls ButterKnife.bind on its item view.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class CategoryGainAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CategoryGainAdapter$ViewHolder_ViewBinding(CategoryGainAdapter.ViewHolder target, View source) {
    // Each lookup throws if the inflated row lacks the id or holds a view of a different type, and
    // the quoted field name appears in that error message, so the row layout must contain all five
    // ids.
    target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mCategoryImageView'", ImageView.class);
    target.mOccupyNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_occupy_num, "field 'mOccupyNumTextView'", TextView.class);
    target.mCategoryGainTextView = Utils.findRequiredViewAsType(source, R.id.tv_category_gain, "field 'mCategoryGainTextView'", TextView.class);
    target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.btn_category_upgrade, "field 'mUpgradeButton'", Button.class);
    target.mGainPercentTextView = Utils.findRequiredViewAsType(source, R.id.tv_category_gain_percent, "field 'mGainPercentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
