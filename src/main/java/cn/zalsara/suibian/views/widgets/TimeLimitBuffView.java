/*
 * Shows one timed buff as a row with an icon and a countdown to its expiry time. The constructor
 * inflates the row layout and binds the two views. It also makes the row remove its content when
 * the countdown ends. showBuff picks the icon and starts the timer.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.iwgang.countdownview.CountdownView;

import java.util.Date;

public class TimeLimitBuffView extends FrameLayout {

    @BindView(R.id.iv_icon) ImageView                                  mImageView;
    @BindView(R.id.tv_time) CountdownView                              mTimeView;
    
    public TimeLimitBuffView(final Context context) {
        super(context);
        final FrameLayout mFrameLayout = new FrameLayout(context);
        // Passing a parent with attachToRoot false lets the layout's XML attributes resolve
        // without attaching to that temporary parent.
        final View v = LayoutInflater.from(context).inflate(R.layout.layout_limit_time_buff, mFrameLayout, false);
        final FrameLayout.LayoutParams fls = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        v.setLayoutParams(fls);
        addView(v);
        
        // Binding must follow addView, because the ids are looked up among this view's children.
        ButterKnife.bind(this);
        
        mTimeView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(final CountdownView cv) {
                // When time runs out the row empties itself but stays in its parent.
                removeAllViews();
            }
        });
    }
    
    public void stopCountdown() {
        mTimeView.stop();
    }
    
    public void showBuff(final String buff, final long timestamp) {
        final int res;
        if ("分类解锁".equals(buff))
            res = R.drawable.type_car;
        else if ("混沌任务".equals(buff))
            res = R.drawable.icon_hide;
        else
            res = 0;
        // An unrecognized buff name keeps whatever image the layout supplies.
        if (res != 0)
            mImageView.setImageResource(res);
        
        final Date now = new Date();
        long nowMillis = now.getTime();

        // Duration is the absolute expiry time in milliseconds minus now. For example, an expiry
        // 60,000 ms ahead starts a one-minute countdown.
        mTimeView.start(timestamp - nowMillis);
    }
}
