package cn.zalsara.suibian.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Generated class from Butter Knife. Do not edit
 * this directly; instead, make changes to the
 * original source file(s) and re-run the generator.
 */
public class WebFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.zalsara.suibian.fragments.WebFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296270, "field 'mWebView'");
        target.mWebView = (WebView) view;
        view = finder.findRequiredView(source, 2131296413, "field 'mProgressBar'");
        target.mProgressBar = (SmoothProgressBar) view;
    }

    public static void reset(cn.zalsara.suibian.fragments.WebFragment target) {
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
