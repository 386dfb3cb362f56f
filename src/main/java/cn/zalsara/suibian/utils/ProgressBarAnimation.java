/*
 * Animates a ProgressBar from its current progress to a target over 400 ms, interpolating linearly
 * in applyTransformation. The starting value is captured when the animation is constructed, not
 * when it begins.
 */
package cn.zalsara.suibian.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 *
 * 进度条动画
 */
public class ProgressBarAnimation extends Animation {

    private ProgressBar progressBar;
    private float startProgress;
    private float targetProgress;

    public ProgressBarAnimation(ProgressBar v, float target) {
        //设置属性
        this.progressBar = v;
        this.startProgress = v.getProgress();
        this.targetProgress = target;
        setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // With start 20, target 80 and interpolatedTime 0.5 this gives 50; the int cast then drops
        // any fraction.
        float progress = startProgress + (targetProgress - startProgress) * interpolatedTime;

        progressBar.setProgress((int) progress);
    }
}
