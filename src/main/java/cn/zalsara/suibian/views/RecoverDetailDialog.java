/*
 * Shows the recovery details for one building category and runs a normal or gem-paid recovery of
 * it. showDialog fills the type icon, the occupied count, the gain and two rates that grow with
 * research 47. Each button calls recover, which sends PoiRecoveryRequest behind a loading dialog.
 * On success it shows the honor and gain rewards, lowers the local diamond count on the gem path
 * only, reports the gain to the listener and closes the dialog.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PoiRecoveryRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecoverDetailDialog {
    @BindView(R.id.tv_count1) TextView mCountTextView1;
    @BindView(R.id.tv_count2) TextView mCountTextView2;
    @BindView(R.id.tv_count3) TextView mCountTextView3;
    @BindView(R.id.tv_gain1) TextView mGainTextView1;
    @BindView(R.id.tv_gain2) TextView mGainTextView2;
    @BindView(R.id.tv_gain3) TextView mGainTextView3;
    @BindView(R.id.tv_rate2) TextView mRateTextView1;
    @BindView(R.id.tv_rate4) TextView mRateTextView2;
    @BindView(R.id.tv_honor1) TextView mHonorTextView1;
    @BindView(R.id.tv_honor2) TextView mHonorTextView2;
    @BindView(R.id.tv_fixed_gain1) TextView mFixedGainTextView1;
    @BindView(R.id.tv_fixed_gain2) TextView mFixedGainTextView2;
    @BindView(R.id.tv_gem) TextView mGemTextView;
    @BindView(R.id.iv_type) ImageView mTypeImageView;

    private Context context;
    private Dialog dialog;
    /**
     * The source of every displayed value and the category sent with the recovery request.
     */
    private Building building;
    private OnRecoverListener listener;

    /**
     * Creating the dialog shows it immediately; the listener may be null.
     */
    public RecoverDetailDialog(Context context, Building category, OnRecoverListener listener) {
        this.context = context;
        building = category;
        this.listener = listener;

        showDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout frameLayout = new FrameLayout(context);
        View view = inflater.inflate(R.layout.dialog_recover_detail, frameLayout);
        // Must come before any text is set below, since every view field is assigned by this bind.
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        // The icon resource name is built from the category, e.g. category "x" looks up "type_x".
        int resId = UiUtils.getDrawableId("type_" + building.getCategory());
        mTypeImageView.setImageResource(resId);

        // A single string fills the count views, both honor views and the gem price, so all of
        // them always match.
        String count = building.getOccupiedCount() + "";
        String gain = UiUtils.formatCount(building.getGain());
        mCountTextView1.setText(count);
        mCountTextView2.setText(count);
        mCountTextView3.setText(count);
        mHonorTextView1.setText(count);
        mHonorTextView2.setText(count);

        mGainTextView1.setText(gain);
        mGainTextView2.setText(gain);
        mGainTextView3.setText(gain);

        // Research 47 raises both recovery rates by one percent per level
        double researchBonus = ResearchStore.getInstance().findResearch(47).level * 0.01;
        // At level 3, for example, the bonus is 0.03, so rate1 is 0.13 and rate2 is 0.53, shown as
        // "13%" and "53%"; the int cast truncates any fraction.
        double rate1 = 0.1 + researchBonus;
        double rate2 = 0.5 + researchBonus;
        mRateTextView1.setText(((int) (100 * rate1)) + "%");
        mRateTextView2.setText(((int) (100 * rate2)) + "%");
        // With a gain of 12345 and rate1 of 0.13, the product is 1604.85, which the long cast
        // truncates to 1604.
        mFixedGainTextView1.setText(UiUtils.formatCount((long) (building.getGain() * rate1)));
        mFixedGainTextView2.setText(UiUtils.formatCount((long) (building.getGain() * rate2)));

        mGemTextView.setText(count);
    }

    @OnClick(R.id.btn_normal) void normalRecoverClick() {
        recover(false);
    }

    @OnClick(R.id.btn_gem) void gemRecoverClick() {
        recover(true);
    }

    /**
     * isGem chooses paid recovery; only that path lowers the local diamond count.
     */
    private void recover(boolean isGem) {
        // The loading dialog is hidden in both callbacks, so it never stays open after a reply.
        LoadingDialog.getInstance().show(context);
        PoiRecoveryRequest recoveryRequest = new PoiRecoveryRequest(building.getCategory(), isGem, new Response.Listener<Map<String, Long>>() {
            @Override
            public void onResponse(Map<String, Long> response) {
                LoadingDialog.getInstance().dismiss();
                // Both keys must be present: a missing key returns null and unboxing it to long
                // throws.
                long honor = response.get("honor");
                long gain = response.get("gain");
                List<Product> products = new ArrayList<>();
                products.add(new Product("荣誉点", honor));
                products.add(new Product("永久收益", gain));
                // The honor and gain from the server are shown as rewards, not the values
                // displayed in this dialog.
                ChargeManager.getInstance().showRewards(products);
                if (isGem) {
                    // Lowers the local diamonds by the occupied count, the same figure shown as the
                    // gem price.
                    UserProfile.getInstance().setDiamonds(UserProfile.getInstance().getDiamonds() - building.getOccupiedCount());
                }
                // The listener is told before this dialog closes; RecoverListDialog closes itself
                // inside that call.
                if (listener != null) {
                    listener.onRecovered(gain);
                }
                dismissDialog();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LoadingDialog.getInstance().dismiss();
            }
        });
        ApiClient.getInstance().addRequest(recoveryRequest);
    }

    /**
     * Reports the gain returned by the server after a successful recovery.
     */
    public interface OnRecoverListener {
        void onRecovered(long gain);
    }
}
