/*
 * Shows the season ranking list together with the user's own grade, loading both from the network
 * when the lazy-load hook fires. onCreateView inflates the layout, binds the list view and builds
 * the adapter over the fragment's seasons list. lazyLoad then fills that list and the adapter's
 * season status, so it depends on onCreateView having run first. The grade response is cached in
 * seasonData and reused on later loads, while the ranking list is requested on every load.
 */
package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.SeasonDrawActivity;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.models.ScoreRecord;
import cn.zalsara.suibian.models.SeasonInfo;
import cn.zalsara.suibian.request.AllRankingRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.adapters.SeasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeasonFragment extends LazyFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private SeasonAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so ranking responses refill it in place
     * instead of replacing it.
     */
    private List<ScoreRecord> seasons = new ArrayList<>();
    /**
     * Null until the first grade response arrives; once it is set, lazyLoad skips the grade
     * request.
     */
    private SeasonInfo seasonData;

    private void setupRecyclerView() {
        // The row actions open either the reward draw screen or the grading explanation page in
        // the in-app browser.
        adapter = new SeasonAdapter(seasons, new SeasonAdapter.OnSeasonActionListener() {
            @Override
            public void onRewardClick() {
                Intent intent = new Intent(getContext(), SeasonDrawActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFaqClick() {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/html/grading/explain.shtml");
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // A cached grade is pushed into the adapter straight away. Otherwise the grade request is
        // tagged with the fragment name so that onDestroy can cancel it.
        if (seasonData != null) {
            adapter.setSeasonStatus(seasonData);
            adapter.notifyDataSetChanged();
        } else {
            // build request
            Response.Listener<SeasonInfo> listener = new Response.Listener<SeasonInfo>() {
                @Override
                public void onResponse(final SeasonInfo response) {
                    seasonData = response;
                    adapter.setSeasonStatus(response);
                    adapter.notifyDataSetChanged();
                }
            };
            ErrorToastListener errorListener = new ErrorToastListener();
            ApiClient.getInstance().fetchMyGrade("SeasonFragment", listener, errorListener);
        }

        Response.Listener<List<ScoreRecord>> listener = new Response.Listener<List<ScoreRecord>>() {
            @Override
            public void onResponse(final List<ScoreRecord> response) {
                // Clearing before addAll makes each response replace the previous rows; an empty
                // response leaves the list empty.
                seasons.clear();
                seasons.addAll(response);
                adapter.notifyDataSetChanged();
            }
        };
        ErrorToastListener errorListener = new ErrorToastListener();
        ApiClient.getInstance().addRequest(new AllRankingRequest(listener, errorListener));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_season, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request sent under this fragment's tag, such as the grade fetch.
        ApiClient.getInstance().cancelRequest("SeasonFragment");
    }
}
