/*
 * Shows and edits the defence state of one sub-base: its level, member count and combined ability,
 * an equipment panel, and a horizontal row of mercenary deployment slots. onCreate builds the slot
 * row and then requests the base info. The response fills the shared fields, rebuilds deploySlots
 * from them and calls refreshUi, which redraws every figure from those fields. Picking, removing
 * and charging all change the same fields and redraw through refreshUi, while submitDeploy sends
 * the whole slot list to the server. DmListRequest, SetMercenarysRequest, ChargeEquipmentRequest
 * and the mercenary screen are all given the same value 4. refreshUi reads equipment and
 * subBaseInfo, so it must not run before the first info response has been parsed.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.view.View;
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
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.CmLimitInfo;
import cn.zalsara.suibian.models.Equipment;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.models.MercenaryList;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ChargeEquipmentRequest;
import cn.zalsara.suibian.request.DefenceInfoRequest;
import cn.zalsara.suibian.request.DmListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SetMercenarysRequest;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DefendSubBaseActivity extends BaseActivity {

  @BindView(R.id.tv_level) TextView mLevelTextView;
  @BindView(R.id.tv_member_count) TextView mMemberCountTextView;
  @BindView(R.id.tv_ability) TextView mAbilityTextView;
  @BindView(R.id.cl_eqm) ConstraintLayout mEquipmentLayout;
  @BindView(R.id.pv_energy) StepProgressView mEquipmentEnergyProgressView;
  @BindView(R.id.tv_eqm_level) TextView mEquipmentLevelTextView;
  @BindView(R.id.tv_eqm_ability) TextView mEquipmentAbilityTextView;
  @BindView(R.id.pb_eqm) ProgressBar mEquipmentLevelProgressBar;
  @BindView(R.id.rv) RecyclerView mRecyclerView;
  @BindView(R.id.tv_deploy_count) TextView mDeployCountTextView;
  @BindView(R.id.tv_deploy_ability) TextView mDeployAbilityTextView;
  @BindView(R.id.btn_deploy) StateButton mDeployButton;
  @BindView(R.id.cl_deploy) ConstraintLayout mDeployLayout;

  private DeployAdapter deployAdapter;
  /**
   * Slot list shared with deployAdapter, which draws this same list object. It is therefore
   * cleared and refilled in place or changed with set, and never replaced.
   */
  private List<MercenarySkill> deploySlots = new ArrayList<>();
  private int departmentLevel;
  private int memberCount;
  private int totalAbility;
  private Equipment equipment;
  private int additionalValue;
  private MercenaryList mercenaryList;
  private CmLimitInfo subBaseInfo;
  /**
   * Used for requests that open the loading dialog, so a failure runs the ErrorToastListener
   * handling and also closes the dialog. loadSubBaseInfo opens no dialog, so it uses a plain
   * ErrorToastListener.
   */
  private ErrorToastListener errorListener = new ErrorToastListener() {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
      super.onErrorResponse(volleyError);
      LoadingDialog.getInstance().dismiss();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_defend_sub_base);
    ButterKnife.bind(this);

    // The adapter must exist before the info request is sent, because the response handler ends in
    // refreshUi, which notifies deployAdapter.
    initRecyclerView();
    loadSubBaseInfo();
  }

  private void fillDeploySlots() {
    deploySlots.clear();
    // deploySlots always holds exactly cmLimit entries. Empty slots are placeholder
    // MercenarySkill objects whose info is null, so slot indexes stay stable for set() calls.
    for (int i = 0; i < subBaseInfo.cmLimit; i++) {
      // Entries of cms beyond cmLimit are dropped. With cmLimit 3 and two cms, the slots are
      // cms[0], cms[1] and one empty placeholder.
      if (i < subBaseInfo.cms.size()) {
        MercenarySkill m = subBaseInfo.cms.get(i);
        deploySlots.add(m);
      } else {
        deploySlots.add(new MercenarySkill());
      }
    }
  }

  private void initRecyclerView() {
    // An empty slot's add button deploys through the picker; remove mode clears a slot.
    deployAdapter = new DeployAdapter(deploySlots, new DeployAdapter.OnDeployListener() {
      @Override
      public void onDeploy(int position) {
        pickMercenary(position);
      }

      @Override
      public void onRemove(int position) {
        removeMercenary(position);
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(deployAdapter);

    // Both panels start fully transparent and are faded in only once the info response has filled
    // the fields they show.
    mEquipmentLayout.setAlpha(0f);
    mDeployLayout.setAlpha(0f);
  }

  private void loadSubBaseInfo() {
    DefenceInfoRequest request = new DefenceInfoRequest(new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          departmentLevel = response.getInt("department_level");
          memberCount = response.getInt("member_num");
          totalAbility = response.getInt("total_ability");
          // optInt yields 0 when additional_value is absent. The three getInt calls instead throw
          // JSONException and skip the rest of the handler.
          additionalValue = response.optInt("additional_value");
          // Both objects are parsed into locals first, so a JSONException from either leaves
          // equipment and subBaseInfo as they were.
          Equipment e = Equipment.fromJson(response, 4);
          CmLimitInfo csi = CmLimitInfo.fromJson(response);
          equipment = e;
          subBaseInfo = csi;

          fillDeploySlots();
          refreshUi();

          UiUtils.fadeIn(mEquipmentLayout, 0L);
          UiUtils.fadeIn(mDeployLayout, 200L);
        } catch (JSONException e) {
          e.printStackTrace();
          Toast.makeText(DefendSubBaseActivity.this, "解析错误", Toast.LENGTH_LONG).show();
        }
      }
    }, new ErrorToastListener());
    ApiClient.getInstance().addRequest(request);
  }

  /**
   * On the first call, fetches the mercenary list with the loading dialog open, caches it in
   * mercenaryList and calls itself again. Later calls reuse the cache, so the list is not fetched
   * again while this activity lives.
   */
  private void pickMercenary(final int slotIndex) {
    if (mercenaryList == null) {
      LoadingDialog.getInstance().show(this);
      DmListRequest request = new DmListRequest(4, new Response.Listener<MercenaryList>() {
        @Override
        public void onResponse(MercenaryList response) {
          LoadingDialog.getInstance().dismiss();
          mercenaryList = response;
          pickMercenary(slotIndex);
        }
      }, errorListener);
      ApiClient.getInstance().addRequest(request);
      return;
    }

    final List<MercenarySkill> candidates = new ArrayList<>();
    // A mercenary is a candidate only if no filled slot holds the same info id; placeholders have
    // null info and never match. With slots holding ids A and B and a list of A, B and C, only C
    // is offered.
    for (MercenarySkill m : mercenaryList.mercenaries) {
      boolean deployed = false;
      for (MercenarySkill d : deploySlots) {
        if (d.info != null && d.info.getId().equals(m.info.getId())) {
          deployed = true;
          break;
        }
      }
      if (!deployed) {
        candidates.add(m);
      }
    }

    if (candidates.size() > 0) {
      new DeployMercenaryDialog(DefendSubBaseActivity.this, candidates, new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
          // The dialog was built from candidates, so its position indexes that filtered list, not
          // mercenaryList.
          MercenarySkill m = candidates.get(position);
          deploySlots.set(slotIndex, m);
          refreshUi();

          // Outside remove mode a pick is sent at once. In remove mode the send waits for
          // deployClick, which submits when that mode is left.
          if (!deployAdapter.getRemoveMode()) {
            submitDeploy();
          }
        }
      });
    } else {
      Toast.makeText(DefendSubBaseActivity.this, "无可用佣兵", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Only clears the slot locally by putting back a placeholder; the server sees the change the
   * next time submitDeploy runs.
   */
  private void removeMercenary(int slotIndex) {
    deploySlots.set(slotIndex, new MercenarySkill());
    refreshUi();
  }

  /**
   * Sends every slot in slot order, placeholders included. There is no success listener, so the
   * screen keeps its local state whatever the server returns, and failures go through
   * errorListener.
   */
  private void submitDeploy() {
    SetMercenarysRequest request = new SetMercenarysRequest(deploySlots, 4, null, errorListener);
    ApiClient.getInstance().addRequest(request);
  }

  /**
   * Recomputes every displayed figure from the fields and redraws the slot row.
   */
  private void refreshUi() {
    int equipmentAbility = 0;
    int mercenaryAbility = 0;
    int deployCount = 0;

    // Equipment adds ability only when it has a level and some energy. At level 0 its panel is
    // hidden and it adds nothing.
    if (equipment.level > 0) {
      if (equipment.energy > 0) {
        equipmentAbility = equipment.getTotalEnergyCost();
      }

      mEquipmentLayout.setVisibility(View.VISIBLE);
      mEquipmentLevelTextView.setText("L" + equipment.level);
      mEquipmentAbilityTextView.setText("+" + equipmentAbility);
      mEquipmentEnergyProgressView.setProgress(equipment.energy);
      // Crystal progress as a percentage: an upCrystal of 45 against a cost of 60 gives 0.75 × 100
      // = 75.
      mEquipmentLevelProgressBar.setProgress((int) (equipment.upCrystal / (float) equipment.getCrystalCost() * 100));
    } else {
      mEquipmentLayout.setVisibility(View.GONE);
    }

    // Placeholders have null info, so only filled slots add to the count and to the mercenary
    // ability.
    for (MercenarySkill m : deploySlots) {
      if (m.info != null) {
        mercenaryAbility += m.ability;
        deployCount++;
      }
    }
    deployAdapter.notifyDataSetChanged();

    // The shown ability is a base of 500 plus equipment, mercenaries, a tenth of totalAbility
    // (integer division) and the extra value. For example, 30 for equipment, 120 for mercenaries,
    // a totalAbility of 2345 and an additional value of 5 give 500 + 30 + 120 + 234 + 5 = 889.
    int ability = 500 + equipmentAbility + mercenaryAbility + totalAbility / 10 + additionalValue;
    mLevelTextView.setText(getString(R.string.camp_map_level2, departmentLevel));
    mMemberCountTextView.setText(String.valueOf(memberCount));
    mAbilityTextView.setText(String.valueOf(ability));
    // Shows the filled slots against cmLimit through the divide string resource.
    mDeployCountTextView.setText(getString(R.string.divide, deployCount, subBaseInfo.cmLimit));
    mDeployAbilityTextView.setText("+" + mercenaryAbility);
  }

  @OnClick(R.id.btn_close)
  void closeClick() {
    finish();
  }

  @OnClick(R.id.btn_bar)
  void onBarClick() {
    SubBaseMercenarysActivity.start(this, 4);
  }

  /**
   * Toggles remove mode. Leaving it sends the current slots first, so picks and removals made
   * while editing reach the server in one request. Entering it only switches the adapter and the
   * button's look.
   */
  @OnClick(R.id.btn_deploy)
  void deployClick() {
    if (deployAdapter.getRemoveMode()) {
      submitDeploy();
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

  @OnClick(R.id.btn_energy)
  void energyClick() {
    if (equipment == null) {
      return;
    }
    // An energy of 12 or more counts as full, and nothing is charged.
    if (equipment.energy >= 12) {
      Toast.makeText(this, "当前能量已满", Toast.LENGTH_SHORT).show();
      return;
    }

    // Charging needs an energy item from the local bag; without one the user only gets a toast.
    final Product product = UserItemBag.getInstance().findEnergyItem();
    if (product != null) {
      new ItemDialog(this, 1, product, new ItemDialog.OnConfirmListener() {
        @Override
        public void onConfirm() {
          LoadingDialog.getInstance().show(DefendSubBaseActivity.this);
          ChargeEquipmentRequest request = new ChargeEquipmentRequest(4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              LoadingDialog.getInstance().dismiss();
              // On success the local state is updated without reading the server again: energy
              // grows by 6, one item is taken from the bag, and the screen redraws.
              equipment.energy += 6;
              UserItemBag.getInstance().consumeOne(product.getId());
              refreshUi();
            }
          }, errorListener);
          ApiClient.getInstance().addRequest(request);
        }
      });
    } else {
      Toast.makeText(this, "无可用道具", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.btn_levelup)
  void levelupClick() {
    if (equipment == null) {
      return;
    }
    // The dialog gets the same equipment object and calls back when done; refreshUi then redraws
    // from the fields held here.
    new EquipmentUpgradeDailog(this, equipment, new ActionCallback() {
      @Override
      public void call() {
        refreshUi();
      }
    });
  }
}
