/*
 * Binds the single-recruit dialog layout to a MercenaryRecruitDialog. The constructor finds each
 * required view by id, checks its class and stores it in a field of the target. It also wires
 * debounced listeners so that btn_ok calls okClick and btn_recruit calls recruit. Only those two
 * buttons are kept, so unbind can later detach them.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

import com.airbnb.lottie.LottieAnimationView;

public class MercenaryRecruitDialog_ViewBinding implements Unbinder {
    private View okView;
    private View recruitView;

    /**
     * This runs inside ButterKnife.bind from the dialog's showDialog, before bindProfile reads
     * these fields. A missing id or a wrong class throws, with the quoted field name in the
     * message.
     */
    public MercenaryRecruitDialog_ViewBinding(MercenaryRecruitDialog target, View view) {
        target.mCircleImageView = Utils.findRequiredViewAsType(view, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
        target.mClassTextView = Utils.findRequiredViewAsType(view, R.id.tv_class, "field 'mClassTextView'", TextView.class);
        target.mTopAnimationView = Utils.findRequiredViewAsType(view, R.id.lav_top, "field 'mTopAnimationView'", LottieAnimationView.class);
        target.mSAnimationView = Utils.findRequiredViewAsType(view, R.id.lav_s, "field 'mSAnimationView'", LottieAnimationView.class);
        target.mTopImageView = Utils.findRequiredViewAsType(view, R.id.iv_top, "field 'mTopImageView'", ImageView.class);
        target.mFrameImageView = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'mFrameImageView'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_ok, "field 'mOkButton' and method 'okClick'");
        target.mOkButton = Utils.castView(view2, R.id.btn_ok, "field 'mOkButton'", StateButton.class);
        okView = view2;
        // Clicks that arrive before the shared debounce flag is reset on the main thread are
        // dropped, so a double tap calls okClick once.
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
        target.mRepeatImageView = Utils.findRequiredViewAsType(view, R.id.iv_repeat, "field 'mRepeatImageView'", ImageView.class);
        target.mCostTextView = Utils.findRequiredViewAsType(view, R.id.tv_cost, "field 'mCostTextView'", TextView.class);
        target.mTypeImageView = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'mTypeImageView'", ImageView.class);
        target.mTypeFrameImageView = Utils.findRequiredViewAsType(view, R.id.iv_type_frame, "field 'mTypeFrameImageView'", ImageView.class);
    }

    /**
     * Detaches both listeners and drops the stored buttons. The target's view fields are left set.
     */
    @Override
    public void unbind() {
        okView.setOnClickListener(null);
        okView = null;
        recruitView.setOnClickListener(null);
        recruitView = null;
    }
}
