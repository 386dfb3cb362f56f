package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

/**
 * Closes a skill section: the three columns' lines come down from the top into the section's
 * joint, and go on from it to the next section unless the bottom is hidden. A line is drawn in the
 * primary colour when active, otherwise grey; the child layout is drawn by the superclass first.
 */
public class ItemSkillFooterLayout extends ConstraintLayout {
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int primaryColor;
  private int grayColor;

  private boolean topLeft;
  private boolean topMiddle;
  private boolean topRight;
  private boolean bottomLeft;
  private boolean bottomMiddle;
  private boolean bottomRight;
  private boolean hideBottom;

  public ItemSkillFooterLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);

    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 2));
    paint.setStyle(Paint.Style.STROKE);

    Resources resources = getResources();
    primaryColor = resources.getColor(R.color.theme_primary);
    grayColor = resources.getColor(R.color.gray_dark);
  }

  private void drawLine(float x, float fromY, float toY, boolean active, Canvas canvas) {
    paint.setColor(active ? primaryColor : grayColor);
    canvas.drawLine(x, fromY, x, toY, paint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth();
    float centerY = getHeight() / 2f;
    // The three columns sit at the centres of three equal thirds.
    float left = width / 6f;
    float middle = width / 2f;
    float right = width * 5f / 6f;

    drawLine(left, 0, centerY, topLeft, canvas);
    drawLine(middle, 0, centerY, topMiddle, canvas);
    drawLine(right, 0, centerY, topRight, canvas);

    if (!hideBottom) {
      drawLine(left, centerY, getHeight(), bottomLeft, canvas);
      drawLine(middle, centerY, getHeight(), bottomMiddle, canvas);
      drawLine(right, centerY, getHeight(), bottomRight, canvas);
    }
  }

  /**
   * The setters only store the flag; callers must invalidate to see the new colour.
   */
  public void setTopLeft(boolean isActive) {
    topLeft = isActive;
  }

  public void setTopMiddle(boolean isActive) {
    topMiddle = isActive;
  }

  public void setTopRight(boolean isActive) {
    topRight = isActive;
  }

  public void setBottomLeft(boolean isActive) {
    bottomLeft = isActive;
  }

  public void setBottomMiddle(boolean isActive) {
    bottomMiddle = isActive;
  }

  public void setBottomRight(boolean isActive) {
    bottomRight = isActive;
  }

  public void setHideBottom(boolean hide) {
    hideBottom = hide;
  }
}
