/*
 * Connects the activity's view fields to the views in its layout and clears them again later. The
 * constructor looks up each required id in the source view and casts it to the field's type.
 * unbind nulls the fields and may be called only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.GlyphView;
import cn.iwgang.countdownview.CountdownView;

public class ShieldPlayActivity_ViewBinding implements Unbinder {
  private ShieldPlayActivity target;

  /**
   * Each lookup throws with the quoted field description if the id is missing or the view has the
   * wrong type.
   */
  public ShieldPlayActivity_ViewBinding(ShieldPlayActivity target, View source) {
    this.target = target;

    target.mGlyphView = Utils.findRequiredViewAsType(source, R.id.glyphView, "field 'mGlyphView'", GlyphView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'mCountdownView'", CountdownView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'mMessageTextView'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
    target.mBGLayout = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'mBGLayout'", ConstraintLayout.class);
    target.mTagsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mTagsLinearLayout'", LinearLayout.class);
    target.mDialogFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_Dialog, "field 'mDialogFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShieldPlayActivity target = this.target;
    // A second call finds target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlyphView = null;
    target.mCountdownView = null;
    target.mMessageTextView = null;
    target.mProgressView = null;
    target.mBGLayout = null;
    target.mTagsLinearLayout = null;
    target.mDialogFrameLayout = null;
  }
}
