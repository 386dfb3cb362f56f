/*
 * Contract for creating, filling and releasing banner views; load also receives a cache directory
 * path.
 */
package com.pridelix.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * 用户如果想要使用自己的View 必须实现这个加载View的基类，不限制View类型
 */
public interface ViewLoader<T extends View> {
     T createView(Context context,int scaleType);
     void release(T view);
     void load(Context context, Object url, T view, String cacheDir);
}
