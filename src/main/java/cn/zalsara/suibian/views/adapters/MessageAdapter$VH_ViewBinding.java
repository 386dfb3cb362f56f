/*
 * Wires the five views of a MessageAdapter row into its holder. ButterKnife.bind in the holder's
 * constructor finds this class by name and runs this constructor with the inflated
 * list_item_message row. Each view is found by id and cast, and a missing id throws naming the
 * field, so the layout and the annotations must stay in step.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class MessageAdapter$VH_ViewBinding implements Unbinder {
  public MessageAdapter$VH_ViewBinding(MessageAdapter.VH target, View source) {
    target.mMsgLayout = Utils.findRequiredViewAsType(source, R.id.layout_system_msg, "field 'mMsgLayout'", RelativeLayout.class);
    target.mEventImageView = Utils.findRequiredViewAsType(source, R.id.img_event, "field 'mEventImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_event_content, "field 'mContentTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
