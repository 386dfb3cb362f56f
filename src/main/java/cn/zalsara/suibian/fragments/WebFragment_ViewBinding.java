package cn.zalsara.suibian.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Generated class from Butter Knife. Do not edit
 * this directly; instead, make changes to the
 * original source file(s) and re-run the generator.
 */
public class WebFragment_ViewBinding implements Unbinder {
    private cn.zalsara.suibian.fragments.WebFragment target;

    public WebFragment_ViewBinding(final cn.zalsara.suibian.fragments.WebFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, 2131296270, "field 'mWebView'");
        target.mWebView = (WebView) view;
        view = Utils.findRequiredView(source, 2131296413, "field 'mProgressBar'");
        target.mProgressBar = (SmoothProgressBar) view;
    }

    public static void reset(cn.zalsara.suibian.fragments.WebFragment target) {
        target.mWebView = null;
        target.mProgressBar = null;
    }

    @Override
    public void unbind() {
        reset(target);
    }
}
