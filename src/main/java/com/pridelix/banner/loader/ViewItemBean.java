/*
 * Describes one banner item: a view type, title, a source object (resource id, Uri or path) and a
 * time value.
 */
package com.pridelix.banner.loader;

import android.text.TextUtils;

import com.pridelix.banner.R;

public class ViewItemBean {
    protected int type;
    protected String title;
    protected Object url;
    protected int time;
    /**
     * The no-argument form gives type 1, a placeholder image and time 5.
     */
    public ViewItemBean() {
        type=1;
        url= R.mipmap.defalteimage;
        time=5;
    }

    /***
     * @param type 类型 这个类型是为了区分View的
     * @param url 是这个View的uri
     */
    public ViewItemBean(int type, Object url){
        this.type = type;
        this.url = url;
        // Unlike the no-argument constructor, this sets time to 10000 and leaves title null.
        this.time = 10000;
    }

    public int getTime() {
        return time;
    }
    public String getTitle() {
        // Never returns null; a null or empty title becomes "".
        return TextUtils.isEmpty(title)?"":title;
    }

    public int getType() {
        return type;
    }

    public Object getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ViewItemBean{" +
                "type=" + type +
                ", url=" + url +
                ", Time=" + time +
                '}';
    }
}
