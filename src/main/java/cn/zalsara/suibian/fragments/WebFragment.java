/*
 * Shows a web page in a fragment. newInstance stores a title and URL in the fragment's arguments,
 * and onCreate reads them back. onCreateView binds the views, sets the activity title and loads
 * the URL into a WebView that has JavaScript enabled and its own client. Page analytics start on
 * resume and end on pause.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.BindView;

import cn.zalsara.suibian.R;

import com.umeng.analytics.MobclickAgent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class WebFragment extends Fragment {

    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.loading_bar) SmoothProgressBar mProgressBar;

    private String title;
    private String url;

    /**
     * The keys "param_title" and "param_url" must match the ones read in onCreate. Because the
     * values are kept in the arguments bundle, they survive when the fragment is re-created.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle params = new Bundle();
        params.putString("param_title", title);
        params.putString("param_url", url);
        fragment.setArguments(params);
        return fragment;
    }

    public WebFragment() {

    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the first page load already goes through it.
        mWebView.setWebViewClient(new WebFragmentViewClient(this));
        mWebView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null.
        if (getArguments() != null) {
            title = getArguments().getString("param_title");
            url = getArguments().getString("param_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903097, container, false);
        ButterKnife.bind(this, view);
        getActivity().setTitle(title);
        initWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebFragment");
    }

}
