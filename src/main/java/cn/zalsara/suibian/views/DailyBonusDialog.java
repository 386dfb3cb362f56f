/*
 * Shows the monthly check-in dialog: a five-column grid of rewards and one button that claims
 * today's reward or, once it is claimed, just closes. If no CheckinInfo is passed in, the dialog
 * fetches one and binds the grid when it arrives; until then the adapter is null and clicks are
 * ignored. A successful claim sends the returned props to ChargeManager, advances the adapter's
 * checked count and closes the dialog.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.CheckinInfo;
import cn.zalsara.suibian.models.PropResult;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.views.adapters.SignInAdapter;

import java.util.Calendar;
import java.util.TimeZone;

public class DailyBonusDialog {

    private CheckinInfo bonusInfo;
    private Context context;
    /**
     * if true, clicking the button will do a pure dismiss action
     */
    private boolean rewardClaimed = false;
    /**
     * Null until bindData runs; onSignInClick treats null as not ready.
     */
    private SignInAdapter adapter;
    private Dialog dialog;

    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm)
    Button mButton;

    public DailyBonusDialog(Context context, CheckinInfo bonusInfo) {
        this.context = context;
        this.bonusInfo = bonusInfo;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_daily_bonus,
                new FrameLayout(context));
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        // Shown first so that AlertDialog installs its own layout before this content replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        // A null bonusInfo triggers a fetch. A failed fetch only shows a toast, so adapter stays
        // null and the button does nothing.
        if (bonusInfo == null) {
            ApiClient.getInstance().getCheckinList(new Response.Listener<CheckinInfo>() {
                @Override
                public void onResponse(CheckinInfo bonusList) {
                    bonusInfo = bonusList;
                    bindData();
                }
            }, new ErrorToastListener());
        } else {
            bindData();
        }
    }

    /**
     * When canClaim is false the button is disabled and rewardClaimed becomes true, so any later
     * click only dismisses. Nothing here enables the button again.
     */
    private void updateButton(boolean canClaim) {
        if (canClaim) {
            mButton.setText(context.getString(R.string.get_reward));
        } else {
            mButton.setText(context.getString(R.string.get_reward_finish));
            mButton.setEnabled(false);
        }
        rewardClaimed = !canClaim;
        mButton.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        adapter = new SignInAdapter(bonusInfo.awardList, bonusInfo.checkinCount);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        mRecyclerView.setAdapter(adapter);
        updateButton(bonusInfo.canCheckin);
        // Calendar.MONTH is zero-based and is read in the GMT+08:00 zone. A March date there gives
        // 2, and the title shows 3.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int month = calendar.get(Calendar.MONTH);
        mTitleTextView.setText(context.getString(R.string.sign_in_alert_title, month + 1));
    }

    @OnClick
    public void onSignInClick() {
        // The order matters: a claimed state dismisses, an unbound adapter ignores the click, and
        // only then is the check-in sent.
        if (rewardClaimed) {
            dialog.dismiss();
            return;
        }
        if (adapter == null) {
            return;
        }
        LoadingDialog.getInstance().show(context);
        ApiClient.getInstance().checkin(new Response.Listener<PropResult>() {
            @Override
            public void onResponse(PropResult result) {
                ChargeManager.getInstance().updateProps(result.getProps());
                // The local checked count is raised by one instead of fetching the list again.
                adapter.setCheckedCount(adapter.getCheckedCount() + 1);
                adapter.notifyDataSetChanged();
                updateButton(false);
                LoadingDialog.getInstance().dismiss();
                dialog.dismiss();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LoadingDialog.getInstance().dismiss();
            }
        });
    }
}
