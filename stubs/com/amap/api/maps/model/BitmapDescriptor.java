/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor), written for this project
 * from its callers: the image of a marker. It holds either a ready bitmap (fromBitmap, fromView)
 * or a drawable resource id (fromResource) that is drawn into a bitmap the first time a map view
 * needs it, with that view's context.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resourceId;
    private volatile Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    BitmapDescriptor(int resourceId) {
        this.bitmap = null;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null for a resource image that no map view has drawn yet. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The bitmap, drawing the resource with the given context first if needed. Used by the
     * stand-in MapView when it draws and hit-tests markers. Null if the resource cannot be loaded.
     */
    public Bitmap loadBitmap(Context context) {
        Bitmap b = bitmap;
        if (b == null && resourceId != 0 && context != null) {
            synchronized (this) {
                if (bitmap == null) {
                    bitmap = drawResource(context, resourceId);
                }
                b = bitmap;
            }
        }
        return b;
    }

    public int getWidth() {
        Bitmap b = bitmap;
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = bitmap;
        return b == null ? 0 : b.getHeight();
    }

    private static Bitmap drawResource(Context context, int resId) {
        Drawable d;
        try {
            d = context.getResources().getDrawable(resId, context.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
        if (d == null) {
            return null;
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(out));
        return out;
    }
}
