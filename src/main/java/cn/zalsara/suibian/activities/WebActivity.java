/*
 * Hosts a WebView that loads the URL from the 'url' extra and lets the page call back through a
 * custom 'suibianzou' scheme. A '/pay' link opens a PayDialog and, on success, runs the script the
 * page supplied; '/close' finishes the activity. For a file input, the activity asks for camera
 * permission and then opens a chooser offering a gallery pick or a camera capture.
 * onActivityResult passes the chosen Uri to the pending WebView callback. The fields
 * callbackScript, cameraUri and filePathCallback carry state between these steps.
 */
package cn.zalsara.suibian.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.views.PayDialog;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WebActivity extends BaseActivity {
    @BindView(R.id.btn_close)
    Button mCloseImageButton;

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Set by openCamera before the chooser opens. It is read back when a camera capture returns
     * without result data.
     */
    private Uri cameraUri;
    /**
     * Pending file chooser callback from the WebView. It is answered once, then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Script taken from the most recent '/pay' link; a later pay link overwrites it.
     */
    private String callbackScript;

    public static Uri getFileUri(Context context, String filePath) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        } else {
            fileUri = Uri.fromFile(new File(filePath));
        }
        return fileUri;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** The city guide's events open their page here. */
    public static void start(Context context, String title, String url, cn.zalsara.suibian.models.Event event) {
        start(context, url);
    }

    /**
     * On success, runs callbackScript in the page. KitKat and later use evaluateJavascript; older
     * versions fall back to loading a javascript: URL.
     */
    private void startPay(String productType) {
        PayDialog d = new PayDialog(this, productType);
        d.setListener(new PayDialog.PayDoneListener() {
            @Override
            public void onPaySuccess() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:" + callbackScript, null);
                } else {
                    mWebView.loadUrl("javascript:" + callbackScript);
                }
            }
        });
    }

    private void setupCloseButton() {
        mCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // No file system access for web content
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                Uri uri = Uri.parse(url);
                if ("suibianzou".equals(uri.getScheme())) {
                    String path = uri.getPath();
                    if ("/pay".equals(path)) {
                        String product = uri.getQueryParameter("product");
                        String callback = uri.getQueryParameter("callback");
                        // If the product is empty, the link is still consumed but nothing happens.
                        if (!TextUtils.isEmpty(product)) {
                            callbackScript = callback;
                            startPay(product);
                        }
                    } else if ("/close".equals(path)) {
                        finish();
                    }
                    return true;
                }
                //处理TEL、MAILTO等协议问题
                else if (!url.startsWith("http") || url.endsWith("apk")) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Completes any earlier pending callback with null, so the WebView is not left
                // waiting before the new one replaces it.
                if (WebActivity.this.filePathCallback != null) {
                    WebActivity.this.filePathCallback.onReceiveValue(null);
                }

                WebActivity.this.filePathCallback = filePathCallback;

                String[] permissions = {Manifest.permission.CAMERA};
                if (!EasyPermissions.hasPermissions(WebActivity.this, permissions)) {
                    // Request code 203 matches @AfterPermissionGranted(203), so openCamera runs
                    // once the permission is granted. If it is denied, the callback stays pending
                    // until the next chooser or result.
                    EasyPermissions.requestPermissions(WebActivity.this, "需要相机权限", 203, permissions);
                } else {
                    openCamera();
                }

                // Returning true tells the WebView that the app is handling the chooser.
                return true;
            }
        });

        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code openCamera uses for the chooser.
        if (requestCode == 1) {
            if (null != filePathCallback) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    // A camera capture written to EXTRA_OUTPUT can come back with no data, so
                    // cameraUri stands in for it. A gallery pick supplies data.getData(). A cancel
                    // leaves results null.
                    if (data == null) {
                        if (cameraUri != null) {
                            results = new Uri[]{cameraUri};
                        }
                    } else {
                        Uri result = data.getData();
                        if (result != null) {
                            results = new Uri[]{result};
                        }
                    }
                }
                // The callback is answered in every case, even with null, and then cleared.
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history before leaving the activity.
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

        setupCloseButton();
        setupWebView();
        // Sets the result to RESULT_OK up front, so the caller sees OK however the activity
        // closes.
        setResult(RESULT_OK);
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent and clears its children before destroying it.
        if (mWebView != null) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(203)
    public void openCamera() {
        // Uses the app's external pictures directory with a timestamped name, so each capture gets
        // a new file.
        File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imageCapture+" + System.currentTimeMillis() + ".jpg");
        cameraUri = getFileUri(this, imageFile.getPath());

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        // Shows the camera capture next to the gallery picker in one chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        startActivityForResult(chooserIntent, 1);
    }
}
