/*
 * Connects the views of the mercenary detail layout to a MercenaryDetailDialog. The constructor
 * looks up each view by id inside the given root and stores it in a field of the target. Eight of
 * those views also get click listeners that call the matching handler on the target. Those eight
 * clickable views are kept here so that unbind can later detach their listeners. The constructor
 * must run once, against an inflated root, before the target reads any of these fields.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.StateButton;

public class MercenaryDetailDialog_ViewBinding implements Unbinder {
    /**
     * These references to the eight clickable views exist only so unbind can remove their
     * listeners. Views that take no clicks are written to the target and are not kept here.
     */
    private View deleteView;
    private View levelupView;
    private View assignView;
    private View levelTabView;
    private View skillTabView;
    private View skillupView;
    private View skillFaqView;
    private View skillResetView;

    /**
     * Every lookup searches the subtree under view by id, so the root must already hold the whole
     * detail layout. One absent id, or a view of the wrong class, ends construction with an
     * exception.
     */
    public MercenaryDetailDialog_ViewBinding(MercenaryDetailDialog target, View view) {
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // the handler in the message. castView then checks the class, so btn_delete must be a
        // Button.
        View view2 = Utils.findRequiredView(view, R.id.btn_delete, "field 'mDeleteButton' and method 'onDeleteClick'");
        target.mDeleteButton = Utils.castView(view2, R.id.btn_delete, "field 'mDeleteButton'", Button.class);
        deleteView = view2;
        // ButterKnife's debouncing listener drops a click that arrives before its re-enable,
        // posted to the main thread, has run. Its flag is static, so it is shared by every such
        // listener. A quick double tap therefore calls onDeleteClick once, and a tap on another
        // bound button in that same moment is dropped as well.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        // Views that only display data are looked up and cast in one step and get no listener.
        target.mCircleImageView = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'mCircleImageView'", CircleImageView.class);
        target.mClassImageView = Utils.findRequiredViewAsType(view, R.id.iv_class, "field 'mClassImageView'", ImageView.class);
        target.mNicknameView = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'mNicknameView'", NicknameView.class);
        target.mLevelTextView = Utils.findRequiredViewAsType(view, R.id.tv_level, "field 'mLevelTextView'", TextView.class);
        target.mAbilityTextView = Utils.findRequiredViewAsType(view, R.id.tv_ability, "field 'mAbilityTextView'", TextView.class);
        target.mTypeImageView = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
        target.mExpProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_exp, "field 'mExpProgressBar'", ProgressBar.class);
        target.mExpTextView = Utils.findRequiredViewAsType(view, R.id.tv_exp, "field 'mExpTextView'", TextView.class);
        target.mLevelLayout = Utils.findRequiredViewAsType(view, R.id.cl_level, "field 'mLevelLayout'", ConstraintLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.btn_levelup, "field 'mLevelupButton' and method 'onLevelupClick'");
        target.mLevelupButton = Utils.castView(view3, R.id.btn_levelup, "field 'mLevelupButton'", ImageButton.class);
        levelupView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLevelupClick();
            }
        });
        // StateButton is a project widget, and the cast succeeds only if the layout declares that
        // class or a subclass for btn_assign.
        View view4 = Utils.findRequiredView(view, R.id.btn_assign, "field 'mAssignButton' and method 'onAssignClick'");
        target.mAssignButton = Utils.castView(view4, R.id.btn_assign, "field 'mAssignButton'", StateButton.class);
        assignView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAssignClick();
            }
        });
        target.mSkillLayout = Utils.findRequiredViewAsType(view, R.id.cl_skill, "field 'mSkillLayout'", ConstraintLayout.class);
        // rb1 and rb2 are RadioButtons stored as mLevelButton and mSkillButton. After the debounce
        // check, a click on rb1 calls levelChangeClick and a click on rb2 calls skillChangeClick.
        View view5 = Utils.findRequiredView(view, R.id.rb1, "field 'mLevelButton' and method 'levelChangeClick'");
        target.mLevelButton = Utils.castView(view5, R.id.rb1, "field 'mLevelButton'", RadioButton.class);
        levelTabView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.levelChangeClick();
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.rb2, "field 'mSkillButton' and method 'skillChangeClick'");
        target.mSkillButton = Utils.castView(view6, R.id.rb2, "field 'mSkillButton'", RadioButton.class);
        skillTabView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skillChangeClick();
            }
        });
        target.mSkillImageView = Utils.findRequiredViewAsType(view, R.id.iv_skill, "field 'mSkillImageView'", ImageView.class);
        target.mSkillTextView = Utils.findRequiredViewAsType(view, R.id.tv_skill, "field 'mSkillTextView'", TextView.class);
        target.mSkillContentTextView = Utils.findRequiredViewAsType(view, R.id.tv_skill_content, "field 'mSkillContentTextView'", TextView.class);
        View view7 = Utils.findRequiredView(view, R.id.btn_skillup, "field 'mSkillupButton' and method 'skillupClick'");
        target.mSkillupButton = Utils.castView(view7, R.id.btn_skillup, "field 'mSkillupButton'", StateButton.class);
        skillupView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skillupClick();
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.btn_faq, "field 'mSkillFaqButton' and method 'skillFaqClick'");
        target.mSkillFaqButton = Utils.castView(view8, R.id.btn_faq, "field 'mSkillFaqButton'", ImageButton.class);
        skillFaqView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skillFaqClick();
            }
        });
        // This is the last binding. If any earlier lookup threw, this listener and its stored
        // reference are never set.
        View view9 = Utils.findRequiredView(view, R.id.ib_reset, "field 'mSkillResetButton' and method 'skillResetClick'");
        target.mSkillResetButton = Utils.castView(view9, R.id.ib_reset, "field 'mSkillResetButton'", ImageButton.class);
        skillResetView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skillResetClick();
            }
        });
    }

    /**
     * Removes the click listener from each stored view and drops the reference, so this object no
     * longer holds the views. The target's own view fields keep their values. It dereferences
     * every stored view, so it relies on the constructor having completed.
     */
    @Override
    public void unbind() {
        deleteView.setOnClickListener(null);
        deleteView = null;
        levelupView.setOnClickListener(null);
        levelupView = null;
        assignView.setOnClickListener(null);
        assignView = null;
        levelTabView.setOnClickListener(null);
        levelTabView = null;
        skillTabView.setOnClickListener(null);
        skillTabView = null;
        skillupView.setOnClickListener(null);
        skillupView = null;
        skillFaqView.setOnClickListener(null);
        skillFaqView = null;
        skillResetView.setOnClickListener(null);
        skillResetView = null;
    }
}
