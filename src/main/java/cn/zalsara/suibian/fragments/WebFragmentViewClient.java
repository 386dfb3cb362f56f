package cn.zalsara.suibian.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebFragment's client: shows the fragment's loading bar while a page loads.
 */
class WebFragmentViewClient extends WebViewClient {

    private final WebFragment fragment;

    WebFragmentViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.mProgressBar.setVisibility(View.GONE);
    }
}
