/*
 * Draws a small diagram behind the layout's children. The diagram has two strokes that bend down
 * into short vertical tails, and three ringed dots on a circle around the view's centre. Sizes are
 * fixed in dp in the constructor, and colours come from resources. setLeft and setRight only
 * record whether each stroke uses the primary colour instead of gray; onDraw reads those flags the
 * next time it runs.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

public class ItemSkillHeaderLayout extends ConstraintLayout {
  /**
   * One paint is shared by the strokes and the dots, so each use sets its own style and colour
   * first.
   */
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float strokeWidth;
  private float radius;
  private float dotRadius;
  private int primaryColor;
  private int grayColor;
  private int activeColor;
  private int cyanColor;
  private int amberColor;
  private int backgroundColor;
  private RectF rect;
  private Path path;
  private float arrowLength;

  private boolean leftActive;
  private boolean rightActive;

  public ItemSkillHeaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    strokeWidth = UiUtils.dpToPx(getContext(), 2);
    radius = UiUtils.dpToPx(getContext(), 60);
    dotRadius = UiUtils.dpToPx(getContext(), 4);
    rect = new RectF();
    path = new Path();
    arrowLength = UiUtils.dpToPx(getContext(), 20);

    Resources resources = getResources();
    primaryColor = resources.getColor(R.color.theme_primary);
    grayColor = resources.getColor(R.color.gray_dark);
    // The left dot always uses this colour, which equals the theme primary colour.
    activeColor = primaryColor;
    cyanColor = resources.getColor(R.color.cyan);
    amberColor = resources.getColor(R.color.amber);
    backgroundColor = resources.getColor(R.color.background_theme_game);
  }

  /**
   * Uses whatever style the shared paint already has, so the caller must set FILL first. Reusing
   * rect keeps the draw pass from allocating.
   */
  private void drawDot(float x, float y, int color, float dotRadius, Canvas canvas) {
    paint.setColor(color);
    rect.set(x - dotRadius, y - dotRadius, x + dotRadius, y + dotRadius);
    canvas.drawOval(rect, paint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Stroke style must be set again here because the dot step at the end of the previous draw
    // left the paint in FILL.
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    int widthSize = getWidth();
    int heightSize = getHeight();
    float centerX = widthSize / 2f;
    float centerY = heightSize / 2f;

    // The angle is 60° from straight down. With radius 60dp, startX is about 52dp, startY is 30dp
    // and endX is about 104dp. (startX, startY) lies on the circle. (endX, radius) lies on the
    // same ray at twice the radius, so each stroke extends the radius outward and ends level with
    // the bottom dot.
    float degree = (float) (Math.PI / 3);
    float startX = (float) (radius * Math.sin(degree));
    float startY = (float) (radius * Math.cos(degree));
    float endX = (float) (radius * Math.tan(degree));

    // left
    paint.setColor(leftActive ? primaryColor : grayColor);
    float leftEndX = centerX - endX;
    float leftEndY = centerY + radius;
    path.reset();
    path.moveTo(centerX - startX, centerY + startY);
    path.lineTo(leftEndX, leftEndY);
    // From the end of the radial segment the stroke drops arrowLength (20dp) straight down.
    path.lineTo(leftEndX, leftEndY + arrowLength);
    canvas.drawPath(path, paint);

    // right
    paint.setColor(rightActive ? primaryColor : grayColor);
    // Mirror image of the left stroke across centerX.
    float rightEndX = centerX + endX;
    float rightEndY = centerY + radius;
    path.reset();
    path.moveTo(centerX + startX, centerY + startY);
    path.lineTo(rightEndX, rightEndY);
    path.lineTo(rightEndX, rightEndY + arrowLength);
    canvas.drawPath(path, paint);

    // dot
    paint.setStyle(Paint.Style.FILL);
    // background
    drawDot(centerX - startX, centerY + startY, backgroundColor,
        dotRadius * 2, canvas);
    // The bottom dot sits directly below the centre at one radius, so all three dots lie on the
    // same circle.
    drawDot(centerX, centerY + radius, backgroundColor,
        dotRadius * 2, canvas);
    // These discs are twice the dot radius (8dp) and drawn in the background colour. Each coloured
    // dot therefore sits in a ring that hides the start of the stroke under it.
    drawDot(centerX + startX, centerY + startY, backgroundColor,
        dotRadius * 2, canvas);

    // foreground
    drawDot(centerX - startX, centerY + startY, activeColor,
        dotRadius, canvas);
    drawDot(centerX, centerY + radius, cyanColor,
        dotRadius, canvas);
    drawDot(centerX + startX, centerY + startY, amberColor,
        dotRadius, canvas);
  }

  /**
   * Takes effect on the next onDraw.
   */
  public void setLeft(boolean isActive) {
    leftActive = isActive;
  }

  public void setRight(boolean isActive) {
    rightActive = isActive;
  }
}
