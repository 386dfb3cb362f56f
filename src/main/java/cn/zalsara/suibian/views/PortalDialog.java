/*
 * Shows a full-screen portal dialog that moves the player to a spot near their last known
 * location. On construction it inflates the layout and picks a randomly offset target latitude and
 * longitude. It also asks the server for transfer status, which fills in the cost, remaining jumps
 * and effect ids, then starts the layered spin animation. Confirm sends a UseForIosRequest with
 * the portal type and target, and the reply is stored in PortalState. The animation view then
 * grows and fades out, and only after that is the jump listener called and the dialog dismissed.
 */
package cn.zalsara.suibian.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.TransferInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.UseForIosRequest;

import java.util.HashMap;
import java.util.Random;

public class PortalDialog {

    private Dialog dialog;
    private Context context;

    /**
     * In updateLayerImages 0 selects the blue layers, 1 gold and 2 purple; the checkbox switches
     * between 0 and 1.
     */
    private int portalType;
    /**
     * Stays 0 until the transfer status arrives, so a confirm before then only shows the shortage
     * toast.
     */
    private int jumpCount;

    /**
     * Effect id and grade from the transfer status, passed on to PortalState when a jump succeeds.
     */
    private int panoIndex;
    private int panoSubIndex;

    /**
     * Called without a null check once the exit animation ends, so setJumpListener must be called
     * before a jump can succeed.
     */
    private OnPortalJumpListener jumpListener;

    private boolean useInPano = false;

