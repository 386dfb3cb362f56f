/*
 * Binds an UpgradeFragment's view fields and click handlers to views found under a given root
 * view, and later detaches the handlers. The constructor looks up each required view by id through
 * the ButterKnife Utils helpers, which throw if a view is missing or has the wrong type, and
 * assigns it to the target's fields. Three buttons get debouncing click listeners that forward to
 * the fragment's handler methods. Those button views are kept in fields so that unbind can clear
 * their listeners; unbind must follow construction and run only once, because it nulls those
 * fields.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class UpgradeFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the view and remove its listener.
     */
    private View upgradeTimesView;
    private View recoverView;
    private View itemSkillView;

    public UpgradeFragment_ViewBinding(final UpgradeFragment target, View source) {
        target.mLimitNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_limit_num, "field 'mLimitNumTextView'", TextView.class);
        target.mLimitUpgradeButton = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_limit, "field 'mLimitUpgradeButton'", Button.class);
        target.mFixedGainTextView = Utils.findRequiredViewAsType(source, R.id.tv_fixed_gain, "field 'mFixedGainTextView'", TextView.class);
        target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_upgrade_category, "field 'mCategoryRecyclerView'", RecyclerView.class);
        target.mFixedLayout = Utils.findRequiredViewAsType(source, R.id.rl_fixed, "field 'mFixedLayout'", RelativeLayout.class);
        // This button is both a typed field and a click target, so it is found once as a plain
        // View, then cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_upgrade_num, "field 'mLimitUpgradeTimesButton' and method 'onUpgradeTimesClick'");
        target.mLimitUpgradeTimesButton = Utils.castView(view, R.id.btn_upgrade_num, "field 'mLimitUpgradeTimesButton'", StateButton.class);
        upgradeTimesView = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so a fast double tap fires onUpgradeTimesClick once.
        upgradeTimesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpgradeTimesClick();
            }
        });
        target.mItemSkillLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_skill, "field 'mItemSkillLayout'", RelativeLayout.class);
        target.mItemSkillLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_item_skill_level, "field 'mItemSkillLevelTextView'", TextView.class);
        target.mItemSkillExpTextView = Utils.findRequiredViewAsType(source, R.id.tv_item_skill_exp, "field 'mItemSkillExpTextView'", TextView.class);
        // btn_recover has no field on the fragment; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btn_recover, "method 'onRecoverClick'");
        recoverView = view;
        recoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecoverClick();
            }
        });
        // Like btn_recover, btn_item_skill is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.btn_item_skill, "method 'onItemSkillClick'");
        itemSkillView = view;
        itemSkillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemSkillClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture the fragment; a second call would hit the nulled fields and throw
        // NullPointerException.
        upgradeTimesView.setOnClickListener(null);
        upgradeTimesView = null;
        recoverView.setOnClickListener(null);
        recoverView = null;
        itemSkillView.setOnClickListener(null);
        itemSkillView = null;
    }
}
