/*
 * Loads the full season ranking once, when the screen is created, and lists it. A shared
 * LoadingDialog is shown while the request runs and is dismissed on both success and error.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.ScoreRecord;
import cn.zalsara.suibian.request.AllRankingRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.SeasonRank100Adapter;

import java.util.ArrayList;
import java.util.List;

public class SeasonRank100Activity extends BaseActivity {

    @BindView(R.id.rv_rank)
    RecyclerView mRecyclerView;

    private SeasonRank100Adapter rankAdapter;
    /**
     * Shared by reference with the adapter; it is replaced in place on each load.
     */
    private List<ScoreRecord> rankItems = new ArrayList<>();

    private void loadRank() {
        LoadingDialog.getInstance().show(this);
        // On success the old entries are replaced by the reply, in the order received. On error,
        // the base listener shows its toast before the loading dialog is dismissed.
        ApiClient.getInstance().addRequest(new AllRankingRequest(new Response.Listener<List<ScoreRecord>>() {
            @Override
            public void onResponse(List<ScoreRecord> list) {
                rankItems.clear();
                rankItems.addAll(list);
                rankAdapter.notifyDataSetChanged();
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

    private void initRecyclerView() {
        rankAdapter = new SeasonRank100Adapter(rankItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(rankAdapter);
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    /**
     * initRecyclerView must run before loadRank, since the success callback notifies rankAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_season_rank100);
        ButterKnife.bind(this);

        initRecyclerView();
        loadRank();
    }
}
