/*
 * Runs the mercenary recruitment screen. On creation it binds views and queues a recruit-status
 * request, whose response fills the energy, ticket and counter fields that updateCostViews
 * renders. The event panels appear only when the status names an activity id of at most 5 with
 * time left. The legend section is set up only when a research entry 49 to 53 has a level above
 * zero. Single and ten recruits check funds locally, open a loading dialog and hand success to
 * SingleRecruitCallback or TenRecruitCallback, which change this activity's package-visible fields
 * and then call updateCostViews.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ContinuousRecruitRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.LegendFragmentsRequest;
import cn.zalsara.suibian.request.LegendRecruitRequest;
import cn.zalsara.suibian.request.RecruitRequest;
import cn.zalsara.suibian.request.RecruitStatusRequest;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryRecruitDialog;
import cn.zalsara.suibian.views.widgets.LegendRecruitView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitMercenaryActivity extends BaseActivity {
    @BindView(R.id.cl1)
    ConstraintLayout mLayout1;
    @BindView(R.id.cl2)
    ConstraintLayout mLayout2;
    @BindView(R.id.tv_event_time1)
    TextView mTimeTextView1;
    @BindView(R.id.tv_event_time2)
    TextView mTimeTextView2;
    @BindView(R.id.tv_energy)
    TextView mEnergyTextView;
    @BindView(R.id.tv_event_next_s)
    TextView mNextSTextView1;
    @BindView(R.id.tv_next_s)
    TextView mNextSTextView2;
    @BindView(R.id.tv_event_energy_cost)
    TextView mEventEnergyCostTextView;
    @BindView(R.id.tv_energy_cost)
    TextView mEnergyCostTextView;
    @BindView(R.id.tv_event_gem_cost1)
    TextView mEventGemCostTextView1;
    @BindView(R.id.tv_event_gem_cost2)
    TextView mEventGemCostTextView2;
    @BindView(R.id.tv_gem_cost1)
    TextView mGemCostTextView1;
    @BindView(R.id.tv_gem_cost2)
    TextView mGemCostTextView2;
    @BindView(R.id.tv_energy_ticket)
    TextView mEnergyTicketTextView;
    @BindView(R.id.tv_gem_ticket)
    TextView mGemTicketTextView;
    @BindView(R.id.cl_lg1) LegendRecruitView mLegendRecruitView1;
    @BindView(R.id.cl_lg2) LegendRecruitView mLegendRecruitView2;
    @BindView(R.id.cl_lg3) LegendRecruitView mLegendRecruitView3;
    @BindView(R.id.cl_lg4) LegendRecruitView mLegendRecruitView4;
    @BindView(R.id.cl_lg5) LegendRecruitView mLegendRecruitView5;
    @BindView(R.id.cl_legend) ConstraintLayout mLegendLayout;

    /**
     * These counters are package-visible because the recruit callbacks in this package change them
     * directly. Until the status response arrives they are all zero, so an energy recruit tapped
     * that early fails the local check.
     */
    int energy;
    private int energyMax;
    int surplusCount;
    int energyTicket;
    int diamondTicket;
    /**
     * Stays null until the status response reports a live event, so until then the event buttons
     * send null exactly as the plain buttons do.
     */
    private String activityId;
    int activityCount;
    private List<LegendRecruitView> legendViews;
    /**
     * Piece counts from the server; index i belongs to the legend view at index i of legendViews,
     * and the list is set only when the pieces request succeeds.
     */
    private List<Integer> legendPieces;

    /**
     * True when any research entry 49 to 53 (i + 49 for i = 0..4) has a level above zero; the loop
     * stops at the first match.
     */
    private boolean hasLegendRecruitTickets() {
        for (int i = 0; i < 5; i++) {
            if (ResearchStore.getInstance().findResearch(i + 49).level > 0) return true;
        }
        return false;
    }

    private void loadLegendPieces() {
        LegendFragmentsRequest request = new LegendFragmentsRequest(new Response.Listener<List<Integer>>() {
            @Override
            public void onResponse(List<Integer> pieces) {
                legendPieces = pieces;
                refreshLegendPieces();
                mLegendLayout.setVisibility(View.VISIBLE);
            }
        }, errorListener);
        ApiClient.getInstance().addRequest(request);
    }

    /**
     * Needs both lists to hold at least five entries: legendViews from loadRecruitInfo and
     * legendPieces from loadLegendPieces.
     */
    private void refreshLegendPieces() {
        for (int i = 0; i < 5; i++) {
            legendViews.get(i).setCurrentPiece(legendPieces.get(i));
        }
    }

    /**
     * The type is sent as a string and used 1-based for the local update, so type 3 writes -1 to
     * legendPieces index 2 before all five views are redrawn.
     */
    private void recruitLegend(final int type) {
        LoadingDialog.getInstance().show(this);
        LegendRecruitRequest request = new LegendRecruitRequest(type + "", new Response.Listener<MercenarySkill>() {
            @Override
            public void onResponse(MercenarySkill mercenary) {
                LoadingDialog.getInstance().dismiss();
                // Sets RESULT_OK as the activity's result for whoever started it; both recruit
                // callbacks do the same.
                setResult(Activity.RESULT_OK);
                new MercenaryRecruitDialog(RecruitMercenaryActivity.this, mercenary).showFreeCost();
                legendPieces.set(type - 1, -1);
                refreshLegendPieces();
            }
        }, errorListener);
        ApiClient.getInstance().addRequest(request);
    }

    /**
     * Queues the status request, then sets up the legend section at once without waiting for that
     * response.
     */
    private void loadRecruitInfo() {
        RecruitStatusRequest request = new RecruitStatusRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    // getInt throws on a missing or non-integer key. The catch then skips the
                    // event setup and updateCostViews, while fields read before the failing key
                    // keep their new values.
                    energyMax = json.getInt("energy_max");
                    energy = json.getInt("energy");
                    surplusCount = json.getInt("surplus_count");
                    energyTicket = json.getInt("energy_ticket");
                    diamondTicket = json.getInt("diamond_ticket");
                    activityCount = json.getInt("activity_count");

                    // Energy is also written to the shared profile; SingleRecruitCallback writes
                    // it again after each recruit.
                    UserProfile.getInstance().setMercenaryEnergy(energy);

                    // isNull is true for a missing key and for JSON null, so either skips the
                    // event panels; ids above 5 skip them too.
                    if (!json.isNull("activity_id")) {
                        String activityIdStr = json.optString("activity_id");
                        if (activityIdStr != null && Integer.parseInt(activityIdStr) <= 5) {
                            Date endTime = DateUtils2.parseDate(json.optString("activity_endtime"));
                            if (endTime != null) {
                                Date now = new Date();
                                // Whole minutes left, truncated. An end time 90,000 ms away gives
                                // 1, while anything under 60,000 ms gives 0 and leaves the panels
                                // unshown.
                                int timeLeft = (int) ((endTime.getTime() - now.getTime()) / 1000 / 60);
                                if (timeLeft > 0) {
                                    mLayout1.setVisibility(View.VISIBLE);
                                    mLayout2.setVisibility(View.VISIBLE);
                                    // Drawable names are built from the id, so id 3 needs
                                    // bg_recruit_event3 and bg_recruit_event3_rare.
                                    mLayout1.setBackgroundResource(UiUtils.getDrawableId("bg_recruit_event" + activityIdStr));
                                    mLayout2.setBackgroundResource(UiUtils.getDrawableId("bg_recruit_event" + activityIdStr + "_rare"));

                                    activityId = activityIdStr;
                                    String time = UiUtils.formatDuration(timeLeft);
                                    mTimeTextView1.setText(time);
                                    mTimeTextView2.setText(time);
                                }
                            }
                        }
                    }

                    updateCostViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorToastListener());
        ApiClient.getInstance().addRequest(request);

        // One listener serves all five legend views; the recruit type comes from the tapped view,
        // not from which field holds it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegendRecruitView view = (LegendRecruitView) v;
                recruitLegend(view.getType());
            }
        };

        if (hasLegendRecruitTickets()) {
            mLegendRecruitView1.setOnRecruitListener(clickListener);
            mLegendRecruitView2.setOnRecruitListener(clickListener);
            mLegendRecruitView3.setOnRecruitListener(clickListener);
            mLegendRecruitView4.setOnRecruitListener(clickListener);
            mLegendRecruitView5.setOnRecruitListener(clickListener);

            legendViews = new ArrayList<>();
            legendViews.add(mLegendRecruitView1);
            legendViews.add(mLegendRecruitView2);
            legendViews.add(mLegendRecruitView3);
            legendViews.add(mLegendRecruitView4);
            legendViews.add(mLegendRecruitView5);

            loadLegendPieces();
        } else {
            mLegendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the legend, single and ten recruit requests: after the base toast it dismisses the
     * loading dialog that those requests opened.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    /**
     * Funds are checked locally before the loading dialog opens. The energy path passes with at
     * least 100 energy or one energy ticket, so 80 energy plus one ticket is allowed. Any other
     * cost type takes the diamond path, which needs 120 diamonds or one diamond ticket. costType
     * must not be null.
     */
    final void recruit(final String costType, final String activityId) {
        if (costType.equals("energy")) {
            if (energy < 100 && energyTicket < 1) {
                Toast.makeText(this, "招募能量不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (UserProfile.getInstance().getDiamonds() < 120 && diamondTicket < 1) {
                Toast.makeText(this, "钻石不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        LoadingDialog.getInstance().show(this);

        RecruitRequest request = new RecruitRequest(costType, activityId, new SingleRecruitCallback(this, costType, activityId), errorListener);
        ApiClient.getInstance().addRequest(request);
    }

    /**
     * Passes with 1200 diamonds or ten diamond tickets; 1000 diamonds with nine tickets is refused
     * with a toast.
     */
    final void recruitTen(final String activityId) {
        if ((UserProfile.getInstance().getDiamonds() < 1200) && diamondTicket < 10) {
            Toast.makeText(this, "钻石不足", Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog.getInstance().show(this);

        ContinuousRecruitRequest request = new ContinuousRecruitRequest(activityId, new TenRecruitCallback(this, activityId), errorListener);
        ApiClient.getInstance().addRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_mercenary);
        // Binding has to come before loadRecruitInfo, which reads the bound views and sets
        // listeners on them.
        ButterKnife.bind(this);

        loadRecruitInfo();
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    /**
     * Plain buttons pass a null event id and event buttons pass activityId; both gem2 buttons go
     * to recruitTen.
     */
    @OnClick(R.id.btn_energy)
    public void energyRecruitClick() {
        recruit("energy", null);
    }

    @OnClick(R.id.btn_event_energy)
    public void eventEnergyRecruitClick() {
        recruit("energy", activityId);
    }

    @OnClick(R.id.btn_gem1)
    public void gemRecruitClick1() {
        recruit("diamond", null);
    }

    @OnClick(R.id.btn_event_gem1)
    public void eventGemRecruitClick1() {
        recruit("diamond", activityId);
    }

    @OnClick(R.id.btn_gem2)
    public void gemRecruitClick2() {
        recruitTen(null);
    }

    @OnClick(R.id.btn_event_gem2)
    public void eventGemRecruitClick2() {
        recruitTen(activityId);
    }

    /**
     * Redraws every cost and counter label from the fields, so callers change the fields first and
     * call this afterwards. The normal and event labels always show the same cost.
     */
    final void updateCostViews() {
        mEnergyTextView.setText(getString(R.string.divide, energy, energyMax));

        mNextSTextView1.setText(getString(R.string.mercenary_recruit2, activityCount));
        mNextSTextView2.setText(getString(R.string.mercenary_recruit2, surplusCount));

        String costText;
        int iconId;

        // While a ticket is held the cost shows 1 with the ticket icon, otherwise 100 energy; the
        // diamond label below follows the same rule with 120.
        if (energyTicket > 0) {
            costText = "1";
            iconId = R.drawable.icon_energy_ticket;
        } else {
            costText = "100";
            iconId = R.drawable.icon_energy;
        }

        mEnergyCostTextView.setText(costText);
        mEventEnergyCostTextView.setText(costText);
        Drawable drawable = getResources().getDrawable(iconId);
        mEnergyCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mEventEnergyCostTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        if (diamondTicket > 0) {
            costText = "1";
            iconId = R.drawable.icon_gem_ticket;
        } else {
            costText = "120";
            iconId = R.drawable.ic_shop_diamonds;
        }

        mGemCostTextView1.setText(costText);
        mEventGemCostTextView1.setText(costText);
        drawable = getResources().getDrawable(iconId);
        mGemCostTextView1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mEventGemCostTextView1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // The ten-recruit labels show 1200 with the diamond icon whatever the ticket count.
        costText = "1200";
        iconId = R.drawable.ic_shop_diamonds;

        mGemCostTextView2.setText(costText);
        mEventGemCostTextView2.setText(costText);
        drawable = getResources().getDrawable(iconId);
        mGemCostTextView2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mEventGemCostTextView2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        mEnergyTicketTextView.setText(String.valueOf(energyTicket));
        mGemTicketTextView.setText(String.valueOf(diamondTicket));
    }
}
