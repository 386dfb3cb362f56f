/*
 * Loads a sub base's battle data and its challenge-tower level from the server, then shows
 * equipment, mercenary slots and a combined ability score, and handles charging or upgrading
 * equipment, editing slots and fighting the tower. The battle-info response fills the shared
 * fields and rebuilds deployList, a fixed-length slot list that refreshUi and the adapter both
 * read. Tower stats are derived locally from towerLevel by buildTowerInfo. A fight is resolved on
 * the device by BattleSimulator, and only a win is sent to the server. Slot edits are sent through
 * saveDeploy either at once or when remove mode ends.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.CmLimitInfo;
import cn.zalsara.suibian.models.Equipment;
import cn.zalsara.suibian.models.MercenaryList;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BattleInfoRequest;
import cn.zalsara.suibian.request.ChallengeRequest;
import cn.zalsara.suibian.request.ChargeEquipmentRequest;
import cn.zalsara.suibian.request.CurrentLevelRequest;
import cn.zalsara.suibian.request.DmListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SetMercenarysRequest;
import cn.zalsara.suibian.utils.BattleSimulator;
import cn.zalsara.suibian.utils.SeededRandom;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.DeployMercenaryDialog;
import cn.zalsara.suibian.views.EquipmentUpgradeDailog;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.DeployAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.widgets.StateButton;
import cn.zalsara.suibian.views.widgets.StepProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleSubBaseActivity extends BaseActivity {
    @BindView(R.id.cl_tower)
    ConstraintLayout mDeployLayout, mEquipmentLayout, mTowerLayout;
    @BindView(R.id.tv_ability)
    TextView mLevelTextView, mMemberCountTextView, mAbilityTextView;
    @BindView(R.id.tv_eqm_ability)
    TextView mEquipmentLevelTextView, mEquipmentAbilityTextView;
    @BindView(R.id.pv_energy)
    StepProgressView mEquipmentEnergyProgressView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_eqm)
    ProgressBar mEquipmentLevelProgressBar;
    @BindView(R.id.tv_deploy_ability)
    TextView mDeployCountTextView, mDeployAbilityTextView;
    @BindView(R.id.btn_deploy)
    StateButton mDeployButton;
    @BindView(R.id.tv_tower_spd)
    TextView mTowerLevelTextView, mTowerHPTextView, mTowerATKTextView, mTowerDEFTextView, mTowerSPDTextView;
    @BindView(R.id.btn_tower_attack)
    Button mTowerLockButton, mTowerAttackButton;
    @BindView(R.id.iv_tower_base)
    ImageView mTowerBaseImageView;

    /**
     * Built over deployList in setupRecyclerView. Its remove mode decides whether a newly picked
     * mercenary is saved at once or only when deployClick ends the edit.
     */
    private DeployAdapter deployAdapter;
    /**
     * One entry per slot. An entry whose info is null is an empty slot; fillDeployList pads the
     * list to deployInfo.cmLimit entries.
     */
    private List<MercenarySkill> deployList = new ArrayList<>();
    /**
     * Error handler for requests that open the loading dialog, so a failure dismisses the dialog
     * after the base listener has run.
     */
    private ErrorToastListener errorCallback = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };
    private int departmentLevel;
    private int memberCount;
    private int totalAbility;
    /**
     * Read with optInt, so a response without the key gives 0 and adds nothing to the ability sum.
     */
    private int additionalValue;
    /**
     * Null until the battle-info response is parsed, which is why the equipment click handlers
     * return early on null.
     */
    private Equipment equipmentInfo;
    private CmLimitInfo deployInfo;
    /**
     * Fetched on the first chooseMercenary call and then reused for the rest of the activity's
     * life.
     */
    private MercenaryList mercenaryList;

    /**
     * Stays 0 until the current-level response arrives, so the first refreshTower from onResume
     * shows level-0 stats. It is raised by one after each won challenge.
     */
    private int towerLevel;
    /**
     * The player's side in a tower fight. towerAttackClick clones it and adds buffs to the clone,
     * so the buffs never pile up on this stored copy.
     */
    private AttackTarget towerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_sub_base);
        ButterKnife.bind(this);

        setupRecyclerView();

        //get data
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-run on every resume so the lock/attack buttons follow the current aura count, and a
        // level raised after a win shows on return from the fight screen.
        refreshTower();
    }

    /**
     * Sends two independent requests. Nothing orders their responses, and each response updates
     * only its own part of the screen.
     */
    private void loadData() {
        //base info
        ApiClient.getInstance().addRequest(new BattleInfoRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    departmentLevel = response.getInt("department_level");
                    memberCount = response.getInt("member_num");
                    totalAbility = response.getInt("total_ability");
                    additionalValue = response.optInt("additional_value");
                    // The same 3 is also passed to DmListRequest, SetMercenarysRequest,
                    // ChargeEquipmentRequest and SubBaseMercenarysActivity.start in this class.
                    Equipment equipment = Equipment.fromJson(response, 3);
                    CmLimitInfo deployInfo = CmLimitInfo.fromJson(response);
                    BattleSubBaseActivity.this.equipmentInfo = equipment;
                    BattleSubBaseActivity.this.deployInfo = deployInfo;
                    // Must run before refreshUi, which counts slots from deployList and reads
                    // deployInfo.cmLimit.
                    fillDeployList();
                    refreshUi();

                    // The three layouts were set to alpha 0 in setupRecyclerView. The second
                    // argument steps by 200 so they appear one after another.
                    UiUtils.fadeIn(mEquipmentLayout, 0);
                    UiUtils.fadeIn(mDeployLayout, 200);
                    UiUtils.fadeIn(mTowerLayout, 400);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BattleSubBaseActivity.this, "解析错误", Toast.LENGTH_LONG).show();
                }
            }
        }, new ErrorToastListener()));

        //base attack info
        ApiClient.getInstance().addRequest(new CurrentLevelRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    towerLevel = response.getInt("level");
                    // Runs before base_info is parsed because it needs only towerLevel, so the
                    // tower panel updates even if base_info is malformed.
                    refreshTower();

                    JSONObject object = response.getJSONObject("base_info");
                    towerInfo = AttackTarget.fromJson(object);

                    // The model UserProfile is built for the fight. The account singleton with the
                    // same simple name is written fully qualified to tell the two apart.
                    UserProfile profile = new UserProfile();
                    profile.setUserId(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().userIdentifier);
                    profile.setNickname(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().nickname);
                    profile.setCamp(cn.zalsara.suibian.data.UserProfile.getInstance().getAccount().faction);
                    towerInfo.owner = profile;
                    towerInfo.baseStyle = PlayerState.getInstance().gameConfig.baseLevel;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorToastListener()));
    }

    /**
     * On the first call there is no list yet, so it fetches one under the loading dialog and calls
     * itself again with the same slot index. A failed fetch only dismisses the dialog. The second
     * pass offers every mercenary whose user id is not already in a slot; for example, with 5
     * mercenaries and 2 deployed, the dialog lists 3.
     */
    private void chooseMercenary(final int index) {
        if (mercenaryList == null) {
            LoadingDialog.getInstance().show(this);
            ApiClient.getInstance().addRequest(new DmListRequest(3,
                    new Response.Listener<MercenaryList>() {
                        @Override
                        public void onResponse(MercenaryList response) {
                            LoadingDialog.getInstance().dismiss();

                            mercenaryList = response;
                            chooseMercenary(index);
                        }
                    }, errorCallback));
        } else {
            final List<MercenarySkill> available = new ArrayList<>();
            for (MercenarySkill mercenary : mercenaryList.mercenaries) {
                boolean inUse = false;
                for (MercenarySkill exists : deployList) {
                    // Empty slots have null info and are skipped, so they never mark a mercenary
                    // as in use.
                    if (exists.info != null && exists.info.getUserId().equals(mercenary.info.getUserId())) {
                        inUse = true;
                        break;
                    }
                }

                if (!inUse) {
                    available.add(mercenary);
                }
            }

            if (available.size() > 0) {
                new DeployMercenaryDialog(this, available, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        MercenarySkill info = available.get(pos);
                        // Replaces the slot in place, so the list keeps the length of
                        // deployInfo.cmLimit.
                        deployList.set(index, info);
                        refreshUi();
                        // In remove mode the change is held until deployClick saves the whole
                        // list.
                        if (!deployAdapter.getRemoveMode()) {
                            saveDeploy();
                        }
                    }
                });
            } else {
                Toast.makeText(this, "无可用佣兵", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does not save on its own. The cleared slot reaches the server only when deployClick ends
     * remove mode.
     */
    private void clearSlot(int index) {
        deployList.set(index, new MercenarySkill());
        refreshUi();
    }

    /**
     * Sends the whole slot list, empty entries included. There is no success listener, so nothing
     * on screen changes when the save completes.
     */
    private void saveDeploy() {
        ApiClient.getInstance().addRequest(new SetMercenarysRequest(deployList, 3,
                null, errorCallback));
    }

    private void refreshTower() {
        // Only the tower buttons depend on the aura count; the stats below are shown either way.
        if (PlayerState.getInstance().gameConfig.auraCount >= 3000) {
            mTowerLockButton.setVisibility(View.INVISIBLE);
            mTowerAttackButton.setVisibility(View.VISIBLE);
        } else {
            mTowerLockButton.setVisibility(View.VISIBLE);
            mTowerAttackButton.setVisibility(View.INVISIBLE);
        }

        // A fresh object built from towerLevel. Its random id is not shown here.
        AttackTarget info = buildTowerInfo();
        mTowerHPTextView.setText(String.valueOf(info.hp));
        mTowerATKTextView.setText(String.valueOf(info.attack));
        mTowerDEFTextView.setText(String.valueOf(info.defense));
        mTowerSPDTextView.setText(String.valueOf(info.speed));
        mTowerLevelTextView.setText("(" + "第" + towerLevel + "层" + ")");
        mTowerBaseImageView.setImageResource(UiUtils.getDrawableId("base_construct" + info.baseStyle));
    }

    /**
     * Needs equipmentInfo and deployInfo, which are both set by the battle-info response before
     * its first call. Recomputes every shown total from the fields and deployList.
     */
    private void refreshUi() {
        mLevelTextView.setText(getString(R.string.camp_map_level2, departmentLevel));
        mMemberCountTextView.setText(String.valueOf(memberCount));

        int equipmentAbility = 0;
        // Level 0 hides the equipment panel and leaves its ability contribution at 0.
        if (equipmentInfo.level > 0) {
            // Equipment with no energy shows its level but adds 0 ability.
            if (equipmentInfo.energy > 0) {
                equipmentAbility = equipmentInfo.getTotalEnergyCost();
            }

            mEquipmentLayout.setVisibility(View.VISIBLE);
            mEquipmentLevelTextView.setText("L" + equipmentInfo.level);
            mEquipmentAbilityTextView.setText("+" + equipmentAbility);
            mEquipmentEnergyProgressView.setProgress(equipmentInfo.energy);
            // The float cast stops integer division from giving 0. For example, upCrystal 30 and a
            // cost of 120 give 25.
            mEquipmentLevelProgressBar.setProgress((int) (equipmentInfo.upCrystal / (float) equipmentInfo.getCrystalCost() * 100f));
        } else {
            mEquipmentLayout.setVisibility(View.GONE);
        }

        int deployedCount = 0;
        int deployedAbility = 0;
        // Counts only filled slots. For example, 4 slots holding 300 and 500 give a count of 2 and
        // +800.
        for (MercenarySkill info : deployList) {
            if (info.info != null) {
                deployedCount++;
                deployedAbility += info.ability;
            }
        }
        deployAdapter.notifyDataSetChanged();

        // For example, equipment 200, deployed 800, totalAbility 4567 (integer-divided to 456),
        // the fixed 500 and an additional value of 0 give 1956.
        int ability = equipmentAbility + deployedAbility + totalAbility / 10 + 500 + additionalValue;
        mAbilityTextView.setText(String.valueOf(ability));
        mDeployCountTextView.setText(getString(R.string.divide, deployedCount, deployInfo.cmLimit));
        mDeployAbilityTextView.setText("+" + deployedAbility);
    }

    /**
     * Takes the first cmLimit entries from cms and pads the rest with empty MercenarySkill
     * objects. With cmLimit 4 and 2 cms this gives 2 filled and 2 empty slots. Entries past
     * cmLimit are dropped, and a cmLimit of 0 leaves the list empty.
     */
    private void fillDeployList() {
        deployList.clear();
        for (int i = 0; i < deployInfo.cmLimit; i++) {
            if (i < deployInfo.cms.size()) {
                MercenarySkill info = deployInfo.cms.get(i);
                deployList.add(info);
            } else {
                deployList.add(new MercenarySkill());
            }
        }
    }

    /**
     * Must run before any response arrives, because refreshUi calls notifyDataSetChanged on
     * deployAdapter.
     */
    private void setupRecyclerView() {
        // An empty slot's add button deploys through the picker; remove mode clears a slot.
        deployAdapter = new DeployAdapter(deployList, new DeployAdapter.OnDeployListener() {
            @Override
            public void onDeploy(int pos) {
                chooseMercenary(pos);
            }

            @Override
            public void onRemove(int pos) {
                clearSlot(pos);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(deployAdapter);

        //初始设置alpha值为0，使“淡入”具备效果
        mEquipmentLayout.setAlpha(.0f);
        mDeployLayout.setAlpha(.0f);
        mTowerLayout.setAlpha(.0f);
    }

    /**
     * Stats grow by 100 every 5 levels, and the remainder picks one bonus. For example, level 12
     * has remainder 2 and base 1200, giving ATK 1200, DEF 1300, SPD 1200 and HP 3700. Level 14 has
     * remainder 4, so all three stats are 1200 and HP is 3600 + 200 = 3800. A remainder of 0 adds
     * no bonus.
     */
    private AttackTarget buildTowerInfo() {
        AttackTarget info = new AttackTarget();
        //随机id
        info.id = new Random().nextInt();
        //基础属性1000，每5层 +100
        int levelMod = towerLevel % 5;
        int abilityRange = towerLevel / 5 * 100 + 1000;
        info.attack = abilityRange + (levelMod == 1 ? 100 : 0);
        info.defense = abilityRange + (levelMod == 2 ? 100 : 0);
        info.speed = abilityRange + (levelMod == 3 ? 100 : 0);
        info.hp = info.attack + info.defense + info.speed + (levelMod == 4 ? 200 : 0);
        //塔型图，按等级固定随机种子
        info.baseStyle = Math.round(new SeededRandom(towerLevel).nextFloat() * 13);

        return info;
    }

    /**
     * A full charge is 12. A successful charge adds 6 to the local count rather than reloading it,
     * so 6 becomes 12.
     */
    @OnClick(R.id.btn_energy)
    void energyClick() {
        if (equipmentInfo == null) {
            return;
        }
        if (equipmentInfo.energy >= 12) {
            Toast.makeText(this, "当前能量已满", Toast.LENGTH_SHORT).show();
            return;
        }

        // The item is removed from the local bag only after the server accepts the charge.
        final Product item = UserItemBag.getInstance().findEnergyItem();
        if (item == null) {
            Toast.makeText(this, "无可用道具", Toast.LENGTH_SHORT).show();
            return;
        }

        new ItemDialog(this, 1, item, new ItemDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(BattleSubBaseActivity.this);
                ApiClient.getInstance().addRequest(new ChargeEquipmentRequest(3,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LoadingDialog.getInstance().dismiss();
                                equipmentInfo.energy += 6;
                                UserItemBag.getInstance().consumeOne(item.getId());
                                refreshUi();
                            }
                        }, errorCallback));
            }
        });
    }

    @OnClick(R.id.btn_levelup)
    void levelupClick() {
        if (equipmentInfo == null) {
            return;
        }
        // The dialog receives equipmentInfo itself, and the callback redraws the totals from it.
        new EquipmentUpgradeDailog(this, equipmentInfo, new ActionCallback() {
            @Override
            public void call() {
                refreshUi();
            }
        });
    }

    @OnClick(R.id.btn_bar)
    void onBarClick() {
        SubBaseMercenarysActivity.start(this, 3);
    }

    /**
     * Toggles remove mode. Leaving it sends the edited slots with saveDeploy before the button
     * switches back.
     */
    @OnClick(R.id.btn_deploy)
    void deployClick() {
        if (deployAdapter.getRemoveMode()) {
            saveDeploy();
            deployAdapter.setRemoveMode(false);
            deployAdapter.notifyDataSetChanged();
            mDeployButton.setBackgroundResource(R.drawable.btn_light_blue);
            mDeployButton.setText("编辑");
        } else {
            deployAdapter.setRemoveMode(true);
            deployAdapter.notifyDataSetChanged();
            mDeployButton.setBackgroundResource(R.drawable.btn_light_orange);
            mDeployButton.setText("确定");
        }
    }

    @OnClick(R.id.btn_tower_lock)
    void towerLockClick() {
        Toast.makeText(this, "战力3000解锁", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the player side from a buffed clone of towerInfo and the tower side from
     * buildTowerInfo, then resolves the fight locally. A win asks the server for rewards and opens
     * FightActivity with them. A loss opens FightActivity with null rewards and sends nothing.
     */
    @OnClick(R.id.btn_tower_attack)
    void towerAttackClick() {
        try {
            final AttackTarget attacker = (AttackTarget) towerInfo.clone();
            attacker.attack += PlayerState.getInstance().attackBuffValue;
            attacker.defense += PlayerState.getInstance().defenseBuffValue;
            attacker.speed += PlayerState.getInstance().speedBuffValue;
            final AttackTarget defender = buildTowerInfo();
            UserProfile profile = new UserProfile();
            profile.setNickname("第" + towerLevel + "层挑战之塔");
            defender.owner = profile;

            // Left as a raw list for BattleSimulator to fill with the fight log. The same list is
            // handed to FightActivity.
            final List battleLogList = new ArrayList<>();
            boolean win = BattleSimulator.fight(attacker, defender, 0, battleLogList);

            if (win) {
                ApiClient.getInstance().addRequest(new ChallengeRequest(towerLevel,
                        new Response.Listener<List<Product>>() {
                            @Override
                            public void onResponse(List<Product> response) {
                                FightActivity.start(BattleSubBaseActivity.this, attacker, defender, battleLogList,
                                        response);

                                // Raised after FightActivity is started, so the fight screen shows
                                // the level just beaten and onResume shows the next level on
                                // return.
                                towerLevel++;
                            }
                        }, errorCallback));
            } else {
                FightActivity.start(BattleSubBaseActivity.this, attacker, defender, battleLogList,
                        null);

            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }
}
