/*
 * Runs a chain of attacks against each target in turn and lists the outcomes in a full-screen
 * dialog that cannot be cancelled. BattleSimulator decides each fight locally with a buffed copy
 * of the attacker, and AttackBaseRequest then reports the outcome. Whether that request succeeds
 * or fails, addResult appends a BattleReport, advances index and starts the next attack, so one
 * request is in flight at a time. When index passes the last target, dismissListener is called; it
 * is also called when the dialog closes.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.battle.BattleReport;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.AttackBaseRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.BattleSimulator;
import cn.zalsara.suibian.views.adapters.OneKeyAttackResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class OneKeyAttackDialog {
    private Dialog dialog;
    private Context context;
    private List<AttackTarget> targets;
    private List<BattleReport> resultItems;
    private AttackTarget attacker;
    private ActionCallback dismissListener;
    private OneKeyAttackResultAdapter resultAdapter;
    /**
     * Position in targets of the attack in progress; it only moves forward, in addResult.
     */
    private int index;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    public OneKeyAttackDialog(Context context, List<AttackTarget> targets,
                              AttackTarget attacker, ActionCallback dismissListener) {
        this.context = context;
        this.targets = targets;
        this.attacker = attacker;
        this.dismissListener = dismissListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_key_attack, new FrameLayout(context));
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
        dialog.show();
        // Back presses and outside taps cannot close the dialog, so leaving goes through the OK
        // button.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissListener.call();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setContentView(view);
        }

        // The adapter holds this same list, so each add in addResult must be followed by a notify
        // call.
        resultItems = new ArrayList<>();
        resultAdapter = new OneKeyAttackResultAdapter(resultItems);
        mRecyclerView.setAdapter(resultAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        index = 0;
        attackNext();

        // Resets pulseCount in the shared game config once the attack chain has been started.
        PlayerState.getInstance().gameConfig.pulseCount = 0;
    }

    private void attackNext() {
        // Ends the chain; with an empty targets list this fires during construction, before any
        // request.
        if (index >= targets.size()) {
            dismissListener.call();
            return;
        }
        AttackTarget target = targets.get(index);
        AttackTarget attack = attacker;
        // Bonuses go on a clone so they do not pile up on attacker across targets: attack 100 with
        // bonus 20 gives 120 in every fight while attacker stays 100. If clone throws, the
        // original attacker is used without bonuses.
        try {
            attack = (AttackTarget) attacker.clone();
            attack.attack += PlayerState.getInstance().getAttackBonus();
            attack.defense += PlayerState.getInstance().getDefenseBonus();
            attack.speed += PlayerState.getInstance().getSpeedBonus();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        boolean battleResult = BattleSimulator.fight(attack, target, 0, null);
        // Both callbacks end in addResult, so a failed request still records the local battle
        // result and the chain goes on.
        ApiClient.getInstance().addRequest(new AttackBaseRequest(target.owner.getUserId(), null, battleResult, new Response.Listener<RewardBundle>() {
            @Override
            public void onResponse(RewardBundle rewardBundle) {
                addResult(target.owner, battleResult, rewardBundle);
            }
        }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                addResult(target.owner, battleResult, null);
            }
        }));
    }

    private void addResult(UserProfile hero, boolean isVictory, RewardBundle reward) {
        BattleReport item = new BattleReport();
        item.battleResult = isVictory;
        // On a failed request reward is null and props stays unset.
        if (reward != null) {
            item.props = reward.getProps();
        }
        item.hero = hero;
        resultItems.add(item);
        // The new item is always the last: after the third add, size is 3 and position 2 is
        // inserted.
        resultAdapter.notifyItemRangeInserted(resultItems.size() - 1, 1);
        index++;
        attackNext();
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        // Removing the dismiss listener first stops dismiss() from calling dismissListener a
        // second time.
        dialog.setOnDismissListener(null);
        dismissListener.call();
        dialog.dismiss();
    }
}
