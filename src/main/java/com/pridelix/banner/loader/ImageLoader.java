/*
 * Builds ImageViews and fills them from one of three sources. An Integer is a resource id, a Uri
 * is looked up as a hashed file in the cache directory, and anything else is a local file path.
 * Failures are printed and leave the view unchanged.
 */
package com.pridelix.banner.loader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.pridelix.banner.R;
import com.pridelix.banner.util.UrlHasher;

import java.io.File;

/**
 * 这个是Image的View加载器，只支持ImageView类型
 */

public class ImageLoader implements ViewLoader<ImageView> {
    @Override
    public ImageView createView(Context context,int scaleType) {
        ImageView imageView = new ImageView(context);
        // scaleType indexes ScaleType.values(). An out-of-range index throws here, since
        // createView has no catch.
        imageView.setScaleType(ImageView.ScaleType.values()[scaleType]);
        return imageView;
    }

    @Override
    public void release(ImageView view) {
        // The view itself is not touched; release only asks the runtime for garbage collection.
        System.gc();
    }

    @Override
    public void load(Context context, Object url, ImageView view, String cacheDir) {
        //这里作对类型区分，是资源id、Uri还是本地路径
        try {
            int res;
            if (url instanceof Integer){
                res=(int)url;
            }else if (url instanceof Uri) {
                //Uri对应的图片按哈希名从缓存目录里查找
                String hashingName = UrlHasher.hash(url.toString());
                // Takes the extension including its dot, so "…/a.png" gives ".png". A URL with no
                // dot makes lastIndexOf return −1, and the substring throws into the catch below.
                String type=url.toString().substring(url.toString().lastIndexOf("."));

                File file=new File(cacheDir+File.separator+hashingName+type);
                if (file.exists()){
                    Log.e("lake", "onPrepared: isCache" );
                    view.setImageURI(Uri.fromFile(file));
                    return;
                }
                Log.e("lake", "onPrepared: noCache" );
                // On a cache miss, the placeholder resource is shown instead.
                res=R.mipmap.defaultvideobg;
            }else{
                //暂时只支持本地路径
                view.setImageBitmap(BitmapFactory.decodeFile((String) url));
                return;
            }
            view.setImageResource(res);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
