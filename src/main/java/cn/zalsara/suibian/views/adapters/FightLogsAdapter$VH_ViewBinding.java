/*
 * Connects the seven display views of a battle report row to FightLogsAdapter.VH, and sends taps
 * on the replay button to its onReplayClick.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.NicknameView;

public final class FightLogsAdapter$VH_ViewBinding implements Unbinder {
  private View replayView;

  public FightLogsAdapter$VH_ViewBinding(final FightLogsAdapter.VH target, View source) {
    // Each required lookup throws if the row layout lacks the id or holds a different view type,
    // and the message names the field.
    target.mBarImageView = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'mBarImageView'", ImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameView'", NicknameView.class);
    target.mCPTextView = Utils.findRequiredViewAsType(source, R.id.tv_cp, "field 'mCPTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTextView'", TextView.class);
    target.mBaseImageView = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'mBaseImageView'", ImageView.class);
    target.mResultTextView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mResultTextView'", TextView.class);
    target.mRewardLayout = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'mRewardLayout'", LinearLayout.class);
    View view;
    // The replay button is not kept in a holder field; it is looked up only to attach the
    // listener, which drops repeated taps that arrive before the previous tap has been handled.
    view = Utils.findRequiredView(source, R.id.btn_replay, "method 'onReplayClick'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
