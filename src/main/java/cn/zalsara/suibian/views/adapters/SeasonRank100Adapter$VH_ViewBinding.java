/*
 * Fills the five fields of SeasonRank100Adapter.VH (rank badge, rank number, avatar, nickname,
 * score) from the list_item_rank100 views. ButterKnife.bind reaches this constructor through the
 * holder's binary name.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

public final class SeasonRank100Adapter$VH_ViewBinding implements Unbinder {

  public SeasonRank100Adapter$VH_ViewBinding(
      SeasonRank100Adapter.VH target, View source) {
    // Each lookup is required: a missing id or a view of another class throws when the holder is
    // created, with the quoted field name in the message.
    target.numberImageView = Utils.findRequiredViewAsType(source, R.id.iv_rank_number, "field 'numberImageView'", ImageView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTextView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'userTextView'", NicknameView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTextView'", TextView.class);
  }

  @Override public void unbind() {

  }
}
