package cn.zalsara.suibian.views.adapters;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import cn.zalsara.suibian.R;

public class LocalMarkerCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * The name and rating views are found by literal ids and the others by R fields. Every lookup is
   * required, so the comment row must contain all five views or inject fails.
   */
  public static void inject(Finder finder, LocalMarkerCommentAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, 2131296435, "field 'name'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.date = (TextView) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.rating = (RatingBar) finder.findRequiredView(source, 2131296436, "field 'rating'");
    target.usericon = (ImageView) finder.findRequiredView(source, R.id.usericon, "field 'usericon'");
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
}
