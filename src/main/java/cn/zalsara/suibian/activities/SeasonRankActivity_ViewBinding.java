/*
 * Connects SeasonRankActivity to its layout. The constructor looks up the four required views by
 * id, casts each to its field type, and routes the close button to closeClick. unbind undoes all
 * of it.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class SeasonRankActivity_ViewBinding implements Unbinder {
  private SeasonRankActivity target;

  private View viewClose;

  public SeasonRankActivity_ViewBinding(final SeasonRankActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_camp_contrast, "field 'mProgressBar'", ProgressBar.class);
    target.mUnionCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_union_camp_num, "field 'mUnionCampNumTextView'", TextView.class);
    target.mTribeCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_tribe_camp_num, "field 'mTribeCampNumTextView'", TextView.class);
    // The close button is kept only as a View so that unbind can detach its listener.
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // just handled.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    SeasonRankActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. The target reference is dropped
    // first, so this binding no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mUnionCampNumTextView = null;
    target.mTribeCampNumTextView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
