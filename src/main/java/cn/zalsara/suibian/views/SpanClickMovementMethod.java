/*
 * Movement method for text views that sends touches over ActionSpans to a gesture detector. A
 * single tap calls the first span's onClick and a long press its performAction, both with a null
 * view. Touches off any span clear the selection, and every event then also goes to
 * LinkMovementMethod.
 */
package cn.zalsara.suibian.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.zalsara.suibian.MyApplication;

public class SpanClickMovementMethod extends LinkMovementMethod {

    /**
     * Set for each touch event before the detector runs and read by its callbacks. It is shared by
     * every text view using the single instance.
     */
    private ActionSpan[] clickSpans;

    private static SpanClickMovementMethod instance;

    private GestureDetector gestureDetector = new GestureDetector(MyApplication.getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Only the first span at the touch offset is used when several overlap.
            if (clickSpans.length != 0) clickSpans[0].onClick(null);

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (clickSpans.length != 0) clickSpans[0].performAction(null);
        }
    });

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        clickSpans = findClickSpans(widget, buffer, event);

        if (clickSpans.length != 0) {
            gestureDetector.onTouchEvent(event);
        } else {
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ActionSpan[] findClickSpans(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        // Touch coordinates have been moved into layout space, minus padding and plus scroll, and
        // are now turned into a line and a character offset.
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, ActionSpan.class);
    }

    public static MovementMethod getInstance() {
        if(instance == null) {
            instance = new SpanClickMovementMethod();
        }
        return instance;
    }
}
