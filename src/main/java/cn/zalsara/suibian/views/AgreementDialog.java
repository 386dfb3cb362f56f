/*
 * Shows a full-screen agreement dialog as soon as it is constructed. A WebView loads the agreement
 * page from a remote host, and if the host lookup fails it swaps in an HTML copy read from the
 * app's assets. The confirm and cancel buttons each report to the AgreementListener and then close
 * the dialog through dismiss, which does nothing on a second call because it clears the dialog
 * reference.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.zalsara.suibian.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementDialog {
    private Context context;
    private AgreementListener listener;

    private Dialog dialog;

    /**
     * The dialog is built and shown inside the constructor, so creating an instance is enough to
     * display it; assetName is only read later, on a host-lookup error.
     */
    public AgreementDialog(Context context, final String assetName, AgreementListener listener) {
        this.context = context;
        this.listener = listener;
        showDialog(context, assetName);
    }

    private void showDialog(Context context, final String assetName) {
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so dialogView is the wrapper and the findViewById calls below search
        // through it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, new FrameLayout(context));

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        // The dialog is shown first, and only then is its window sized to full screen and given
        // the inflated view as content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(dialogView);
        }

        WebView webView = dialogView.findViewById(R.id.webView);
        webView.loadUrl("https://act.gamehost.example:442/agreement/privacy.shtml");
        // A color of 0 is fully transparent ARGB, so the dialog style shows behind the page.
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        Button confirm = dialogView.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null AgreementListener.
                listener.onConfirm();
                dismiss();
            }
        });

        Button cancel = dialogView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Fall back to the bundled copy when the host can't be resolved
                if (errorCode == -2) {
                    // readAssetText returns the whole asset as one string, or null if the asset
                    // can't be opened.
                    String text = readAssetText(assetName);
                    view.loadData(text, "text/html", "UTF-8");
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Reads with the platform default charset and appends lines with no separator, so line breaks
     * in the file are dropped; on IOException the stack trace is printed and null is returned.
     */
    private String readAssetText(String fileName) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nulling dialog after dismissing it makes later calls, such as a second button tap, do
     * nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface AgreementListener {
        void onConfirm();
        void onCancel();
    }
}
