/*
 * Shows a payment-method dialog for one target id and drives a purchase through either the WeChat
 * or the Alipay SDK. Choosing a method asks the server, through BuyProductRequest, for a payment
 * query string. Its order_id is kept in orderId and the string goes to the chosen SDK. While
 * showing, the instance is registered on the default EventBus, and it unregisters on dismissal.
 * Any PayResult event then triggers a server check of orderId, and only a paid result calls the
 * PayDoneListener and closes the dialog. Alipay's outcome arrives on a worker thread and is
 * relayed through payHandler, which posts a PayResult on success.
 */
package cn.zalsara.suibian.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MemberInfo;
import cn.zalsara.suibian.models.PayResult;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyProductRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

public class PayDialog {
    private Context context;
    private String targetId;
    private String orderId;
    private Dialog dialog;
    private PayDoneListener listener;

    /**
     * The WeChat row is made visible and clickable only when isWxPayAvailable passes; the Alipay
     * row is always wired. msgId becomes targetId, the id sent with every purchase request.
     */
    public PayDialog(Context context, String msgId) {
        this.context = context;
        View view = showPayDialog(context);

        ViewGroup wxPayLayout = (ConstraintLayout) view.findViewById(R.id.layout_pay_wx);
        ViewGroup aliPayLayout = (ConstraintLayout) view.findViewById(R.id.layout_pay_ail);

        this.targetId = msgId;

        if (isWxPayAvailable()) {
            wxPayLayout.setVisibility(View.VISIBLE);
            wxPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPayment(targetId, "wxpay");
                }
            });
        }


        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayment(targetId, "alipay");
            }
        });

        // Registering lets onEvent receive PayResult posts; the dismiss listener below undoes it.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    private View showPayDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, new FrameLayout(context));

        dialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.custom_dialog).create();
        // Unregistering in the dismiss listener, rather than in dismiss(), also covers dismissals
        // by back press or outside touch that never call dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (de.greenrobot.event.EventBus.getDefault().isRegistered(PayDialog.this)) {
                    de.greenrobot.event.EventBus.getDefault().unregister(PayDialog.this);
                }
            }
        });
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(dialogView);
        }
        return dialogView;
    }

    /**
     * Both checks must pass: WeChat must be installed and must report a supported API level of at
     * least the constant below.
     */
    private boolean isWxPayAvailable() {
        IWXAPI wxAPI = WXPayEntryActivity.getWxApi();
        int wxSdkVersion = wxAPI.getWXAppSupportAPI();
        return wxAPI.isWXAppInstalled() && wxSdkVersion >= 570425345;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs PayDialog, so
     * handleMessage runs there and can show toasts after the worker thread's payment call returns.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult;
            String resultStatus;
            // Only what == 1, the value payWithAlipay sends, is handled.
            if (msg.what == 1) {
                payResult = new PayResult((Map<String, String>) msg.obj);
                resultStatus = payResult.getResultStatus();
                // Only status 9000 posts PayResult(2), which reaches onEvent on this instance and
                // starts the order check; 8000, 6001 and every other status only show a toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    de.greenrobot.event.EventBus.getDefault().post(new PayResult(2));
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * payV2 blocks until the user leaves the payment UI, so it runs on a new thread; context must
     * be an Activity for the cast below.
     */
    private void payWithAlipay(final String payUrl) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);

                // The part from the last "&order_id" onward is cut off before the string goes to
                // the SDK: "a=1&sign=x&order_id=55" becomes "a=1&sign=x". The string must contain
                // "&order_id", or substring gets -1 and throws.
                String payInfo = payUrl.substring(0, payUrl.lastIndexOf("&order_id"));
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The payment string is parsed as the query of a made-up URI so that getQueryParameter can
     * pull out each field; a field that is missing leaves null in the request.
     */
    private void payWithWeixin(String payInfo) {
        Uri uri = Uri.parse("suibianzou://www.gamehost.example/pay_weixin?" + payInfo);
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = uri.getQueryParameter("partnerid");
        request.prepayId = uri.getQueryParameter("prepayid");
        request.packageValue = uri.getQueryParameter("package");
        request.nonceStr = uri.getQueryParameter("noncestr");
        request.timeStamp = uri.getQueryParameter("timestamp");
        request.sign = uri.getQueryParameter("sign");
        WXPayEntryActivity.getWxApi().sendReq(request);
    }

    /**
     * An empty targetId does nothing, not even the loading indicator; once a request is sent, the
     * loading dialog is closed on both the response and the error paths.
     */
    private void requestPayment(String targetId, final String payType) {
        if (!TextUtils.isEmpty(targetId)) {
            LoadingDialog.getInstance().show(context);
            ApiClient.getInstance().addRequest(new BuyProductRequest(targetId, payType, new Response.Listener<String>() {
                @Override
                public void onResponse(String payUrl) {
                    if (!TextUtils.isEmpty(payUrl)) {
                        Uri uri = Uri.parse("http://pay?" + payUrl);
                        orderId = uri.getQueryParameter("order_id");
                        if (TextUtils.equals(payType, "wxpay")) {
                            payWithWeixin(payUrl);
                        } else if (TextUtils.equals(payType, "alipay")) {
                            payWithAlipay(payUrl);
                        }
                    }
                    LoadingDialog.getInstance().dismiss();
                }
            }, new ErrorToastListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    LoadingDialog.getInstance().dismiss();
                }
            }));
        }
    }

    /**
     * Asks the server for the order's state; if it is not paid, nothing happens and the dialog
     * stays open. No error listener is passed.
     */
    private void checkOrderStatus(String orderId, int code) {
        ApiClient.getInstance().getOwnerInfo(orderId, new Response.Listener<MemberInfo>() {
            @Override
            public void onResponse(MemberInfo profile) {
                if (profile.isPaid()) {
                    if (listener != null) {
                        listener.onPaySuccess();
                    }
                    dismiss();
                }
            }
        }, null);
    }

    /**
     * dialog is nulled so repeat calls do nothing; EventBus unregistration happens in the
     * OnDismissListener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setListener(PayDoneListener listener) {
        this.listener = listener;
    }

    /**
     * EventBus calls this for every PayResult posted on the default bus while this instance is
     * registered, including the one from payHandler; orderId is whatever the last purchase
     * response stored.
     */
    public void onEvent(PayResult payStatus) {
        if (payStatus != null) {
            this.checkOrderStatus(orderId, payStatus.getCode());
        }
    }

    public interface PayDoneListener {
        void onPaySuccess();
    }
}