    public PortalDialog(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_portal, new FrameLayout(context));
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        // Shown before the content is set, as AlertDialog installs its own content on first show.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setContentView(view);
        }

        TextView costTextView = view.findViewById(R.id.tv_cost);
        TextView leftTextView = view.findViewById(R.id.tv_left);
        ImageView costImageView = view.findViewById(R.id.iv_cost);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        Button confirmButton = view.findViewById(R.id.btn_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        Random random = new Random();
        // 随机得到经纬度的位移
        float latOffset = (float) (random.nextInt(100) - 50) / 10000;
        float lngOffset = (float) (random.nextInt(100) - 50) / 10000;
        double lat;
        double lng;
        // The target is fixed once per dialog, so every confirm in this dialog sends the same
        // coordinates.
        Location location = MyApplication.getInstance().getLocationService().getLastLocation();
        lat = location.getLatitude() + latOffset;
        lng = location.getLongitude() + lngOffset;

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpCount == 0) {
                    Toast.makeText(context, "传送次数不足，请提升VIP等级", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoadingDialog.getInstance().show(context);
                // Hiding the switch once the request starts stops the portal type from changing
                // while the reply is pending.
                mSwitchCheckBox.setVisibility(View.INVISIBLE);
                ApiClient.getInstance().addRequest(new UseForIosRequest(portalType,
                        lat, lng, useInPano, new Response.Listener<HashMap<String, String>>() {
                    @Override
                    public void onResponse(HashMap<String, String> strings) {
                        // panoId stays null when its key is absent, and inPanoId is also null when
                        // present but empty; lat, lng and panoPath come from get, which gives null
                        // for a missing key.
                        String panoId = null;
                        if (strings.containsKey("panoId")) {
                            panoId = strings.get("panoId");
                        }
                        String inPanoId = null;
                        if (strings.containsKey("inPanoId")) {
                            inPanoId = strings.get("inPanoId");
                            if (TextUtils.isEmpty(inPanoId)) {
                                inPanoId = null;
                            }
                        }
                        PortalState.getInstance().updatePortal(portalType, strings.get("lat"),
                                strings.get("lng"), panoId, strings.get("panoPath"),
                                panoIndex, panoSubIndex, inPanoId);
                        LoadingDialog.getInstance().dismiss();
                        // Grows the portal to 6x while fading it out over one second; the listener
                        // and the dismissal wait for the animation's end.
                        mAnimationView.animate().scaleX(6f).scaleY(6f)
                                .alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                jumpListener.onJump();
                                dismissDialog();
                            }
                        }).start();
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        // On error only the loading dialog goes; the switch stays hidden and the
                        // dialog stays open.
                        LoadingDialog.getInstance().dismiss();
                    }
                }));
            }
        });

        ApiClient.getInstance().fetchTransferStatus(new Response.Listener<TransferInfo>() {
            @Override
            public void onResponse(TransferInfo transferInfo) {
                // A positive gold cost shows the gold amount with the gold icon; otherwise the
                // diamond amount is shown with the item3 drawable.
                if (transferInfo.getNeedGold() > 0) {
                    costTextView.setText(String.valueOf(transferInfo.getNeedGold()));
                    costImageView.setBackgroundResource(R.drawable.ic_gold);
                } else {
                    costImageView.setBackgroundResource(R.drawable.item3);
                    costTextView.setText(String.valueOf(transferInfo.getNeedDiamond()));
                }
                jumpCount = transferInfo.getCanTransferCount();
                leftTextView.setText(context.getString(R.string.jump_left, jumpCount));
                panoIndex = transferInfo.getEffectId();
                panoSubIndex = transferInfo.getEffectGrade();

                portalType = 0;
                if (portalType == 1) {
                    mSwitchCheckBox.setVisibility(View.VISIBLE);
                }

                // Layer images are chosen before the spin starts, so the first frames already show
                // the matching portal colour.
                updateLayerImages();
                startLayerAnimations();
            }
        }, new ErrorToastListener());
    }

    private void startLayerAnimations() {
        // Starts from scale 0 so the portal grows to full size over 600 ms.
        mAnimationView.setScaleX(0f);
        mAnimationView.setScaleY(0f);
        mAnimationView.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(600).start();

        // Each layer turns a full circle counterclockwise around its own centre, forever, at a
        // steady rate: 3 s per turn for layer 1, 4 s for layer 2 and 6 s for layer 3, so the
        // layers drift against each other.
        RotateAnimation layer1 = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        layer1.setRepeatCount(Animation.INFINITE);
        layer1.setDuration(3000);
        layer1.setInterpolator(new LinearInterpolator());
        mLayer1ImageView.startAnimation(layer1);

        RotateAnimation layer2 = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        layer2.setRepeatCount(Animation.INFINITE);
        layer2.setDuration(4000);
        layer2.setInterpolator(new LinearInterpolator());
        mLayer2ImageView.startAnimation(layer2);

        RotateAnimation layer3 = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        layer3.setRepeatCount(Animation.INFINITE);
        layer3.setDuration(6000);
        layer3.setInterpolator(new LinearInterpolator());
        mLayer3ImageView.startAnimation(layer3);
    }

    @BindView(R.id.iv_layer1)
    ImageView mLayer1ImageView;
    @BindView(R.id.iv_layer2)
    ImageView mLayer2ImageView;
    @BindView(R.id.iv_layer3)
    ImageView mLayer3ImageView;
    @BindView(R.id.cb_switch)
    CheckBox mSwitchCheckBox;
    @BindView(R.id.animation_view)
    ConstraintLayout mAnimationView;

    @OnClick(R.id.cb_switch)
    void switchClick() {
        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state: checking gives type 1 and unchecking gives type 0.
        portalType = mSwitchCheckBox.isChecked() ? 1 : 0;
        updateLayerImages();
    }

    /**
     * Any type other than 1 or 2 falls back to the blue set.
     */
    private void updateLayerImages() {
        int fine1;
        int fine2;
        int fine3;
        if (portalType == 1) {
            fine1 = R.drawable.gold_portal_layer1;
            fine2 = R.drawable.gold_portal_layer2;
            fine3 = R.drawable.gold_portal_layer3;
        } else if (portalType == 2) {
            fine1 = R.drawable.purple_portal_layer1;
            fine2 = R.drawable.purple_portal_layer2;
            fine3 = R.drawable.purple_portal_layer3;
        } else {
            fine1 = R.drawable.blue_portal_layer1;
            fine2 = R.drawable.blue_portal_layer2;
            fine3 = R.drawable.blue_portal_layer3;
        }
        mLayer1ImageView.setImageResource(fine1);
        mLayer2ImageView.setImageResource(fine2);
        mLayer3ImageView.setImageResource(fine3);
    }

    /**
     * Public so callers can close the dialog; the null reset makes repeat calls do nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setJumpListener(OnPortalJumpListener listener) {
        this.jumpListener = listener;
    }

    public interface OnPortalJumpListener {
        void onJump();
    }
}
