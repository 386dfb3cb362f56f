package cn.zalsara.suibian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture (the cropped avatar file) into a Bitmap.
 */
public class BitmapLoader {

    /** Returns the decoded picture at uri, or null when it cannot be read. */
    public static Bitmap load(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
