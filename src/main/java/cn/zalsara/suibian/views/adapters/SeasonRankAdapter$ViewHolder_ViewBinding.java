/*
 * Fills in the view fields of a SeasonRankAdapter.ViewHolder by looking each one up by id inside a
 * row view. The constructor does all the work at once. unbind has nothing to undo, so the holder
 * keeps its references.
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

public class SeasonRankAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is missing from the row or the view has a different type, and
     * the quoted text names the field in that error. The blue side and the red side each get an
     * avatar, a nickname view and a score view.
     */
    public SeasonRankAdapter$ViewHolder_ViewBinding(SeasonRankAdapter.ViewHolder target, View view) {
        target.numberImageView = Utils.findRequiredViewAsType(view, R.id.iv_rank_number, "field 'numberImageView'", ImageView.class);
        target.numberTextView = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'numberTextView'", TextView.class);
        target.blueAvatar = Utils.findRequiredViewAsType(view, R.id.iv_blue_avatar, "field 'blueAvatar'", CircleImageView.class);
        target.blueUserTextView = Utils.findRequiredViewAsType(view, R.id.tv_blue_user, "field 'blueUserTextView'", NicknameView.class);
        target.blueScoreTextView = Utils.findRequiredViewAsType(view, R.id.tv_blue_score, "field 'blueScoreTextView'", TextView.class);
        target.redAvatar = Utils.findRequiredViewAsType(view, R.id.iv_red_avatar, "field 'redAvatar'", CircleImageView.class);
        target.redUserTextView = Utils.findRequiredViewAsType(view, R.id.tv_red_user, "field 'redUserTextView'", NicknameView.class);
        target.redScoreTextView = Utils.findRequiredViewAsType(view, R.id.tv_red_score, "field 'redScoreTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
