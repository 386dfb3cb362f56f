/*
 * Binds SeasonAdapter.VH_HEADER to the season header layout. Nine views are looked up by id and
 * written straight into the holder's fields: time, experience bar, grade icon and title, score and
 * maximum, one reward icon and two reward counts. The FAQ and reward buttons get debouncing click
 * listeners that call faqClick and rewardClick. ButterKnife.bind reaches this (target, source)
 * constructor through the holder's binary name.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class SeasonAdapter$VH_HEADER_ViewBinding implements Unbinder {

  private View faqButton;
  private View rewardButton;

  public SeasonAdapter$VH_HEADER_ViewBinding(SeasonAdapter.VH_HEADER target, View source) {
    // findRequiredViewAsType throws if the id is absent or the view has another class, and it uses
    // the quoted field name in the message. A header layout missing any of these ids therefore
    // fails as soon as the holder is created.
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_exp, "field 'mProgressBar'", ProgressBar.class);
    target.mGradeImageView = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'mGradeImageView'", ImageView.class);
    target.mGradeTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_grade_title, "field 'mGradeTitleTextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTextView'", TextView.class);
    target.mScoreMaxTextView = Utils.findRequiredViewAsType(source, R.id.tv_score_max, "field 'mScoreMaxTextView'", TextView.class);
    target.mReward1ImageView = Utils.findRequiredViewAsType(source, R.id.iv_reward1, "field 'mReward1ImageView'", ImageView.class);
    target.mReward1TextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_count1, "field 'mReward1TextView'", TextView.class);
    target.mReward2TextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_count2, "field 'mReward2TextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'faqClick'");
    faqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reward, "method 'rewardClick'");
    rewardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rewardClick();
      }
    });
  }

  @Override public void unbind() {

  }
}
