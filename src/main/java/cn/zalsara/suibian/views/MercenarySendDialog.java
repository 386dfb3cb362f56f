/*
 * Shows a transparent dialog listing mercenaries for one dispatch template and sends the chosen
 * one out on that task. The constructor stores its inputs, then builds and shows the dialog
 * straight away. Tapping a row shows a loading dialog and queues a MercenaryTaskRequest with that
 * mercenary's user id and the template's task id. A true reply builds a TaskInfo locally from the
 * template, hands it to the listener and closes the dialog. A false reply shows a toast and a
 * request error goes to the error listener; in both cases the loading dialog closes and the list
 * stays open for another pick.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.TaskDescription;
import cn.zalsara.suibian.models.TaskInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.MercenaryTaskRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.adapters.MercenarySendAdapter;

import java.util.Date;
import java.util.List;

public class MercenarySendDialog {

    private Dialog dialog;
    private Context context;

    private List<MercenarySkill> mercenaries;
    private TaskDescription dispatchTemplate;

    /**
     * Called without a null check on each successful dispatch, so it must not be null.
     */
    private OnMercenarySentListener listener;

    public MercenarySendDialog(Context context, List<MercenarySkill> mercenaries, TaskDescription dispatchTemplate,
                               OnMercenarySentListener listener) {
        this.context = context;
        this.listener = listener;
        this.mercenaries = mercenaries;
        this.dispatchTemplate = dispatchTemplate;
        // Must run after the fields are assigned, because the adapter and its click callback are
        // built from mercenaries and dispatchTemplate.
        initView(context);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second call do nothing.
            dialog = null;
        }
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so the layout's own root keeps its XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_mercenary, new FrameLayout(context));
        // Fills mRecyclerView and wires the cancel button through the generated binding; this has
        // to happen before mRecyclerView is used below.
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        // AlertDialog installs its own content when first shown, so the custom view is set on the
        // window only after show().
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }

        MercenarySendAdapter adapter = new MercenarySendAdapter(mercenaries, dispatchTemplate, new MercenarySendAdapter.SendClickListener() {
            @Override
            public void onItemClick(int position) {
                LoadingDialog.getInstance().show(context);
                MercenarySkill mercenary = mercenaries.get(position);
                ApiClient.getInstance().addRequest(new MercenaryTaskRequest(mercenary.info.getUserId(),
                        dispatchTemplate.taskId, new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean success) {
                        LoadingDialog.getInstance().dismiss();
                        if (success) {
                            Date now = new Date();
                            TaskInfo task = new TaskInfo();
                            task.detail = mercenary.info;
                            task.taskName = "[" + UiUtils.getGradeName(dispatchTemplate.taskClass) + "]" + dispatchTemplate.describe;
                            // Duration in seconds, with the countdown starting full: hour 2 gives
                            // 2 * 60 * 60 = 7200 for both totalTimes and surplusTimes.
                            task.totalTimes = task.surplusTimes = dispatchTemplate.hour * 60 * 60;
                            // The 1000L literal makes the product a long, so 7200 seconds becomes
                            // now plus 7,200,000 ms without int overflow on long durations.
                            task.endTime = new Date(now.getTime() + task.totalTimes * 1000L);
                            listener.onMercenarySent(task);
                            dismissDialog();
                        } else {
                            Toast.makeText(context, "派遣失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Keeps the base listener's error handling, then removes the loading
                        // dialog opened for this tap.
                        super.onErrorResponse(volleyError);
                        LoadingDialog.getInstance().dismiss();
                    }
                }));
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        dismissDialog();
    }

    @BindView(R.id.rv_mercenary)
    RecyclerView mRecyclerView;

    public interface OnMercenarySentListener {
        void onMercenarySent(TaskInfo taskInfo);
    }
}
