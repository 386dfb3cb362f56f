/*
 * Shows a recruit card whose artwork is chosen by the styled type attribute. An overlay drawn
 * under the card's children shrinks as the collected pieces approach 60. The constructor inflates
 * the card layout, binds its views, and loads the type-specific background, the progress line and
 * the piece icon. setCurrentPiece updates the count text, the button state and the progress, then
 * invalidates so that onDraw redraws the overlay. A button click is forwarded to the listener
 * given to setOnRecruitListener.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

public class LegendRecruitView extends FrameLayout {
  @BindView(R.id.tv_lg)
  TextView mPieceTextView;
  @BindView(R.id.btn_lg)
  Button mButton;
  @BindView(R.id.iv_lg_title_light)
  ImageView mTitleLightImageView;

  /**
   * These rects are reused across draws. Their left edges stay at 0 because only the other edges
   * are ever assigned.
   */
  private RectF destRect;
  private Rect srcRect;
  private Paint paint;
  private int type;
  private Bitmap bgBitmap;
  private Bitmap progressBitmap;
  private float progress;
  private int bgWidth;
  private int bgHeight;
  private int progressHeight;
  private int bottomOffset;
  private int progressMargin;

  private OnClickListener clickListener;

  public LegendRecruitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LegendRecruitView, 0, 0);
    if (ta != null) {
      // Reads index 0 of the LegendRecruitView styleable, defaulting to type 1. The value is
      // appended to drawable names below, so each type needs matching background and piece
      // drawables.
      type = ta.getInt(0, 1);
      ta.recycle();
    }

    View view = LayoutInflater.from(context)
        .inflate(R.layout.layout_legend_recruit, new FrameLayout(context), false);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
    view.setLayoutParams(params);
    addView(view);

    // Binding has to follow addView because the bound ids live in the inflated layout.
    // mPieceTextView is used right after this.
    ButterKnife.bind(this);

    destRect = new RectF();
    srcRect = new Rect();
    paint = new Paint();
    bgBitmap = BitmapFactory.decodeResource(getResources(), UiUtils.getDrawableId("bg_recruit_legend" + type));
    progressBitmap = BitmapFactory
        .decodeResource(getResources(), R.drawable.recruit_legend_progress_line);
    mPieceTextView.setCompoundDrawablesWithIntrinsicBounds(null,
        getResources().getDrawable(UiUtils.getDrawableId("recruit_legend" + type + "_piece")),
        null, null);

    bgWidth = bgBitmap.getWidth();
    bgHeight = bgBitmap.getHeight();
    progressHeight = progressBitmap.getHeight();
    // FrameLayout skips onDraw by default; clearing this flag lets the bitmaps be drawn.
    setWillNotDraw(false);
    progress = 0f;
    bottomOffset = UiUtils.dpToPx(context, 40);
    progressMargin = UiUtils.dpToPx(context, 8);
  }

  public int getType() {
    return type;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int widthSize = getWidth();
    int heightSize = getHeight();
    if (widthSize != 0 && heightSize != 0) {
      // At 60/60 nothing is drawn, so neither the overlay nor the progress line shows.
      if (progress == 1f) return;
      destRect.right = widthSize;
      destRect.top = 0;
      // The overlay covers the height above bottomOffset, shrinking upward as progress grows. For
      // example, height 420px, bottomOffset 120px and progress 0.5 give a destination bottom of
      // 300 × 0.5 = 150px.
      destRect.bottom = (heightSize - bottomOffset) * (1 - progress);
      srcRect.top = 0;
      // The source is cut by the same fractions, so the bitmap is cropped rather than squashed.
      // The part above bottomOffset maps to (1 - bottomOffset / height) of the bitmap height, and
      // only (1 - progress) of that part is used.
      srcRect.bottom = (int) (bgHeight * (1 - bottomOffset / (float) heightSize) * (1 - progress));
      srcRect.right = bgWidth;
      canvas.drawBitmap(bgBitmap, srcRect, destRect, paint);
      // The line sits on the overlay's lower edge. Its top is progressMargin above that edge, and
      // it spans the full width at the line bitmap's own height.
      destRect.top = (heightSize - bottomOffset) * (1 - progress) - progressMargin;
      destRect.bottom = destRect.top + progressHeight;
      canvas.drawBitmap(progressBitmap, null, destRect, paint);
    }
  }

  @OnClick(R.id.btn_lg)
  void recruitClick() {
    if (clickListener != null) {
      clickListener.onClick(this);
    }
  }

  public void setCurrentPiece(int piece) {
    // -1 hides the count and the button and shows the title light, leaving progress and the
    // overlay as they were.
    if (piece == -1) {
      mPieceTextView.setVisibility(INVISIBLE);
      mButton.setVisibility(INVISIBLE);
      mTitleLightImageView.setVisibility(VISIBLE);
    } else {
      mPieceTextView.setVisibility(VISIBLE);
      mButton.setVisibility(VISIBLE);
      mTitleLightImageView.setVisibility(INVISIBLE);
      // For example, 45 pieces give progress 0.75 and the text 45/60 in red, with the button
      // disabled at half opacity. Only exactly 60 turns the text green and enables the button.
      progress = piece / 60f;
      mPieceTextView.setText(piece + "/60");
      if (piece == 60) {
        mPieceTextView.setTextColor(Color.GREEN);
        mButton.setEnabled(true);
        mButton.setAlpha(1f);
      } else {
        mPieceTextView.setTextColor(Color.RED);
        mButton.setEnabled(false);
        mButton.setAlpha(0.5f);
      }
    }
    invalidate();
  }

  public void setOnRecruitListener(OnClickListener listener) {
    this.clickListener = listener;
  }
}
