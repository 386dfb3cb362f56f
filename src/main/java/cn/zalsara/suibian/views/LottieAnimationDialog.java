/*
 * Plays a Lottie animation file in a full-screen transparent dialog and closes itself when the
 * animation ends. The constructor must open the dialog first, since that is where the animation
 * view is bound, and only then loads and starts the animation. Only the constructor is public, so
 * no outside caller can close the dialog early.
 */
package cn.zalsara.suibian.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimationDialog {

    private Dialog dialog;

    @BindView(R.id.av)
    LottieAnimationView mAnimationView;

    public LottieAnimationDialog(Context context, String animationFilePath) {
        showDialog(context);
        playAnimation(animationFilePath);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_animation, new FrameLayout(context));
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.custom_dialog_transparent).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
            window.setContentView(view);
        }
    }

    private void playAnimation(String animationFilePath) {
        mAnimationView.setAnimation(animationFilePath);
        mAnimationView.playAnimation();
        // close the dialog once the animation has finished
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
    }
}
