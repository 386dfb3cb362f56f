/*
 * A button that darkens its background while pressed and tints it grey while disabled.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

public class StateButton extends AppCompatButton {
    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-clickable button returns false without calling super, so it neither
        // shows the press effect nor consumes the touch.
        if (isEnabled() && isClickable()) {
            int action = event.getAction();
            if (getBackground() != null) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // SRC_ATOP lays the translucent black only over the background's own
                        // pixels, so it darkens the background without filling its transparent
                        // areas.
                        getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        invalidate();
                        break;
                    // Both up and cancel clear the filter, so a cancelled press does not stay
                    // dark; move events leave the filter as it is.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getBackground().clearColorFilter();
                        invalidate();
                        break;
                }
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A null tint list removes the grey tint that was applied while the button was disabled.
        ViewCompat.setBackgroundTintList(this, enabled ? null : ColorStateList.valueOf(0x88888888));
    }
}
