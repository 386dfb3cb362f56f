/*
 * Assigns the dialog's animation view from the inflated layout, throwing if no view with that id
 * and Lottie type is found; unbind does nothing.
 */
package cn.zalsara.suibian.views;

import android.view.View;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimationDialog_ViewBinding implements Unbinder {
    public LottieAnimationDialog_ViewBinding(LottieAnimationDialog target, View source) {

        target.mAnimationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.av, "field 'mAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
    }
}
