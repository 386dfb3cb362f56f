/*
 * Binds LoginFragment's annotated views and click handlers. ButterKnife.bind in onCreateView
 * constructs this class, which finds each view by id in the inflated layout and stores it in the
 * fragment's field. It also attaches debounced listeners that call the fragment's close, guest,
 * agreement and privacy methods. The social, mobile and camp buttons get their listeners in
 * onCreateView instead.
 */
package cn.zalsara.suibian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id, or a view of the wrong type, makes the bind fail with
     * an error that names the field or method given in the description string.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View view) {
        target.mQQButton = Utils.findRequiredViewAsType(view, R.id.login_qq, "field 'mQQButton'", Button.class);
        target.mWeiBoButton = Utils.findRequiredViewAsType(view, R.id.login_weibo, "field 'mWeiBoButton'", Button.class);
        target.mWeChatButton = Utils.findRequiredViewAsType(view, R.id.login_wechat, "field 'mWeChatButton'", Button.class);
        target.mMobileButton = Utils.findRequiredViewAsType(view, R.id.login_mobile, "field 'mMobileButton'", Button.class);
        target.mCampLayout = Utils.findRequiredViewAsType(view, R.id.camp_layout, "field 'mCampLayout'", FrameLayout.class);
        target.mTribeLayout = Utils.findRequiredViewAsType(view, R.id.layout_camp_tribe, "field 'mTribeLayout'", LinearLayout.class);
        target.mTribeRewardTextView = Utils.findRequiredViewAsType(view, R.id.tv_tribe_reward, "field 'mTribeRewardTextView'", TextView.class);
        target.mUnionLayout = Utils.findRequiredViewAsType(view, R.id.layout_camp_union, "field 'mUnionLayout'", LinearLayout.class);
        target.mUnionRewardTextView = Utils.findRequiredViewAsType(view, R.id.tv_union_reward, "field 'mUnionRewardTextView'", TextView.class);
        target.mUnionRecommendView = Utils.findRequiredViewAsType(view, R.id.tv_union_recommend, "field 'mUnionRecommendView'", TextView.class);
        target.mTribeRecommendView = Utils.findRequiredViewAsType(view, R.id.tv_tribe_recommend, "field 'mTribeRecommendView'", TextView.class);
        target.mCampButton = Utils.findRequiredViewAsType(view, R.id.btn_select_camp, "field 'mCampButton'", Button.class);
        target.mUserAgreementCheckBox = Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'mUserAgreementCheckBox'", CheckBox.class);
        // btn_close backs both a field and a click method, so the view is found once, cast to
        // StateButton for mCloseButton, and also given the listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_close, "field 'mCloseButton' and method 'onCloseClick'");
        target.mCloseButton = Utils.castView(view1, R.id.btn_close, "field 'mCloseButton'", StateButton.class);
        closeButtonView = view1;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onCloseClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // Same pattern as the close button: one lookup serves both mGuestButton and onGuestClick.
        View view2 = Utils.findRequiredView(view, R.id.login_guest, "field 'mGuestButton' and method 'onGuestClick'");
        target.mGuestButton = Utils.castView(view2, R.id.login_guest, "field 'mGuestButton'", Button.class);
        guestButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGuestClick();
            }
        });
        // The agreement and privacy views have no field, only a click method, so they are looked
        // up without a type cast.
        userAgreementView = Utils.findRequiredView(view, R.id.btn_useragreement, "method 'onUserAgreementClick'");
        userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserAgreementClick();
            }
        });
        privacyView = Utils.findRequiredView(view, R.id.btn_privacy, "method 'onPrivacyClick'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyClick();
            }
        });
    }

    @Override
    public void unbind() {
    }

    /**
     * Views that received click listeners, held for the life of this binding.
     */
    private View closeButtonView;
    private View guestButtonView;
    private View userAgreementView;
    private View privacyView;
}
