package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.zalsara.suibian.R;

public class LocalMarkerCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalMarkerCommentAdapter.ViewHolder target;

  /**
   * The name and rating views are found by literal ids and the others by R fields. Every lookup is
   * required, so the comment row must contain all five views or inject fails.
   */
  public LocalMarkerCommentAdapter$ViewHolder_ViewBinding(final LocalMarkerCommentAdapter.ViewHolder target, View source) {
    this.target = target;
    target.name = (TextView) Utils.findRequiredView(source, 2131296435, "field 'name'");
    target.content = (TextView) Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.date = (TextView) Utils.findRequiredView(source, R.id.date, "field 'date'");
    target.rating = (RatingBar) Utils.findRequiredView(source, 2131296436, "field 'rating'");
    target.usericon = (ImageView) Utils.findRequiredView(source, R.id.usericon, "field 'usericon'");
  }

  /**
   * Clears all five view references held by the holder.
   */
  public static void reset(LocalMarkerCommentAdapter.ViewHolder target) {
    target.name = null;
    target.content = null;
    target.date = null;
    target.rating = null;
    target.usericon = null;
  }

  @Override
  public void unbind() {
    reset(target);
  }
}
