/*
 * Runs an exploration screen where the player sends mercenaries to up to three offered missions,
 * tracks the running missions and collects their rewards. loadExploreData pulls the whole state
 * from the server into fields: the stat counters, the missions SparseArray keyed by slot 1 to 3,
 * and the runningMissions list. It then redraws through updateMissionViews and updateStats. The
 * click handlers each send one request and patch those same fields locally instead of reloading. A
 * countdown to the next half-day boundary reloads everything when it ends, and the mercenary
 * roster in mercenaryInfo is fetched lazily or handed back by the roster screen.
 */
package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.SettingsPrefs;
import cn.zalsara.suibian.models.MercenaryList;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.models.TaskDescription;
import cn.zalsara.suibian.models.TaskInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyTaskHourRequest;
import cn.zalsara.suibian.request.DmListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.ExploreInfoRequest;
import cn.zalsara.suibian.request.MercenaryTaskRefreshRequest;
import cn.zalsara.suibian.request.ReceiveRewardRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.DateUtils2;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.MercenarySendDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.TextDialog;
import cn.zalsara.suibian.views.adapters.RunningMissionListAdapter;
import cn.iwgang.countdownview.CountdownView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreSubBaseActivity extends BaseActivity {
    @BindView(R.id.tv_level)
    TextView mLevelTextView;
    @BindView(R.id.tv_member_count)
    TextView mMemberCountTextView;
    @BindView(R.id.tv_time_left)
    TextView mTimeLeftTextView;
    @BindView(R.id.tv_running_count)
    TextView mRunningTextView;
    @BindView(R.id.tv_countdown_time)
    CountdownView mCountdownView;
    @BindView(R.id.lv)
    ListView mListView;

    @BindView(R.id.tv_class1)
    TextView mClassTextView1;
    @BindView(R.id.tv_class2)
    TextView mClassTextView2;
    @BindView(R.id.tv_class3)
    TextView mClassTextView3;
    @BindView(R.id.tv_mission1)
    TextView mMissionTextView1;
    @BindView(R.id.tv_mission2)
    TextView mMissionTextView2;
    @BindView(R.id.tv_mission3)
    TextView mMissionTextView3;
    @BindView(R.id.tv_hour1)
    TextView mHourTextView1;
    @BindView(R.id.tv_hour2)
    TextView mHourTextView2;
    @BindView(R.id.tv_hour3)
    TextView mHourTextView3;
    @BindView(R.id.btn_tag1)
    Button mTagButton1;
    @BindView(R.id.btn_tag2)
    Button mTagButton2;
    @BindView(R.id.btn_tag3)
    Button mTagButton3;
    @BindView(R.id.iv_hour1)
    ImageView mHourImageView1;
    @BindView(R.id.iv_hour2)
    ImageView mHourImageView2;
    @BindView(R.id.iv_hour3)
    ImageView mHourImageView3;
    @BindView(R.id.cl1)
    ConstraintLayout mMissionLayout1;
    @BindView(R.id.cl2)
    ConstraintLayout mMissionLayout2;
    @BindView(R.id.cl3)
    ConstraintLayout mMissionLayout3;
    @BindView(R.id.cl_center)
    ConstraintLayout mCenterLayout;
    @BindView(R.id.cl_bottom)
    ConstraintLayout mBottomLayout;

    /**
     * Null until the first mission click loads it or the roster screen returns one. sendMercenary
     * dereferences it, so onMissionClick makes sure it is loaded first.
     */
    private MercenaryList mercenaryInfo;
    /**
     * These five lists run in parallel: index 0 to 2 holds the views of slot 1 to 3. initViews
     * fills them in that order, and updateMissionViews relies on that order.
     */
    private List<TextView> classTextViews = new ArrayList<>();
    private List<TextView> missionTextViews = new ArrayList<>();
    private List<TextView> hourTextViews = new ArrayList<>();
    private List<Button> tagButtons = new ArrayList<>();
    private List<ImageView> hourImageViews = new ArrayList<>();
    /**
     * The stats below mirror the last server response. taskHour is also lowered locally when a
     * mercenary is sent and replaced after a purchase.
     */
    private int departmentLevel;
    private int memberCount;
    private int taskHour;
    private int taskLimit;
    /**
     * Diamond prices for buying hours and for rerolling missions. They stay 0 until the first
     * load, and a 0 makes the matching click handler return early.
     */
    private int refreshHourDiamond;
    private int refreshTaskDiamond;
    private RunningMissionListAdapter runningAdapter;
    /**
     * Keyed by TaskDescription.position, which must be 1, 2 or 3 to show up. An absent key means
     * that slot's mission was already taken.
     */
    private SparseArray<TaskDescription> missions = new SparseArray<>();
    /**
     * Each entry's endTime is worked out on the client at load time from the server's remaining
     * seconds.
     */
    private List<TaskInfo> runningMissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_base_explore);
        // Must run before initViews, which reads the bound views straight away.
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_faq)
    void faqClick() {
        WebActivity.start(this, "https://act.example:442/html/2018/base/index2.shtml");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code onBarClick uses. Only an OK result carries the updated roster
        // under the "Info" extra.
        if(resultCode == RESULT_OK && requestCode == 100) {
            mercenaryInfo = data.getParcelableExtra("Info");
        }
    }

    @OnClick(R.id.btn_bar)
    public void onBarClick() {
        // The request code 100 passed here is the one onActivityResult matches.
        SubBaseMercenarysActivity.startForResult(this, 1, 100, mercenaryInfo);
    }

    @OnClick(R.id.btn_buy_time)
    public void onBuyTimeClick() {
        // Returns early while the price is 0, which is also its value before loadExploreData has
        // answered.
        if (refreshHourDiamond == 0) {
            return;
        }

        Date date = new Date();
        DateUtils2.recordDate(date);
        SettingsPrefs.getPrefs().getString("ADBuyTimeDay", "");

        // Confirming calls buyTime with "0" as its ad argument.
        new TextAskDialog(this, getString(R.string.ask_buy_time, refreshHourDiamond),
                new TextAskDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        buyTime("0");
                    }
                });
    }

    @OnClick({R.id.btn_mission1, R.id.btn_mission2, R.id.btn_mission3})
    public void onMissionClick(View view) {
        // An unmatched view id leaves slot at 0. missions has no key 0, so sendMercenary then does
        // nothing.
        int slot = 0;
        switch (view.getId()) {
            case R.id.btn_mission1:
                slot = 1;
                break;

            case R.id.btn_mission2:
                slot = 2;
                break;

            case R.id.btn_mission3:
                slot = 3;
                break;
        }

        // The listener below can only capture a final local, so slot is copied here.
        final int requestSlot = slot;
        // With no roster yet, the list is fetched behind a loading dialog and the send resumes in
        // the callback. On failure, errorListener closes the dialog and the click has no further
        // effect.
        if(mercenaryInfo == null) {
            LoadingDialog.getInstance().show(ExploreSubBaseActivity.this);
            ApiClient.getInstance().addRequest(new DmListRequest(1,
                    new Response.Listener<MercenaryList>() {
                        @Override
                        public void onResponse(MercenaryList response) {
                            LoadingDialog.getInstance().dismiss();
                            mercenaryInfo = response;

                            sendMercenary(requestSlot);
                        }
                    }, errorListener));
        }
        else {
            sendMercenary(requestSlot);
        }
    }

    @OnClick({R.id.btn_tag1, R.id.btn_tag2, R.id.btn_tag3})
    public void onMissionTagClick(View view) {
        int slot = 0;
        switch (view.getId()) {
            case R.id.btn_tag1:
                slot = 1;
                break;

            case R.id.btn_tag2:
                slot = 2;
                break;

            case R.id.btn_tag3:
                slot = 3;
                break;
        }

        // A slot whose mission was sent returns null here, so nothing opens. Its tag button is
        // also hidden by updateMissionViews.
        TaskDescription taskDescription = missions.get(slot);
        if(taskDescription != null) {
            new TextDialog(this, taskDescription.describeDetail);
        }
    }

    @OnClick(R.id.btn_refresh_mission)
    public void onRefreshMissionClick() {
        if(refreshTaskDiamond == 0) {
            return;
        }

        Date date = new Date();
        DateUtils2.recordDate(date);
        SettingsPrefs.getPrefs().getString("ADRefreshDay", "");

        new TextAskDialog(this, getString(R.string.ask_refresh_mission, refreshTaskDiamond),
                new TextAskDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        refreshMissions("0");
                    }
                });
    }

    /**
     * Shared by every request that opens the loading dialog. It keeps the base class's error
     * handling and also closes the dialog so it does not stay on screen.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    private void initViews() {
        classTextViews.add(mClassTextView1);
        classTextViews.add(mClassTextView2);
        classTextViews.add(mClassTextView3);
        missionTextViews.add(mMissionTextView1);
        missionTextViews.add(mMissionTextView2);
        missionTextViews.add(mMissionTextView3);
        hourTextViews.add(mHourTextView1);
        hourTextViews.add(mHourTextView2);
        hourTextViews.add(mHourTextView3);
        tagButtons.add(mTagButton1);
        tagButtons.add(mTagButton2);
        tagButtons.add(mTagButton3);
        hourImageViews.add(mHourImageView1);
        hourImageViews.add(mHourImageView2);
        hourImageViews.add(mHourImageView3);

        // The panels stay invisible until a load succeeds and fades them in. If parsing fails,
        // they stay hidden.
        mMissionLayout1.setAlpha(0f);
        mMissionLayout2.setAlpha(0f);
        mMissionLayout3.setAlpha(0f);
        mCenterLayout.setAlpha(0f);
        mBottomLayout.setAlpha(0f);
        // When the countdown ends, the whole state is reloaded. That reload calls setCountdown
        // again, so the timer restarts for the next period.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                loadExploreData();
            }
        });

        runningAdapter = new RunningMissionListAdapter(this, runningMissions);
        mListView.setAdapter(runningAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index into runningMissions, the list the
                // adapter was built on, so the rows must stay in that list's order.
                TaskInfo task = runningMissions.get(position);
                receiveReward(task);
            }
        });

        loadExploreData();
    }

    /**
     * 取得探险信息
     */
    private void loadExploreData() {
        ApiClient.getInstance().addRequest(new ExploreInfoRequest(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Server time in epoch milliseconds. It drives the countdown only;
                            // endTime below uses the device clock.
                            long time = response.getLong("time");
                            setCountdown(new Date(time));
                            departmentLevel = response.getInt("department_level");
                            memberCount = response.getInt("member_num");
                            taskHour = response.getInt("task_hour");
                            // These keys must match the server's spelling exactly.
                            refreshHourDiamond = response.getInt("refersh_hour_diamond");
                            refreshTaskDiamond = response.getInt("refersh_task_diamond");
                            taskLimit = response.getInt("task_limit");

                            // Copies the level into the shared PlayerState so it is kept beyond
                            // this screen.
                            PlayerState.getInstance().gameConfig.departmentLevel = departmentLevel;

                            // Clearing first means any slot missing from the response shows as
                            // already sent.
                            missions.clear();
                            JSONArray tasks = response.getJSONArray("tasks");
                            for(int i = 0; i < tasks.length(); i ++) {
                                TaskDescription task = TaskDescription.fromJson(tasks.getJSONObject(i));
                                missions.append(task.position, task);
                            }
                            updateMissionViews();

                            runningMissions.clear();
                            JSONArray carriedOutTasks = response.getJSONArray("carried_out_tasks");
                            // One timestamp is read for all tasks, so their end times share the
                            // same base.
                            long now = new Date().getTime();
                            for(int i = 0; i < carriedOutTasks.length(); i ++) {
                                TaskInfo task = TaskInfo.fromJson(carriedOutTasks.getJSONObject(i));
                                // surplusTimes is in seconds. For example, 90 gives now + 90,000
                                // ms, and receiveReward compares that against the device clock.
                                task.endTime = new Date(task.surplusTimes * 1000L + now);
                                runningMissions.add(task);
                            }
                            runningAdapter.notifyDataSetChanged();

                            updateStats();

                            UiUtils.fadeIn(mMissionLayout1, 0);
                            UiUtils.fadeIn(mMissionLayout2, 0);
                            UiUtils.fadeIn(mMissionLayout3, 0);
                            UiUtils.fadeIn(mCenterLayout, 200);
                            UiUtils.fadeIn(mBottomLayout,  400);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ExploreSubBaseActivity.this, "解析错误", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new ErrorToastListener()));
    }

    /**
     * Offers the slot's mission only to mercenaries that are not already on a running task. If
     * every one is busy, it shows a toast instead of the dialog.
     */
    private void sendMercenary(final int slot) {
        final TaskDescription task = missions.get(slot);
        if (task != null) {
            List<MercenarySkill> availableList = new ArrayList<>();
            // A mercenary counts as busy when its info id equals the userId of any running task.
            // Every pair is compared, so the cost is roster size times running count.
            for (MercenarySkill mercenary : mercenaryInfo.mercenaries) {
                boolean add = true;
                for (TaskInfo runningMission : runningMissions) {
                    if (runningMission.detail.getUserId().equals(mercenary.info.getId())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    availableList.add(mercenary);
                }
            }

            if (availableList.size() > 0) {
                new MercenarySendDialog(
                        ExploreSubBaseActivity.this,
                        availableList,
                        task,
                        new MercenarySendDialog.OnMercenarySentListener() {
                            @Override
                            public void onMercenarySent(TaskInfo newTask) {
                                runningAdapter.add(newTask);
                                // Hours are subtracted locally rather than reloaded. For example,
                                // 10 hours left minus a 3-hour mission shows 7H.
                                taskHour -= task.hour;
                                updateStats();
                                // Removing the key makes updateMissionViews switch this slot to
                                // the sent state.
                                missions.remove(slot);
                                updateMissionViews();
                            }
                        });
            } else {
                Toast.makeText(ExploreSubBaseActivity.this, getString(R.string.mercenary_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Claims the reward of a finished task and then drops it from the list.
     */
    private void receiveReward(final TaskInfo task) {
        Date now = new Date();
        // Acts only once endTime has passed. Tapping a task that is still running does nothing.
        if(task.endTime.getTime() - now.getTime() < 0) {
            LoadingDialog.getInstance().show(ExploreSubBaseActivity.this);
            ApiClient.getInstance().addRequest(new ReceiveRewardRequest(task.detail.getUserId(), new Response.Listener<RewardBundle>() {
                @Override
                public void onResponse(RewardBundle response) {
                    PlayerState.getInstance().addTimeLimitBuff(task.taskName);
                    ChargeManager.getInstance().showRewards(ExploreSubBaseActivity.this, response.getProps());
                    LoadingDialog.getInstance().dismiss();
                    runningAdapter.remove(task);
                    updateStats();
                    // The completion animation is skipped if the activity is closing by the time
                    // the response arrives.
                    if(!isFinishing()) {
                        new LottieAnimationDialog(ExploreSubBaseActivity.this, "anim_mission_done.json");
                    }
                }
            }, errorListener));
        }
    }

    /**
     * Slot i fills the views at index i - 1. A filled slot shows its grade, grade-based colour,
     * text and hours. An empty slot clears the text, shows the sent label and hides its tag button
     * and hour icon.
     */
    private void updateMissionViews() {
        for(int i = 1; i <= 3; i++) {
            TextView classView = classTextViews.get(i - 1);
            TextView missionView = missionTextViews.get(i - 1);
            TextView hourView = hourTextViews.get(i - 1);
            Button tagButton = tagButtons.get(i - 1);
            ImageView hourImageView = hourImageViews.get(i - 1);
            TaskDescription task = missions.get(i);
            if(task != null) {
                classView.setText(UiUtils.getGradeName(task.taskClass));
                classView.setTextColor(androidx.core.content.ContextCompat.getColor(this, UiUtils.getCampColor(task.taskClass)));
                missionView.setText(task.describe);
                hourView.setText(getString(R.string.xH, task.hour));
                tagButton.setVisibility(View.VISIBLE);
                hourImageView.setVisibility(View.VISIBLE);
            }
            else {
                classView.setText(null);
                missionView.setText(null);
                hourView.setText(getString(R.string.sent));
                tagButton.setVisibility(View.INVISIBLE);
                hourImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The response carries the next price and the new total of hours. taskHour is replaced with
     * that total rather than added to.
     */
    private void buyTime(String ad) {
        LoadingDialog.getInstance().show(this);
        ApiClient.getInstance().addRequest(new BuyTaskHourRequest(ad, new Response.Listener<Map<String, Integer>>() {
            @Override
            public void onResponse(Map<String, Integer> result) {
                LoadingDialog.getInstance().dismiss();
                // Both keys must be present, because a missing one unboxes null and throws.
                int diamond = result.get("diamond");
                int hour = result.get("hour");
                refreshHourDiamond = diamond;
                taskHour = hour;
                updateStats();
            }
        }, errorListener));
    }

    /**
     * Replaces all three offered missions with the server's new set and stores the next reroll
     * price.
     */
    private void refreshMissions(String ad) {
        LoadingDialog.getInstance().show(this);
        ApiClient.getInstance().addRequest(new MercenaryTaskRefreshRequest(ad, new Response.Listener<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> result) {
                LoadingDialog.getInstance().dismiss();
                // The map value is cast without a check, so "missions" must hold a List of
                // TaskDescription.
                List<TaskDescription> taskList = (List<TaskDescription>) result.get("missions");
                missions.clear();
                for(TaskDescription task : taskList) {
                    missions.append(task.position, task);
                }
                updateMissionViews();
                refreshTaskDiamond = (int) result.get("diamond");
            }
        }, errorListener));
    }

    /******** 倒计时更新 ********/
    private void setCountdown(Date serverTime) {
        // Computes the milliseconds until the next half-day boundary in GMT+8, plus 5 seconds.
        // Calendar.HOUR is the hour within AM or PM, so calendar1 lands at 00:05 past the start of
        // the current half-day and calendar2 twelve hours after that. For example, at 09:30 GMT+8,
        // t1 is 00:00:05 and t2 is 12:00:05, so the countdown runs 2h 30m 5s.
        Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar1.setTime(serverTime);
        calendar1.set(Calendar.HOUR, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 5);
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar2.setTime(serverTime);
        calendar2.set(Calendar.HOUR, 12);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 5);

        long delta1;
        long t = serverTime.getTime();
        long t1 = calendar1.getTime().getTime();
        long t2 = calendar2.getTime().getTime();
        // Only at or before t1, for example 00:00:02 just after the boundary, does the countdown
        // run to t1, here 3 seconds.
        if(t > t1) {
            delta1 = t2 - t;
        }
        else {
            delta1 = t1 - t;
        }

        mCountdownView.start(delta1);
    }

    /**
     * Shows the running count as "running / limit" using runningMissions.size() and the server's
     * task_limit.
     */
    private void updateStats() {
        mLevelTextView.setText(String.valueOf(departmentLevel));
        mMemberCountTextView.setText(String.valueOf(memberCount));
        mTimeLeftTextView.setText(getString(R.string.xH, taskHour));
        mRunningTextView.setText(getString(R.string.divide, runningMissions.size(), taskLimit));
    }
}
