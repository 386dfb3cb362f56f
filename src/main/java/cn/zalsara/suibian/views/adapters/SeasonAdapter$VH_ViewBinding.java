/*
 * Fills the five row fields of SeasonAdapter.VH (rank icon, rank number, avatar, nickname, score)
 * from the layout_season_rank views. ButterKnife.bind reaches this constructor through the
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

public final class SeasonAdapter$VH_ViewBinding implements Unbinder {

  public SeasonAdapter$VH_ViewBinding(SeasonAdapter.VH target,
      View source) {
    // Every lookup is required: a missing id or a view of another class throws when the row holder
    // is built, with the quoted field name in the error.
    target.numberImageView = Utils.findRequiredViewAsType(source, R.id.iv_rank_number, "field 'numberImageView'", ImageView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTextView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'userTextView'", NicknameView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTextView'", TextView.class);
  }

  @Override public void unbind() {

  }
}
