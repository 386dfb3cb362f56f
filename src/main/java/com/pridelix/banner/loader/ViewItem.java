/*
 * Pairs a created View with its own copy of a bean's type, title, source and time.
 */
package com.pridelix.banner.loader;

import android.view.View;

public class ViewItem extends ViewItemBean {
    View view;

    public ViewItem(View view, ViewItemBean bean) {
        this.view=view;
        copyFrom(bean);
    }

    public View getView() {
        return view;
    }

    public void copyFrom(ViewItemBean bean) {
        this.type = bean.getType();
        // Copied through getTitle, so a null or empty title is stored as "".
        this.title = bean.getTitle();
        // The source object is shared by reference with the bean.
        this.url = bean.getUrl();
        this.time = bean.getTime();
    }


    @Override
    public String toString() {
        return "ViewItem{" +
                "view=" + view +
                ", type=" + type +
                ", url=" + url +
                ", Time=" + time +
                '}';
    }
}
