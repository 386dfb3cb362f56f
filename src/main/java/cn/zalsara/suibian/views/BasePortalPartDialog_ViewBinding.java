/*
 * Connects `BasePortalPartDialog` to its inflated layout. The constructor writes each view found
 * by id into the dialog's fields and routes the confirm and cancel buttons to `confirmClick` and
 * `cancelClick`. `unbind` clears those fields and listeners and can run only once.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class BasePortalPartDialog_ViewBinding implements Unbinder {
    private BasePortalPartDialog target;

    private View confirmView;
    private View cancelView;

    /**
     * `ButterKnife.bind` in the dialog creates this object. Each `findRequired` call throws if its
     * id is missing from the layout or has the wrong view type.
     */
    public BasePortalPartDialog_ViewBinding(final BasePortalPartDialog target, View source) {
        this.target = target;

        target.mTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mContentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mContentTextView'", TextView.class);
        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'mProgressTextView'", TextView.class);
        target.mSeekBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mCountTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTextView'", TextView.class);
        target.mImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageView'", ImageView.class);
        target.mUpdateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cl_update, "field 'mUpdateLayout'", ConstraintLayout.class);

        // The confirm button is looked up once and used for both the `mConfirmButton` field and
        // the click handler.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'confirmClick'");
        target.mConfirmButton = butterknife.internal.Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", StateButton.class);
        this.confirmView = view;

        // Debouncing drops repeat clicks that come in quick succession, so a fast double tap does
        // not call `confirmClick` twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
        this.cancelView = view;

        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        BasePortalPartDialog target = this.target;
        // A second `unbind` throws, because the first one sets `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTitleTextView = null;
        target.mContentTextView = null;
        target.mProgressBar = null;
        target.mProgressTextView = null;
        target.mSeekBar = null;
        target.mCountTextView = null;
        target.mImageView = null;
        target.mUpdateLayout = null;
        target.mConfirmButton = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
