package com.pridelix.banner;

/**
 * The banner library's resource ids. Its resources are linked into the app's, so each id here is
 * the app's id of the same resource.
 */
public final class R {
    public static final class mipmap {
        public static final int defalteimage = cn.zalsara.suibian.R.mipmap.defalteimage;
        public static final int defaultvideobg = cn.zalsara.suibian.R.mipmap.defaultvideobg;
    }
}
