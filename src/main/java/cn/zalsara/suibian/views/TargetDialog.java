/*
 * Shows a full-screen pre-battle dialog that compares the player's unit with an enemy unit and
 * starts the attack. Either constructor stores both units and immediately calls showDialog, which
 * fills both stat columns and shows an estimated win rate. Picking an item through onClickItem
 * recomputes that estimate. onClickAttack runs BattleSimulator.fight locally, then reports the
 * outcome to the server. It sends OccupyPoiRequest when the dialog was built from a MineInfo and
 * AttackBaseRequest otherwise, and passes the result, log and rewards to BattleResultListener when
 * the server answers.
 */
package cn.zalsara.suibian.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.battle.AttackTarget;
import cn.zalsara.suibian.models.MineInfo;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.AttackBaseRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.OccupyPoiRequest;
import cn.zalsara.suibian.utils.BattleSimulator;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.widgets.AvatarView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TargetDialog {
  /**
   * Receives the locally simulated outcome, the log lines that fight filled, and the products from
   * the server's reward bundle.
   */
  public static interface BattleResultListener {
    void onResult(boolean success, List<String> log, List<Product> rewards);
  }

  @BindView(R.id.av_my)
  AvatarView mMyAvatarView;

  @BindView(R.id.iv_focus)
  ImageView mFocusImageView;

  @BindView(R.id.tv_chance)
  TextView mChanceTextView;

  @BindView(R.id.tv_my_name)
  TextView mMyNameTextView;

  @BindView(R.id.tv_my_cp)
  TextView mMyCPTextView;

  @BindView(R.id.tv_my_battle)
  TextView mMyBattleTextView;

  @BindView(R.id.tv_my_defend)
  TextView mMyDefendTextView;

  @BindView(R.id.tv_my_scout)
  TextView mMyScoutTextView;

  @BindView(R.id.tv_enemy_name)
  TextView mEnemyNameTextView;

  @BindView(R.id.tv_enemy_cp)
  TextView mEnemyCPTextView;

  @BindView(R.id.tv_enemy_battle)
  TextView mEnemyBattleTextView;

  @BindView(R.id.tv_enemy_defend)
  TextView mEnemyDefendTextView;

  @BindView(R.id.tv_enemy_scout)
  TextView mEnemyScoutTextView;

  @BindView(R.id.av_enemy)
  AvatarView mEnemyAvatarView;

  @BindView(R.id.iv_base)
  ImageView mEnemyBaseImageView;

  @BindView(R.id.btn_item)
  ImageButton mItemButton;

  private Context context;
  private BattleResultListener resultListener;
  private Dialog dialog;
  /**
   * Set only by the MineInfo constructor; whether it is null decides the request type and whether
   * the random seed is applied.
   */
  private MineInfo target;
  private AttackTarget myUnit;
  private AttackTarget enemyUnit;
  /**
   * Null until an item is chosen; while null, item id 0 is passed to the simulator.
   */
  private Product selectedItem;
  /**
   * Blocks further attacks while a request is in flight: it is set just before the request and
   * reset only by the error callback, since the success path closes the dialog.
   */
  private boolean attacking = false;
  /**
   * This one error handler serves both request types. It shows the error through the parent class,
   * closes the loading dialog and re-enables attacking so the player can try again.
   */
  private ErrorToastListener attackCallback = new ErrorToastListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      super.onErrorResponse(error);
      LoadingDialog.getInstance().dismiss();
      attacking = false;
    }
  };

  /**
   * Turns a win probability in [0, 1] into a whole percentage by truncating, not rounding: 0.678
   * becomes 67.8 and is shown as "67%".
   */
  private String formatChance(float chance) {
    // Close matches never show a certain win or loss
    if (Math.abs(myUnit.hp - enemyUnit.hp) < 200) {
      // With hp 1000 against 1100 the gap is 100, so an estimated 0 is shown as about 5% and 1 as
      // about 95%. A gap of 200 or more leaves the extremes unchanged.
      if (chance == 0) {
        chance = 0.05f;
      }

      if (chance == 1) {
        chance = 0.95f;
      }
    }

    // "##" keeps no decimal places, and DOWN cuts toward zero.
    DecimalFormat df = new DecimalFormat("##");
    df.setRoundingMode(RoundingMode.DOWN);

    return df.format(chance * 100) + "%";
  }

  public TargetDialog(Context context, MineInfo target,
      BattleResultListener resultListener) {
    this.context = context;
    // From a MineInfo, the player's side is its own base and the enemy side is the bases value.
    myUnit = target.getOwnBase();
    enemyUnit = target.getBases();
    this.resultListener = resultListener;
    this.target = target;
    showDialog();
  }

  public TargetDialog(Context context, AttackTarget myUnit,
      AttackTarget enemyUnit, BattleResultListener resultListener) {
    this.context = context;
    this.myUnit = myUnit;
    this.enemyUnit = enemyUnit;
    this.resultListener = resultListener;
    showDialog();
  }

  private void showDialog() {
    // With a non-null root and no attach flag, the layout is added to the new FrameLayout and that
    // wrapper is returned as rootView.
    View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_target,
        new FrameLayout(context));

    // Must run before any of the m*View fields below are touched.
    ButterKnife.bind(this, rootView);

    dialog = new AlertDialog.Builder(context, R.style.custom_dialog).create();
    // The dialog is shown first; its window content is then replaced with rootView and stretched
    // to fill the screen.
    dialog.show();

    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT);
      dialogWindow.setContentView(rootView);
    }

    mEnemyAvatarView.setUser(enemyUnit.owner);
    // Combat power is the plain sum of the three stats: 30 attack, 20 defense and 10 speed shows
    // 60.
    mEnemyCPTextView.setText(
        String.valueOf(enemyUnit.attack + enemyUnit.defense + enemyUnit.speed));
    mEnemyBattleTextView.setText(String.valueOf(enemyUnit.attack));
    mEnemyDefendTextView.setText(String.valueOf(enemyUnit.defense));
    mEnemyScoutTextView.setText(String.valueOf(enemyUnit.speed));
    mEnemyNameTextView.setText(
            enemyUnit.owner.getNickname());

    mMyAvatarView.setUser(myUnit.owner);
    mMyCPTextView.setText(
        String.valueOf(myUnit.attack + myUnit.defense + myUnit.speed));
    mMyBattleTextView.setText(String.valueOf(myUnit.attack));
    mMyDefendTextView.setText(String.valueOf(myUnit.defense));
    mMyScoutTextView.setText(String.valueOf(myUnit.speed));
    mMyNameTextView.setText(
            myUnit.owner.getNickname());

    mEnemyBaseImageView
        .setImageResource(UiUtils.getDrawableId("base_construct" + enemyUnit.baseStyle));

    // The first estimate uses item id 0, meaning no item.
    mChanceTextView.setText(formatChance(
        BattleSimulator.estimateWinRate(myUnit, enemyUnit, 0)));

    // Spins the focus image around its own centre once every three seconds at constant speed, for
    // 99999 repeats (about 83 hours).
    RotateAnimation animation =
        new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(3000);
    animation.setRepeatCount(99999);
    animation.setInterpolator(new LinearInterpolator());
    mFocusImageView.startAnimation(animation);
  }

  public void dismissDialog() {
    // Nulling the dialog makes a second call do nothing.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  @OnClick({R.id.iv_focus, R.id.btn_attack})
  void onClickAttack() {
    // Rapid clicks and a pending attack are both rejected before any simulation runs.
    if (UiUtils.isRapidClick()) {
      return;
    }

    if (attacking) {
      return;
    }

    final List<String> log = new ArrayList<>();
    // The seed reaches the enemy unit and the server only on the MineInfo path; the base attack
    // does not use it.
    final int chaosNumber = new Random().nextInt();

    if (target != null) {
      enemyUnit.seed = chaosNumber;
    }

    // The battle is decided here on the device: the server receives only the boolean outcome, and
    // log collects the rounds shown to the player.
    final boolean success = BattleSimulator.fight(myUnit,
        enemyUnit, selectedItem == null ? 0 : Integer.parseInt(selectedItem.getId()), log);

    // Attacking your own unit is rejected with a "data error" toast. This check runs after the
    // simulation but before any request is sent.
    if (myUnit.owner.getUserId().equals(enemyUnit.owner.getUserId())) {
      Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT)
          .show();
      return;
    }

    // An empty log is taken to mean the simulator could not run this battle, and the user is told
    // to upgrade the app.
    if (log.size() == 0) {
      Toast.makeText(context, "版本过低，请升级APP版本", Toast.LENGTH_SHORT)
          .show();
      return;
    }

    attacking = true;
    LoadingDialog.getInstance().show(context);

    if (target == null) {
      ApiClient.getInstance().addRequest(new AttackBaseRequest(
          enemyUnit.owner.getUserId(),
          selectedItem != null ? selectedItem.getId() : null,
          success, new Response.Listener<RewardBundle>() {
        @Override
        public void onResponse(RewardBundle response) {
          LoadingDialog.getInstance().dismiss();
          // After a base attack, the pulse counter in the shared game config is reset to zero; the
          // occupy path leaves it unchanged.
          PlayerState.getInstance().gameConfig.pulseCount = 0;

          resultListener.onResult(success, log,
              response.getProps());
          dismissDialog();
        }
      }, attackCallback));
    } else {
      // Occupying sends the army's marker id together with the same seed used for the local fight.
      ApiClient.getInstance().addRequest(new OccupyPoiRequest(
          target.getArmy().markerId,
          selectedItem != null ? selectedItem.getId() : null,
          chaosNumber, success, new Response.Listener<RewardBundle>() {
        @Override
        public void onResponse(RewardBundle response) {
          LoadingDialog.getInstance().dismiss();
          resultListener.onResult(success, log,
              response.getProps());
          dismissDialog();
        }
      }, attackCallback));

    }
  }

  @OnClick(R.id.btn_item)
  void onClickItem() {
    // A null list shows a "no items available" toast instead of the picker.
    List<Product> items = UserItemBag.getInstance().getItems110To127();
    if (items != null) {
      new SelectItemDialog(context, items, new SelectItemDialog.ItemSelectListener() {
        @Override
        public void onItemSelected(Product item) {
          // Choosing an item changes the button icon and recomputes the estimate, using the item's
          // id parsed as an integer.
          selectedItem = item;
          mItemButton.setImageResource(item.getIconRes());
          mChanceTextView.setText(formatChance(
              BattleSimulator.estimateWinRate(myUnit, enemyUnit,
                  Integer.parseInt(selectedItem.getId()))));
        }
      });
    } else {
      Toast.makeText(context, "无可用道具", Toast.LENGTH_SHORT).show();
    }
  }
}
