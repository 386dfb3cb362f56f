/*
 * Fills the icon, name and count views of SeasonDrawAdapter.VH from layout_season_draw. Each
 * lookup is required, so a missing id or a wrong view class throws when the holder is built.
 * ButterKnife.bind reaches this constructor through the holder's binary name.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class SeasonDrawAdapter$VH_ViewBinding implements Unbinder {

  public SeasonDrawAdapter$VH_ViewBinding(
      SeasonDrawAdapter.VH target, View source) {
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'itemImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTextView'", TextView.class);
  }

  @Override public void unbind() {

  }
}
