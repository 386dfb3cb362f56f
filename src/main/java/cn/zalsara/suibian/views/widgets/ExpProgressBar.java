/*
 * A circular experience meter. It draws the empty ring image, then draws the full ring image in an
 * offscreen layer with the unreached sector erased, so the full image shows only over the reached
 * share. Progress is a percentage clamped to 0..100, and the two setters differ only in how they
 * ask for the redraw.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

// 圆形经验进度条
public class ExpProgressBar extends View {
  /**
   * The constructor replaces this with 190dp, and onMeasure uses it for any dimension not given
   * exactly.
   */
  private int defaultSize = 60;
  private float progress;
  private Bitmap fullBitmap;
  private Bitmap emptyBitmap;
  private RectF rect;
  private Paint paint;
  private Xfermode xfermode;

  public ExpProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    defaultSize = UiUtils.dpToPx(context, 190);
    rect = new RectF();
    paint = new Paint();
    fullBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_exp_full);
    emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_exp_empty);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
  }

  public void setProgress(float p) {
    // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
    this.progress = Math.max(Math.min(p, 100), 0);
    invalidate();
  }

  public void setProgressPost(float p) {
    this.progress = Math.max(Math.min(p, 100), 0);
    // postInvalidate can be called from a thread other than the UI thread.
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int width = getWidth();
    int height = getHeight();

    if (width == 0 || height == 0) {
      return;
    }

    rect.left = 0;
    rect.right = width;
    rect.top = 0;
    rect.bottom = height;

    // Both images are stretched to the full view bounds.
    canvas.drawBitmap(emptyBitmap, null, rect, paint);

    // 清除未达到进度的扇形部分，露出底下的空白图
    int ret = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
    canvas.drawBitmap(fullBitmap, null, rect, paint);
    paint.setXfermode(xfermode);
    // A negative sweep erases counter-clockwise from six o'clock. At progress 75 the angle is -90,
    // which clears the quarter from the bottom to three o'clock; progress 100 clears nothing and 0
    // clears the whole disc.
    float angle = -(((100 - progress) / 100) * 360);
    canvas.drawArc(rect, 90, angle, true, paint);
    // Reset so the shared paint draws the bitmaps normally on the next onDraw.
    paint.setXfermode(null);

    // Restoring composites the layer onto the empty image; without the layer, CLEAR would erase
    // the empty image as well.
    canvas.restoreToCount(ret);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // AT_MOST and UNSPECIFIED both take defaultSize.
    int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : defaultSize;
    int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : defaultSize;

    setMeasuredDimension(width, height);
  }
}
