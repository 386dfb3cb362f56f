package cn.zalsara.suibian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridelix.banner.loader.ViewLoader;

/**
 * Banner pages for a point's photos: a resource id shows that drawable, a url is loaded by the
 * image loader.
 */
public class BannerImageLoader implements ViewLoader<ImageView> {
    @Override
    public ImageView createView(Context context, int scaleType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.values()[scaleType]);
        return imageView;
    }

    @Override
    public void release(ImageView view) {
        ImageLoader.getInstance().cancelDisplayTask(view);
    }

    @Override
    public void load(Context context, Object url, ImageView view, String cacheDir) {
        if (url instanceof Integer) {
            view.setImageResource((Integer) url);
        } else {
            ImageLoader.getInstance().displayImage(String.valueOf(url), view);
        }
    }
}
