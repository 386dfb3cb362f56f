/*
 * Wires a TargetDialog to its layout. The constructor looks up every stat, avatar, image and
 * button view by id and stores them in the dialog's package-private fields. It attaches click
 * listeners that route to onClickAttack and onClickItem; the focus image and the attack button
 * both call onClickAttack, so tapping either starts the attack. unbind clears every field and
 * listener and can run only once.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.AvatarView;

public class TargetDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TargetDialog target;

  /**
   * The three clickable views are kept so unbind can detach their listeners; the attack button has
   * no field on the dialog.
   */
  private View focusView;

  private View itemView;

  private View attackView;

  @UiThread
  public TargetDialog_ViewBinding(final TargetDialog target, View source) {
    this.target = target;

    View view;
    // If a required id is missing from the layout, the lookup throws with this description, naming
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'mFocusImageView' and method 'onClickAttack'");
    target.mFocusImageView = Utils.castView(view, R.id.iv_focus, "field 'mFocusImageView'", ImageView.class);
    focusView = view;
    // This debouncing listener ignores a click that follows another before it has been handled. It
    // works on top of the dialog's own rapid-click and in-flight checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttack();
      }
    });
    // These lookups also check the view's class, so a layout with a different widget at one of
    // these ids fails here instead of at first use.
    target.mEnemyBaseImageView = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'mEnemyBaseImageView'", ImageView.class);
    target.mEnemyCPTextView = Utils.findRequiredViewAsType(source, R.id.tv_enemy_cp, "field 'mEnemyCPTextView'", TextView.class);
    target.mEnemyAvatarView = Utils.findRequiredViewAsType(source, R.id.av_enemy, "field 'mEnemyAvatarView'", AvatarView.class);
    target.mEnemyNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_enemy_name, "field 'mEnemyNameTextView'", TextView.class);
    target.mEnemyBattleTextView = Utils.findRequiredViewAsType(source, R.id.tv_enemy_battle, "field 'mEnemyBattleTextView'", TextView.class);
    target.mEnemyDefendTextView = Utils.findRequiredViewAsType(source, R.id.tv_enemy_defend, "field 'mEnemyDefendTextView'", TextView.class);
    target.mEnemyScoutTextView = Utils.findRequiredViewAsType(source, R.id.tv_enemy_scout, "field 'mEnemyScoutTextView'", TextView.class);
    target.mMyCPTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_cp, "field 'mMyCPTextView'", TextView.class);
    target.mMyAvatarView = Utils.findRequiredViewAsType(source, R.id.av_my, "field 'mMyAvatarView'", AvatarView.class);
    target.mMyNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mMyNameTextView'", TextView.class);
    target.mMyBattleTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_battle, "field 'mMyBattleTextView'", TextView.class);
    target.mMyDefendTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_defend, "field 'mMyDefendTextView'", TextView.class);
    target.mMyScoutTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_scout, "field 'mMyScoutTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_item, "field 'mItemButton' and method 'onClickItem'");
    target.mItemButton = Utils.castView(view, R.id.btn_item, "field 'mItemButton'", ImageButton.class);
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem();
      }
    });
    target.mChanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_chance, "field 'mChanceTextView'", TextView.class);
    // Bound for its click only, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_attack, "method 'onClickAttack'");
    attackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog holds no views, and its code uses them without null checks, so its
    // handlers must not run afterwards.
    target.mFocusImageView = null;
    target.mEnemyBaseImageView = null;
    target.mEnemyCPTextView = null;
    target.mEnemyAvatarView = null;
    target.mEnemyNameTextView = null;
    target.mEnemyBattleTextView = null;
    target.mEnemyDefendTextView = null;
    target.mEnemyScoutTextView = null;
    target.mMyCPTextView = null;
    target.mMyAvatarView = null;
    target.mMyNameTextView = null;
    target.mMyBattleTextView = null;
    target.mMyDefendTextView = null;
    target.mMyScoutTextView = null;
    target.mItemButton = null;
    target.mChanceTextView = null;

    // Removing the listeners breaks the views' references back to the dialog.
    focusView.setOnClickListener(null);
    focusView = null;
    itemView.setOnClickListener(null);
    itemView = null;
    attackView.setOnClickListener(null);
    attackView = null;
  }
}
