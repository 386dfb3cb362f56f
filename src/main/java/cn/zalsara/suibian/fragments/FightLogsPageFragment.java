/*
 * One page of the battle log list: it loads reports for its page index and lets the user replay
 * any of them. newInstance stores the index in the arguments, onCreate reads it back, and
 * onCreateView builds the adapter over mLogs before loadLogs fills that list. Tapping a row
 * fetches the playback data, rebuilds both fighters from it, runs BattleSimulator.fight to produce
 * the log lines and opens FightActivity, inverted when the index is 0. A loading dialog covers the
 * playback request and is dismissed on both success and error.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.FightActivity;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.battle.BattleReport;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BattleLogsRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.PlaybackRequest;
import cn.zalsara.suibian.utils.BattleSimulator;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.FightLogsAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战斗记录Page页面
 */
public class FightLogsPageFragment extends Fragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when no arguments were set. It is sent as a string in BattleLogsRequest and selects
     * the inverse replay when it is 0.
     */
    private int mIndex;
    private List<BattleReport> mLogs = new ArrayList<>();
    private FightLogsAdapter mAdapter;

    /**
     * Each response replaces the whole list. mAdapter must already exist, which onCreateView
     * ensures by calling setupAdapter first.
     */
    private void loadLogs() {
        ApiClient.getInstance().addRequest(new BattleLogsRequest("" + mIndex, new Response.Listener<List<BattleReport>>() {
            @Override
            public void onResponse(List<BattleReport> reports) {
                mLogs.clear();
                mLogs.addAll(reports);
                mAdapter.notifyDataSetChanged();
            }
        }, new ErrorToastListener()));
    }

    public static FightLogsPageFragment newInstance(int index) {
        FightLogsPageFragment fragment = new FightLogsPageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIndex = getArguments().getInt("index");
        }
    }

    private void setupAdapter() {
        mAdapter = new FightLogsAdapter(mLogs, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoadingDialog.getInstance().show(getContext());

                // The report is read from mLogs at tap time, so the position must match the list
                // the adapter currently shows.
                final BattleReport report = mLogs.get(position);

                ApiClient.getInstance().addRequest(new PlaybackRequest(report.playbackId, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {

                        // The dialog is closed before the activity check so it does not stay up
                        // after the page has been left.
                        LoadingDialog.getInstance().dismiss();
                        // The page was left while the request ran: there is no screen to answer on.
                        if (getActivity() == null) {
                            return;
                        }

                        // playback data newer than 1.2 cannot be replayed by this version
                        if (1.2F >= (float) data.optDouble("version")) {
                            // getJSONObject throws JSONException when attack_user or defense_user
                            // is missing, and that exception leads to the parse-error toast.
                            try {
                                int propId = data.optInt("prop_id");
                                long seed = data.optLong("seed");
                                AttackTarget attacker = AttackTarget.fromJson(data.getJSONObject("attack_user"));
                                AttackTarget defender = AttackTarget.fromJson(data.getJSONObject("defense_user"));
                                // The recorded seed is put on the defender before the simulation
                                // runs, so the replay uses it.
                                defender.seed = seed;
                                List<String> logs = new ArrayList<String>();

                                BattleSimulator.fight(attacker, defender, propId, logs);
                                // An empty log list from the simulator gets the same upgrade
                                // message as data with too new a version.
                                if (logs.size() == 0) {
                                    Toast.makeText(getContext(), "版本过低，请升级APP版本", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Page index 0 opens the replay inverted; any other page opens it
                                // normally.
                                if (mIndex == 0) {
                                    FightActivity.startInverse(getActivity(), attacker, defender, true, logs, report.props);
                                } else {
                                    FightActivity.start(getActivity(), attacker, defender, logs, report.props);
                                }

                            } catch (JSONException e) {
                                Toast.makeText(getContext(), "解析错误", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            // Reached when version is above 1.2 or missing. optDouble returns NaN
                            // for a missing key, and 1.2F >= NaN is false.
                            Toast.makeText(getContext(), "版本过低，请升级APP版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs the parent's error handling first, then closes the loading dialog
                        // that the tap opened.
                        super.onErrorResponse(error);

                        LoadingDialog.getInstance().dismiss();
                    }
                }));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fight_logs_page, container, false);
        ButterKnife.bind(this, view);

        // setupAdapter must run before loadLogs, because the loadLogs callback calls
        // notifyDataSetChanged on mAdapter.
        setupAdapter();
        loadLogs();
        return view;
    }
}
