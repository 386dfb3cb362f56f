/*
 * Shows a prize pool draw: the user's ticket count, the pool's items, and buttons to draw once or
 * several times. loadDrawInfo fetches the pool status, refills the shared item list, and picks
 * which panel to show. When nothing is left, the draw panel is hidden and a reset button is shown.
 * Each draw, and each reset, ends by calling loadDrawInfo again so the counts match the server.
 * The isDrawing flag lets only one draw request run at a time.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.LuckDrawRequest;
import cn.zalsara.suibian.request.PrizePoolStatusRequest;
import cn.zalsara.suibian.request.ResetPrizePoolRequest;
import cn.zalsara.suibian.views.SeasonDrawResultDialog;
import cn.zalsara.suibian.views.TextDialog;
import cn.zalsara.suibian.views.adapters.SeasonDrawAdapter;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item list is owned here and shared with the adapter, so it is cleared and refilled in place.
 */
public class SeasonDrawActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_ticket)
    TextView mTicketTextView;

    @BindView(R.id.tv_draw2)
    TextView mMultiDrawTicketLabel;

    @BindView(R.id.btn_draw2)
    StateButton mMultiDrawButton;

    @BindView(R.id.cl_draw)
    ConstraintLayout mDrawView;

    @BindView(R.id.btn_reset)
    StateButton mResetButton;

    private SeasonDrawAdapter drawAdapter;
    private List<Product> items = new ArrayList<>();

    /**
     * Number of draws the multi-draw button makes, as set by the last successful loadDrawInfo.
     */
    private int drawCost;
    private int ticketCount;
    /**
     * True from when a draw request is sent until its success or error callback runs.
     */
    private boolean isDrawing;

    private void draw(final int n) {
        // Ignores repeated taps while a draw is pending. The flag is reset in both callbacks, so a
        // failed request does not block later draws.
        if (isDrawing) return;
        isDrawing = true;

        ApiClient.getInstance().addRequest(new LuckDrawRequest(n, new Response.Listener<List<Product>>() {
            @Override
            public void onResponse(List<Product> list) {
                isDrawing = false;
                // Adds the drawn products to the user's item bag before showing them in the result
                // dialog.
                UserItemBag.getInstance().addItems(list, 1);
                new SeasonDrawResultDialog(SeasonDrawActivity.this, list);

                loadDrawInfo();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                isDrawing = false;
            }
        }));
    }

    private void initRecyclerView() {
        drawAdapter = new SeasonDrawAdapter(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(drawAdapter);
    }

    /**
     * Reads "ticket" and the "items" array. The surplus counts of all items are summed to decide
     * whether anything is left to draw.
     */
    private void loadDrawInfo() {
        ApiClient.getInstance().addRequest(new PrizePoolStatusRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    ticketCount = jsonObject.getInt("ticket");
                    JSONArray array = jsonObject.getJSONArray("items");

                    items.clear();
                    int totalCount = 0;
                    for (int i = 0; i < array.length(); i++) {
                        Product entry = Product.fromJson(array.getJSONObject(i));
                        totalCount += entry.getSurplusCount();
                        items.add(entry);
                    }
                    // An empty items array also gives a total of 0, which shows the reset button.
                    if (totalCount == 0) {
                        // All drawn
                        mDrawView.setVisibility(View.INVISIBLE);
                        mResetButton.setVisibility(View.VISIBLE);
                    } else {
                        mDrawView.setVisibility(View.VISIBLE);
                        mResetButton.setVisibility(View.INVISIBLE);
                        // Capped by both the remaining prizes and the user's tickets, with a floor
                        // of 1. For example, 7 left and 3 tickets gives 3; 2 left and 10 tickets
                        // gives 2; 5 left and 0 tickets gives 1.
                        drawCost = Math.max(1, Math.min(totalCount, ticketCount));
                        mMultiDrawButton.setText("抽" + drawCost + "次");
                        mMultiDrawTicketLabel.setText("x" + drawCost);
                    }

                    mTicketTextView.setText("x" + ticketCount);
                    drawAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorToastListener()));
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    /**
     * Shows the fixed rules text in a dialog.
     */
    @OnClick(R.id.btn_faq)
    void faqClick() {
        new TextDialog(this, "◆ 赛季期间每增加100积分获得1个抽奖券\n" +
                "◆ 赛季结束抽奖券将清空\n" +
                "◆ 赛季结束奖励池将重置\n" +
                "◆ 如果未建设基地部分抽中的奖品将兑换为金币");
    }

    @OnClick(R.id.btn_draw1)
    void draw1Click() {
        draw(1);
    }

    /**
     * Draws the count computed in loadDrawInfo, not a fixed number.
     */
    @OnClick(R.id.btn_draw2)
    void draw2Click() {
        draw(drawCost);
    }

    /**
     * After the server resets the pool, the status is reloaded so the draw panel returns.
     */
    @OnClick(R.id.btn_reset)
    void resetClick() {
        ApiClient.getInstance().addRequest(new ResetPrizePoolRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loadDrawInfo();
            }
        }, new ErrorToastListener()));
    }

    /**
     * The adapter is set up before loadDrawInfo so the response callback can notify it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_season_draw);
        ButterKnife.bind(this);

        initRecyclerView();
        loadDrawInfo();
    }
}
