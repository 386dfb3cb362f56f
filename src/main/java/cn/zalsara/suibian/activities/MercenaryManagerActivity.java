/*
 * Shows the player's mercenaries in a three-column grid and lets them assign one or all of them,
 * buy a higher member limit, or open recruiting. onCreate binds views, builds the adapter and
 * fetches the list. The list response fills the shared mercenaries list and mercenaryInfo, which
 * the count label, the buy dialog and later handlers read. Assign responses return the ids to
 * keep, and the handlers filter the local list down to them, while the returned messages float in
 * as stacked banners over mFrameLayout. Requests that open the loading dialog fail through
 * errorCallback, so a failure also closes the dialog.
 */
package cn.zalsara.suibian.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.MercenaryList;
import cn.zalsara.suibian.request.AllotMercenaryRequest;
import cn.zalsara.suibian.request.BuyLimitRequest;
import cn.zalsara.suibian.request.DmListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.MercenaryAssignRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryDetailDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.adapters.MercenaryGridAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MercenaryManagerActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_assign)
    StateButton mAssignButton;

    @BindView(R.id.tv_member)
    TextView mMemberTextView;

    @BindView(R.id.fl)
    FrameLayout mFrameLayout;

    /**
     * Backing list that the adapter holds directly. Every change here must be followed by a notify
     * call and updateMemberCount so the grid and the label stay in step.
     */
    private List<MercenarySkill> mercenaries = new ArrayList<>();

    private MercenaryGridAdapter adapter;

    /**
     * Last list response, and null until loadMercenaries returns. updateMemberCount and addClick
     * dereference it, so the list must have loaded first. A limit purchase overwrites its
     * upperLimit and buyLimitDiamond in place.
     */
    private MercenaryList mercenaryInfo;

    /**
     * Shared failure handler for requests that open the loading dialog. It keeps the base
     * listener's handling through super and then dismisses the dialog, which would otherwise stay
     * on screen.
     */
    private ErrorToastListener errorCallback = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    /**
     * The adapter wraps this same list object, so clear and addAll elsewhere are seen without
     * rebuilding it. A tap looks the item up by adapter position and opens its detail dialog.
     */
    private void setupRecyclerView() {
        adapter = new MercenaryGridAdapter(mercenaries);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MercenarySkill m = mercenaries.get(position);
                showDetail(m);
            }
        });
    }

    /**
     * Replaces the list contents rather than appending, so reloading after recruiting does not
     * duplicate entries. mercenaryInfo is assigned before updateMemberCount because that method
     * reads upperLimit. A plain ErrorToastListener is used because no loading dialog is open here.
     */
    private void loadMercenaries() {
        ApiClient.getInstance().addRequest(new DmListRequest(6, new Response.Listener<MercenaryList>() {
            @Override
            public void onResponse(MercenaryList list) {
                mercenaryInfo = list;
                mercenaries.clear();
                mercenaries.addAll(list.mercenaries);
                adapter.notifyDataSetChanged();
                updateMemberCount();

                // Fades the grid in over 200 ms once the data has arrived.
                UiUtils.fadeIn(mRecyclerView, 200L);
            }
        }, new ErrorToastListener()));
    }

    /**
     * Adds each message to mFrameLayout as a small banner, animates it in, holds it and fades it
     * out. The view is then removed, so repeated calls do not leave children behind. Null or empty
     * input shows nothing.
     */
    private void showMessages(List<String> messages) {
        if (messages == null || messages.size() == 0) return;

        int SHOW_DURATION = 2000;
        int PER_START_DELAY = 200;
        int VIEW_SHOW_ANIM_DURATION = 300;
        int VIEW_HIDE_ANIM_DURATION = 400;

        int count = messages.size();

        // Worked timing for the third message (i = 2): its top margin is 40 dp and the show starts
        // after 400 ms. It grows from 10% width and fades in over 300 ms, waits 2000 ms, then
        // fades out over 400 ms. It is removed about 3100 ms after the call.
        for (int i = 0; i < count; i++) {
            final TextView tv = new TextView(this);
            tv.setText(messages.get(i));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            tv.setBackgroundColor(getResources().getColor(R.color.theme_primary));

            int padding = UiUtils.dpToPx(this, 4);
            tv.setPadding(padding, 0, padding, 0);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topPx = UiUtils.dpToPx(this, i * 20);
            lp.setMargins(0, topPx, 0, 0);
            mFrameLayout.addView(tv, lp);

            // A pivot at x = 0 makes the banner grow out from its left edge instead of from its
            // centre.
            tv.setScaleX(0.1f);
            tv.setPivotX(0);
            tv.setAlpha(0f);
            tv.animate().setStartDelay(i * PER_START_DELAY)
                    .setDuration(VIEW_SHOW_ANIM_DURATION)
                    .scaleX(1f)
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This animation is chained from the end of the show animation.
                            // setListener here replaces the first listener, so the chain runs once
                            // and ends with the view's removal.
                            tv.animate().setStartDelay(SHOW_DURATION)
                                    .setDuration(VIEW_HIDE_ANIM_DURATION)
                                    .alpha(0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            mFrameLayout.removeView(tv);
                                        }
                                    })
                                    .start();
                        }
                    }).start();
        }
    }

    /**
     * Result 1 asks the server to assign this mercenary. Result 2 only drops it from the local
     * list and sends no request. Other result codes do nothing.
     */
    private void showDetail(final MercenarySkill mercenary) {
        new MercenaryDetailDialog(this, mercenary, true, new MercenaryDetailDialog.ResultListener() {
            @Override
            public void onResult(int resultCode) {
                switch (resultCode) {
                    case 1: {
                        LoadingDialog.getInstance().show(MercenaryManagerActivity.this);
                        ApiClient.getInstance().addRequest(new MercenaryAssignRequest(mercenary.info.getId(),
                                new Response.Listener<Map<String, List<String>>>() {
                            @Override
                            public void onResponse(Map<String, List<String>> map) {
                                LoadingDialog.getInstance().dismiss();
                                // The ids under "mercenarys" decide which local entries survive,
                                // and "messages" feeds the banners.
                                List<String> mercenarys = map.get("mercenarys");
                                List<String> mMessages = map.get("messages");

                                showMessages(mMessages);

                                // Keeps the local entries whose id is in the returned list, in
                                // local order. The break stops a duplicate id from adding the same
                                // entry twice. Example: local a, b, c with returned c, a gives a,
                                // c.
                                List<MercenarySkill> m = new ArrayList<>();
                                for (MercenarySkill data : mercenaries) {
                                    for (String assignedMercenary : mercenarys) {
                                        if (data.info.getId().equals(assignedMercenary)) {
                                            m.add(data);
                                            break;
                                        }
                                    }
                                }

                                // If every local entry came back, nothing was removed. The list is
                                // then left untouched and the full-department toast is shown
                                // instead of a redraw.
                                if (m.size() == mercenaries.size()) {
                                    Toast.makeText(MercenaryManagerActivity.this, "部门佣兵已满，无法分配",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    mercenaries.clear();
                                    mercenaries.addAll(m);
                                    adapter.notifyDataSetChanged();
                                    updateMemberCount();
                                }
                            }

                        }, errorCallback));

                        break;
                    }
                    case 2: {
                        // The index is taken before removal because notifyItemRemoved needs the
                        // entry's old position.
                        int index = mercenaries.indexOf(mercenary);
                        mercenaries.remove(mercenary);
                        adapter.notifyItemRemoved(index);
                        updateMemberCount();

                        break;
                    }
                }
            }
        });
    }

    /**
     * Passes the list size and upperLimit to the divide string. The assign button shows only when
     * there is at least one mercenary. With zero entries it becomes INVISIBLE, so it still keeps
     * its space in the layout.
     */
    private void updateMemberCount() {
        mMemberTextView.setText(getString(R.string.divide,
                mercenaries.size(), mercenaryInfo.upperLimit));

        if (mercenaries.size() > 0) {
            mAssignButton.setVisibility(View.VISIBLE);
        } else mAssignButton.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_recruit)
    public void recruitClick() {
        // Request code 100 is matched in onActivityResult to reload the list.
        startActivityForResult(new Intent(this, RecruitMercenaryActivity.class), 100);
    }

    @OnClick(R.id.btn_add)
    public void addClick() {
        // The prompt shows the current price from mercenaryInfo, so this needs the list to have
        // loaded. On success the reply supplies the new diamond total, the member cap and the next
        // price.
        new TextAskDialog(this, getString(R.string.ask_buy_mercenary_limit5,
                mercenaryInfo.buyLimitDiamond), new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(MercenaryManagerActivity.this);
                ApiClient.getInstance().addRequest(new BuyLimitRequest(6, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        LoadingDialog.getInstance().dismiss();
                        try {
                            // The keys are read in order, and a missing key throws before later
                            // fields change. For example, if buy_limit_diamond is absent,
                            // upperLimit is already updated but the diamond count is not. The
                            // exception is only printed, and the loading dialog has already been
                            // dismissed.
                            int diamond = object.getInt("diamond_count");
                            mercenaryInfo.upperLimit = object.getInt("mercenary_max_count");
                            mercenaryInfo.buyLimitDiamond = object.getInt("buy_limit_diamond");
                            UserProfile.getInstance().setDiamonds(diamond);

                            // Only the label is refreshed, because the member list itself did not
                            // change.
                            mMemberTextView.setText(getString(R.string.divide, mercenaries.size(), mercenaryInfo.upperLimit));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorCallback));
            }
        });
    }

    @OnClick(R.id.btn_assign)
    public void assignClick() {
        LoadingDialog.getInstance().show(this);
        // Assigns all listed mercenaries in one request and filters the list the same way as a
        // single assignment, but always replaces the list contents.
        ApiClient.getInstance().addRequest(new AllotMercenaryRequest(new Response.Listener<Map<String, List<String>>>() {
            @Override
            public void onResponse(Map<String, List<String>> map) {
                LoadingDialog.getInstance().dismiss();

                List<String> mercenarys = map.get("mercenarys");
                List<String> messages = map.get("messages");

                // 展示操作结果消息
                showMessages(messages);

                List<MercenarySkill> m = new ArrayList<>();
                for (MercenarySkill data : mercenaries) {
                    for (String assignedMercenary : mercenarys) {
                        if (data.info.getId().equals(assignedMercenary)) {
                            m.add(data);
                            break;
                        }
                    }
                }

                mercenaries.clear();
                mercenaries.addAll(m);
                adapter.notifyDataSetChanged();
                updateMemberCount();
                // Runs after updateMemberCount, so it overrides the visibility that method just
                // set, even when entries remain.
                mAssignButton.setVisibility(View.INVISIBLE);

                // Any entries left after filtering trigger the full-department toast.
                if (m.size() > 0) {
                    Toast.makeText(MercenaryManagerActivity.this, "部门佣兵已满，无法分配", Toast.LENGTH_SHORT).show();
                }
            }

        }, errorCallback));
    }

    @OnClick(R.id.btn_faq)
    void faqClick() {
        WebActivity.start(this, "https://help.example:442/html/2018/base/index3.shtml");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recruit request code together with RESULT_OK reloads the list. Any other result
        // leaves it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            loadMercenaries();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mercenary_manager);
        // Views must be bound before setupRecyclerView touches mRecyclerView. The adapter must
        // exist before the response in loadMercenaries calls notifyDataSetChanged.
        ButterKnife.bind(this);
        setupRecyclerView();

        loadMercenaries();
    }
}
