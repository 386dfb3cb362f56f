/*
 * Binds eight views of TerritoryMessageFragment's layout into that fragment's fields and clears
 * them again. The constructor looks each view up by id in source and casts it to the field's type.
 * unbind nulls the same eight fields and works only once per binding.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

import com.google.android.material.tabs.TabLayout;

public class TerritoryMessageFragment_ViewBinding implements Unbinder {
  private TerritoryMessageFragment target;

  /**
   * Utils.findRequiredViewAsType throws if the id is absent or the view has another type; the
   * quoted field name is used in that error message.
   */
  public TerritoryMessageFragment_ViewBinding(TerritoryMessageFragment target, View source) {
    this.target = target;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.view_msg, "field 'mMsgView'", FrameLayout.class);
    target.mMsgCloseImageButton = Utils.findRequiredViewAsType(source, R.id.img_message_close, "field 'mMsgCloseImageButton'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_msg, "field 'mSendMsgLayout'", RelativeLayout.class);
    target.mSendMsgEditText = Utils.findRequiredViewAsType(source, R.id.et_send_msg, "field 'mSendMsgEditText'", EditText.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSendButton'", Button.class);
    target.mUnreadNewsTextView = Utils.findRequiredViewAsType(source, R.id.tv_unread_news, "field 'mUnreadNewsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TerritoryMessageFragment target = this.target;
    // A second unbind call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes the check above fire on any later call,
    // even one that follows a partial unbind.
    this.target = null;

    // Once these references are dropped, the fragment no longer holds any of the bound views after
    // unbinding.
    target.mTabLayout = null;
    target.mMsgView = null;
    target.mMsgCloseImageButton = null;
    target.mViewPager = null;
    target.mSendMsgLayout = null;
    target.mSendMsgEditText = null;
    target.mSendButton = null;
    target.mUnreadNewsTextView = null;
  }
}
