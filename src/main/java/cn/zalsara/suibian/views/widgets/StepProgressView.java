/*
 * Draws a segmented progress bar: stepCount equal slots separated by gap pixels, each stretched
 * from a fill or empty bitmap. The layout attributes choose the slot count, the two drawables, the
 * orientation and the gap. onDraw lays the slots out from the top (vertical) or from the left
 * (horizontal), filling progress slots. setProgress clamps the value and triggers a redraw.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

public class StepProgressView extends View {

    private Bitmap                      emptyBitmap;
    private Bitmap                      fillBitmap;
    private Paint                       paint;
    private RectF                       rect;
    
    /**
     * Number of slots, taken from the styleable attribute and 12 when it is not set.
     */
    private int                         stepCount;
    /**
     * Filled slot count, kept in [0, stepCount] by setProgress. It starts at 0, so every slot is
     * drawn empty until it is set.
     */
    private int                         progress;
    private boolean                     vertical;
    /**
     * Pixels between adjacent slots, 1dp when the attribute is not set.
     */
    private int                         gap;
    
    public StepProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
 
    public StepProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int emptyId = 0;
        int fillId = 0;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepProgressView, defStyle, 0);
        if (a != null) {
            stepCount = a.getInt(3, 12);
            fillId = a.getResourceId(1, R.drawable.progress_vertical_fill);
            emptyId = a.getResourceId(0, R.drawable.progress_vertical_empty);
            vertical = a.getBoolean(2, true);
            // getDimension returns pixels, and the cast truncates any fraction.
            gap = (int) a.getDimension(4, UiUtils.dpToPx(context, 1.0F));

            a.recycle();
        }

        emptyBitmap = BitmapFactory.decodeResource(getResources(), emptyId);
        fillBitmap = BitmapFactory.decodeResource(getResources(), fillId);

        emptyBitmap.getWidth();
        emptyBitmap.getHeight();

        paint = new Paint();
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float viewWidth = getMeasuredWidth();
        final float viewHeight = getMeasuredHeight();

        if (vertical) {
            // Slot size is what remains after the gaps, split evenly. For example, 130px high with
            // 12 steps and a 1px gap gives (130 - 11) / 12 ≈ 9.92px per slot.
            final float pos_height = (float) (viewHeight - (stepCount - 1) * gap) / (float) stepCount;
            // Slots are placed top-down, but filling starts at index stepCount - progress, so the
            // bar grows from the bottom. With 12 steps and progress 3, slots 9 to 11 are filled.
            int start = stepCount - progress;
            float pos = 0;
            for (int i = 0; i < stepCount; i ++)
            {
                rect.left = 0;
                rect.top = pos;
                rect.right = viewWidth;
                pos = rect.bottom = pos + pos_height;
                // A null source rect stretches the whole bitmap into the slot rectangle.
                canvas.drawBitmap(i >= start ? fillBitmap : emptyBitmap, null, rect, paint);

                pos += gap;
            }
        }
        else {
            final float pos_width = (float) (viewWidth - (stepCount - 1) * gap) / (float) stepCount;
            float pos = 0;
            for (int i = 0; i < stepCount; i ++)
            {
                rect.left = pos;
                rect.top = 0;
                pos = rect.right = pos + pos_width;
                rect.bottom = viewHeight;
                // Horizontally, the first progress slots from the left are filled.
                canvas.drawBitmap(i < progress ? fillBitmap : emptyBitmap, null, rect, paint);

                pos += gap;
            }
        }
    }

    public void setProgress(final int progress) {
        // Clamps to the slot range. For example, with 12 steps, 15 becomes 12 and -2 becomes 0.
        this.progress = Math.min(stepCount, Math.max(0, progress));
        invalidate();
    }
}
