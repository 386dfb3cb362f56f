/*
 * Shows a season ranking screen for two camps. On create it requests the grading ranking from
 * ApiClient while a shared loading dialog is up. showRankings then fills a two-sided progress bar,
 * the two camp totals and a RecyclerView of row pairs, where each row pairs the red and blue
 * entries at the same index of the two ranking arrays. The close button finishes the activity.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.DuelPair;
import cn.zalsara.suibian.models.ScoreRecord;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.SeasonRankAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonRankActivity extends BaseActivity {
    @BindView(R.id.rv_rank)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_camp_contrast)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_union_camp_num)
    TextView mUnionCampNumTextView;

    @BindView(R.id.tv_tribe_camp_num)
    TextView mTribeCampNumTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_season_rank);
        // Binding has to follow setContentView so the annotated views exist before loadRankings,
        // whose callback writes to them.
        ButterKnife.bind(this);

        loadRankings();
    }

    /**
     * Both callbacks dismiss the dialog shown here, so it comes down after a reply and after a
     * failure. On the error path ErrorToastListener first does its own handling.
     */
    private void loadRankings() {
        LoadingDialog.getInstance().show(this);
        ApiClient.getInstance().fetchGradingRanking(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // showRankings catches JSONException itself, so the dismiss below still runs when
                // the payload is malformed.
                showRankings(response);
                LoadingDialog.getInstance().dismiss();
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    private void showRankings(JSONObject response) {
        try {
            int redScore = response.getInt("red_score");
            int blueScore = response.getInt("blue_score");
            // This is blue's share of the combined score in thousandths: blue 300 and red 700 give
            // 300 / 1000 * 1000 = 300. The float cast keeps the fraction. With both scores 0 the
            // division is NaN, which the int cast turns into 0.
            mProgressBar.setProgress((int) ((float) blueScore / (redScore + blueScore) * 1000.0F));
            mUnionCampNumTextView.setText(String.valueOf(blueScore));
            mTribeCampNumTextView.setText(String.valueOf(redScore));

            JSONArray redJsonArray = response.getJSONArray("red_ranking");
            JSONArray blueJsonArray = response.getJSONArray("blue_ranking");

            List<DuelPair> records = new ArrayList<>();
            // Walks both arrays in step with optJSONObject, which returns null past the end
            // instead of throwing. The loop stops only at the first index where both converted
            // records are null.
            for (int i = 0; true; ++i) {
                JSONObject redObject = redJsonArray.optJSONObject(i);
                JSONObject blueObject = blueJsonArray.optJSONObject(i);
                ScoreRecord myRecord = ScoreRecord.fromJson3(redObject);
                ScoreRecord rivalRecord = ScoreRecord.fromJson3(blueObject);
                if (myRecord == null && rivalRecord == null)
                    break;
                DuelPair duelPair = new DuelPair();
                // Red goes into second and blue into first. A side that has run out keeps whatever
                // fromJson3 returned for its null object.
                duelPair.second = myRecord;
                duelPair.first = rivalRecord;
                records.add(duelPair);
            }

            SeasonRankAdapter seasonRankAdapter = new SeasonRankAdapter(records);
            // The layout manager and adapter are set only after a full parse. A JSONException
            // anywhere above leaves the list unset, while score views already written keep their
            // values.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(seasonRankAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }
}
