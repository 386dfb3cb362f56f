/*
 * Shows a feedback web page in a WebView and offers to submit the app's stored crash log through
 * that page's form. start puts the page address in the intent, onCreate binds the views, and
 * initWebView loads the page. The first finished page load calls showErrorLogDialog. If the user
 * confirms, JavaScript puts the log text into the page's Content field and clicks its submit
 * button, and then the log file is deleted. Back presses step through the WebView history first,
 * and onDestroy detaches and destroys the WebView.
 */
package cn.zalsara.suibian.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.utils.CrashHandler;
import cn.zalsara.suibian.utils.FileCacheUtils;

import java.io.File;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set on the first call to showErrorLogDialog, so later onPageFinished callbacks in the same
     * activity instance do not prompt again.
     */
    private boolean errorLogShown = false;

    private void showErrorLogDialog() {
        if (errorLogShown) {
            return;
        }
        errorLogShown = true;
        // 读取错误记录文件
        final String path = CrashHandler.getInstance().getCrashLogPath();
        final File file = new File(path);
        StringBuilder sb = new StringBuilder();
        // A missing log file or a directory at that path leaves the builder empty, so no dialog
        // appears.
        if (file.exists() && file.isFile()) {
            sb.append(FileCacheUtils.readFile(file));
        }
        String content = sb.toString();
        // The text ends up inside a single-quoted JavaScript string literal, so backslashes are
        // doubled, single quotes are dropped, and newlines and tabs become dashes. For example,
        // a'b followed by a newline, a tab and c becomes ab--c.
        if (!TextUtils.isEmpty(content)) {
            // 处理content特殊字符
            final String escaped = content.replace("\\", "\\\\")
                    .replaceAll("'", "")
                    .replaceAll("\\n", "-")
                    .replaceAll("\\t", "-");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("发现错误记录，是否发送？");
            // Cancelling keeps the file, but errorLogShown stays set, so the prompt can return
            // only in a new activity instance.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The two javascript: loads are issued in order: the first fills the element
                    // with id Content, and the second clicks submitBtn. The file is deleted as
                    // soon as both are issued, without waiting for the page's response.
                    mWebView.loadUrl(
                            "javascript:(function() { "
                                    + "document.getElementById('Content').value = '" + escaped + "'; "
                                    + "})()");

                    mWebView.loadUrl(
                            "javascript:(function() { "
                                    + "document.getElementById('submitBtn').click(); "
                                    + "})()");

                    // 删除已发送的文件
                    file.delete();
                }
            });
            builder.show();
        }
    }

    /**
     * initWebView reads the url extra back as the first page to load.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript must stay enabled for the javascript: URLs in showErrorLogDialog to run,
        // while access to local files is turned off.
        WebSettings webSettings = mWebView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 禁止访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page; the errorLogShown guard limits the prompt to the
                // first one.
                showErrorLogDialog();
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and leaves the activity only
        // when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initWebView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent and emptied before destroy, and all of this
            // happens before super.onDestroy.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
