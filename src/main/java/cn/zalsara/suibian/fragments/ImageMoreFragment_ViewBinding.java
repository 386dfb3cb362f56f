/*
 * Binds ImageMoreFragment's ImageView by id and keeps the target so that unbind can clear it.
 * unbind nulls both the stored target and the view field. A second call throws
 * IllegalStateException because the target is already gone.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ImageMoreFragment_ViewBinding implements Unbinder {
    private ImageMoreFragment target;

    public ImageMoreFragment_ViewBinding(ImageMoreFragment target, View source) {
        this.target = target;
        target.mImageMoreImageView  = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'mImageMoreImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageMoreImageView = null;
    }
}
