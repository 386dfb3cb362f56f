/*
 * Assigns the icon, title, detail and count views of a SelectItemAdapter.VH by looking each one up
 * by id in the row; unbind releases nothing.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public final class SelectItemAdapter$VH_ViewBinding implements Unbinder {

    /**
     * A missing id, or a view of another type, makes the lookup throw, with the quoted field name
     * in the message.
     */
    public SelectItemAdapter$VH_ViewBinding(SelectItemAdapter.VH target, View view) {
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mDetailTextView = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'mDetailTextView'", TextView.class);
        target.mCountTextView = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'mCountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }

}
