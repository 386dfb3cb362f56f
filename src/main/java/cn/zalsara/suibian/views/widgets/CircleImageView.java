/*
 * An ImageView that draws its drawable cropped into a circle, with an optional fill behind it, an
 * optional border ring and an optional label arc along the bottom. Every image setter turns the
 * drawable into a Bitmap. updateShader then rebuilds the BitmapShader, the paints and the geometry
 * from the current size and padding, and onDraw only draws circles with those paints. Setup is put
 * off while the object is still being built and is redone when the size changes. When the
 * clickable attribute is set, a single tap opens MenuActivity for the user given to setUser.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.utils.UiUtils;

public class CircleImageView extends AppCompatImageView {
  /**
   * Only center-crop is allowed: setScaleType rejects any other type, and getScaleType always
   * reports this one.
   */
  private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
  private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

  private final RectF imageRect = new RectF();
  private final RectF borderRect = new RectF();
  private final Matrix shaderMatrix = new Matrix();
  private final Paint bitmapPaint = new Paint();
  private final Paint borderPaint = new Paint();
  private final Paint fillPaint = new Paint();
  private final Paint textPaint = new Paint();
  private final Paint labelPaint = new Paint();
  private final Paint arcPaint = new Paint();

  private int borderColor = 0xFFFF8A00;
  private int borderWidth = 0;
  private int fillColor = Color.TRANSPARENT;

  private Bitmap bitmap;
  private BitmapShader shader;
  private int bitmapWidth;
  private int bitmapHeight;

  private float radius;
  private float borderRadius;

  private ColorFilter colorFilter;

  /**
   * isReady and pendingSetup have no initializers, so values set by code the superclass
   * constructor runs are kept. pendingSetup records an updateShader call made before init ran.
   */
  private boolean isReady;
  private boolean pendingSetup;
  /**
   * Starts false, so the border is drawn only after setBorderVisible(true), for example through
   * setUser for a VIP.
   */
  private boolean borderVisible;
  private boolean borderOverlay;
  private boolean showLord;
  /**
   * This is not View's clickable state; this flag alone decides whether touches are consumed and
   * taps open the menu.
   */
  private boolean clickable;

  private UserProfile user;
  private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
    @Override public boolean onSingleTapUp(final MotionEvent e) {
      if (clickable) {
        openMenu();
      }
      return true;
    }
  });

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Attributes are read by index into the CircleImageView styleable, so the indices here must
    // follow that declaration's order.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
    borderWidth = a.getDimensionPixelSize(2, 0);
    borderColor = a.getColor(0, 0xFFFF8A00);
    borderOverlay = a.getBoolean(1, false);
    fillColor = a.getColor(3, Color.TRANSPARENT);
    showLord = a.getBoolean(4, false);
    clickable = a.getBoolean(5, false);

    a.recycle();

    // Runs after the field initializers, so the paints exist when any deferred updateShader runs.
    init();
  }

  private void updateColorFilter() {
    // Field initializers run only after the superclass constructor returns, so bitmapPaint is
    // still null for any setColorFilter call made from inside it.
    if (bitmapPaint != null) {
      bitmapPaint.setColorFilter(colorFilter);
    }
  }

  private RectF getContentRect() {
    final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    final int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    // Takes the largest centered square inside the padding; a 200x100 view with no padding gives
    // side 100, left 50 and top 0.
    final int sideLength = Math.min(availableWidth, availableHeight);

    final float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
    final float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

    return new RectF(left, top, left + sideLength, top + sideLength);
  }

  private Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    } else if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }

    try {
      Bitmap bitmap;

      // A ColorDrawable has no intrinsic size, and a 2x2 bitmap is enough to hold its single
      // colour.
      if (drawable instanceof ColorDrawable) {
        bitmap = Bitmap.createBitmap(2, 2, DEFAULT_BITMAP_CONFIG);
      } else {
        // A drawable that reports no intrinsic size (-1) makes createBitmap throw; the catch turns
        // that into a null bitmap and so an empty view.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG);
      }

      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);

      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();

      return null;
    }
  }

  private void reloadBitmap() {
    bitmap = drawableToBitmap(getDrawable());

    updateShader();
  }

  private void updateShader() {
    // Before init has finished, this only records that setup is needed.
    if (!isReady) {
      pendingSetup = true;

      return;
    }

    // With neither dimension known yet there is nothing to lay out; onSizeChanged calls back once
    // a size exists.
    if (getWidth() == 0 && getHeight() == 0) {
      return;
    }

    // onDraw returns early without a bitmap, so this invalidate just blanks the view.
    if (bitmap == null) {
      invalidate();

      return;
    }

    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    textPaint.setAntiAlias(true);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(UiUtils.spToPx(getContext(), 10));
    textPaint.setShadowLayer(2, 2, 2, Color.BLACK);
    textPaint.setTextAlign(Paint.Align.CENTER);

    labelPaint.setAntiAlias(true);
    labelPaint.setColor(0xFF37BC9A);
    labelPaint.setTextSize(UiUtils.spToPx(getContext(), 12));
    labelPaint.setTextAlign(Paint.Align.CENTER);

    arcPaint.setStyle(Paint.Style.FILL);
    arcPaint.setAntiAlias(true);
    arcPaint.setColor(0xCC00131F);

    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setShader(shader);

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(borderColor);
    borderPaint.setStrokeWidth(borderWidth);

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    fillPaint.setColor(fillColor);

    bitmapHeight = bitmap.getHeight();
    bitmapWidth = bitmap.getWidth();

    borderRect.set(getContentRect());

    // Subtracting the stroke width keeps the centred stroke inside the square: for side 100 and
    // border 4, borderRadius is 48 and the stroke spans radii 46 to 50.
    borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

    imageRect.set(borderRect);

    // When the border is not overlaid, the image is inset by one pixel less than the border. With
    // side 100 and border 4 the image radius is 47, which reaches one pixel under the stroke's
    // inner edge.
    if (!borderOverlay && borderWidth > 0) {
      imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
    }

    radius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

    // Reapplies colorFilter in case it was set while bitmapPaint was still null.
    updateColorFilter();
    updateMatrix();
    invalidate();
  }

  private void init() {
    // The override below only checks a scale type and never stores it, so the real setting has to
    // go through super.
    super.setScaleType(DEFAULT_SCALE_TYPE);

    isReady = true;

    if (pendingSetup) {
      updateShader();

      pendingSetup = false;
    }
  }

  private void openMenu() {
    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
      MenuActivity.startWithUser(getContext(), user);
    }
  }

  private void updateMatrix() {
    float scale;
    float dx = 0;
    float dy = 0;

    shaderMatrix.set(null);

    // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
    // height and shifted left by half its overflow; a taller one is scaled to the width and
    // shifted up. For example, a 200x100 bitmap in a 100x100 rect gets scale 1 and dx -50, which
    // shows its middle.
    if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
      scale = imageRect.height() / (float) bitmapHeight;
      dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
    } else {
      scale = imageRect.width() / (float) bitmapWidth;
      dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
    }

    shaderMatrix.setScale(scale, scale);
    // The offsets become whole pixels (add 0.5, then truncate) and are moved to the image rect's
    // corner, because the shader works in canvas coordinates.
    shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);

    // shader is set here because updateMatrix is only reached from updateShader, after the shader
    // has been created.
    shader.setLocalMatrix(shaderMatrix);
  }

  @Override public ScaleType getScaleType() {
    return DEFAULT_SCALE_TYPE;
  }

  @Override public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override protected void onDraw(Canvas canvas) {
    // Without a bitmap nothing is painted, not even the fill, border or label.
    if (bitmap == null) {
      return;
    }

    if (fillColor != Color.TRANSPARENT) {
      canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), radius, fillPaint);
    }

    // The shader paints the bitmap only inside this circle, which gives the round crop.
    canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), radius, bitmapPaint);

    if (borderVisible && borderWidth > 0) {
      canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
    }

    if (showLord) {
      // Angles run clockwise from three o'clock, so 20° to 160° covers the bottom. Without the
      // centre, this fills the segment below the chord as a band.
      canvas.drawArc(imageRect, 20, 140, false, arcPaint);
      // The baseline sits two border widths above the image's bottom edge, or right on that edge
      // when there is no border.
      canvas.drawText("领主", imageRect.centerX(), imageRect.bottom - borderWidth * 2, labelPaint);
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    updateShader();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Consuming every event while clickable lets the detector see the whole down-to-up sequence.
    // It also keeps the superclass from handling ordinary clicks.
    if (clickable) {
      gestureDetector.onTouchEvent(event);
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  @Override public void setAdjustViewBounds(boolean adjustViewBounds) {
    // False is accepted and ignored; only true throws.
    if (adjustViewBounds) {
      throw new IllegalArgumentException("adjustViewBounds not supported.");
    }
  }

  public void setBorderVisible(boolean borderVisible) {
    this.borderVisible = borderVisible;
    // A redraw comes through updateShader, so a change made before layout shows up once a size is
    // set.
    updateShader();
  }

  @Override public void setColorFilter(ColorFilter cf) {
    // Compares by identity: passing the same instance skips the redraw.
    if (cf == colorFilter) {
      return;
    }

    colorFilter = cf;
    updateColorFilter();
    invalidate();
  }

  @Override public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);

    // Each image setter rebuilds the bitmap from the drawable the superclass now holds, so every
    // kind of input reaches the same shader path.
    reloadBitmap();
  }

  @Override public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);

    reloadBitmap();
  }

  @Override public void setImageResource(int resId) {
    super.setImageResource(resId);

    reloadBitmap();
  }

  @Override public void setImageURI(Uri uri) {
    super.setImageURI(uri);

    reloadBitmap();
  }

  @Override public void setPadding(int left, int top, int right, int bottom) {
    super.setPadding(left, top, right, bottom);

    // Padding changes the content square, so the geometry is rebuilt.
    updateShader();
  }

  @Override public void setPaddingRelative(int start, int top, int end, int bottom) {
    super.setPaddingRelative(start, top, end, bottom);

    updateShader();
  }

  @Override public void setScaleType(ScaleType scaleType) {
    if (scaleType != DEFAULT_SCALE_TYPE) {
      throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }
  }

  public void setUser(UserProfile user) {
    this.user = user;

    // Drops the previous user's picture before the new avatar is asked for.
    setImageBitmap(null);

    boolean vip;
    if (user != null) {
      UiUtils.loadAvatar(user.getImageUrl(), this);
      vip = user.isVip();
    } else {
      vip = false;
    }
    // The border ring marks VIP users; a null user hides it.
    setBorderVisible(vip);
  }
}
