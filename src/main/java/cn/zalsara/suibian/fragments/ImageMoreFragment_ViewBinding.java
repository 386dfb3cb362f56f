package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class ImageMoreFragment_ViewBinding implements Unbinder {
    /**
     * Binds the ImageView with id image_more from the inflated layout.
     */
    public ImageMoreFragment_ViewBinding(ImageMoreFragment target, View source) {
        target.mImageMoreImageView  = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'mImageMoreImageView'", ImageView.class);
    }
}
