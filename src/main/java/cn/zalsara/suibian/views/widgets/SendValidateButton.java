package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import cn.zalsara.suibian.R;

/**
 * The "send code" button: after a code is sent it stays disabled and counts the seconds down until
 * a new code may be asked for, then shows its first text again.
 */
public class SendValidateButton extends AppCompatButton {
    private static final int COUNT_SECONDS = 60;

    private int enableColor;
    private int disableColor;
    private CharSequence normalText;
    private CountDownTimer timer;

    public SendValidateButton(Context context) {
        this(context, null);
    }

    public SendValidateButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SendValidateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableColor = getCurrentTextColor();
        disableColor = getCurrentTextColor();
        normalText = getText();
    }

    public void setEnableColor(int color) {
        enableColor = color;
        if (isEnabled()) setTextColor(color);
    }

    public void setDisableColor(int color) {
        disableColor = color;
        if (!isEnabled()) setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // TextView's constructor may call this before the colours are read
        if (normalText != null) setTextColor(enabled ? enableColor : disableColor);
    }

    public void startCountDown() {
        if (timer != null) timer.cancel();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.send_code_countdown, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                setText(normalText);
                setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }

    public void startCountdown() {
        startCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
