/*
 * Binds the ten-recruit dialog layout to a MercenaryRecruit10Dialog. Each required view is found
 * by id, cast and stored in a field of the target. The ok and recruit buttons get debounced
 * listeners that call okClick and recruit, and those two buttons are kept so unbind can detach
 * them.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.StateButton;

import com.airbnb.lottie.LottieAnimationView;

public class MercenaryRecruit10Dialog_ViewBinding implements Unbinder {
    private View okView;
    private View recruitView;

    /**
     * This runs inside ButterKnife.bind from the dialog's showDialog, before fillRecruitSlots
     * reads mFrameLayout. A missing id or a wrong view class throws, with the quoted field name in
     * the message.
     */
    public MercenaryRecruit10Dialog_ViewBinding(MercenaryRecruit10Dialog target, View view) {
        target.mTopAnimationView = Utils.findRequiredViewAsType(view, R.id.lav_top, "field 'mTopAnimationView'", LottieAnimationView.class);
        target.mTopImageView = Utils.findRequiredViewAsType(view, R.id.iv_top, "field 'mTopImageView'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_ok, "field 'mOkButton' and method 'okClick'");
        target.mOkButton = Utils.castView(view2, R.id.btn_ok, "field 'mOkButton'", StateButton.class);
        okView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.btn_recruit, "field 'mRecruitButton' and method 'recruit'");
        target.mRecruitButton = Utils.castView(view3, R.id.btn_recruit, "field 'mRecruitButton'", StateButton.class);
        recruitView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recruit();
            }
        });
        target.mCostTextView = Utils.findRequiredViewAsType(view, R.id.tv_cost, "field 'mCostTextView'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.fl, "field 'mFrameLayout'", FrameLayout.class);
    }

    /**
     * Only the two click listeners and this object's references are cleared. The target's fields
     * keep their views.
     */
    @Override
    public void unbind() {
        okView.setOnClickListener(null);
        okView = null;
        recruitView.setOnClickListener(null);
        recruitView = null;
    }
}
