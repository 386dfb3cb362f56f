/*
 * Clickable text span with an extra action that SpanClickMovementMethod fires on a long press.
 */
package cn.zalsara.suibian.views;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ActionSpan extends ClickableSpan {
    public abstract void performAction(View view);
}
