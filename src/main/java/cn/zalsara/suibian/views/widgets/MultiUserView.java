/*
 * Draws a circular energy gauge with an optional avatar inside it and, below it, up to three lines
 * of occupant text. Callers pick colors and a target value through setMineProgress,
 * setCampProgress or setMultiUserInfo. Each of these animates progress through an ObjectAnimator
 * that calls setProgress, which redraws. onMeasure computes lineHeight and onDraw uses it to place
 * the text lines, so the gain text only lands in place after a measure pass with showGainLayout
 * on. Touches are split by their y position: inside the top size-high band they report centerText,
 * and below it a long press reports userId.
 */
package cn.zalsara.suibian.views.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.Occupant;
import cn.zalsara.suibian.utils.BitmapUtils;
import cn.zalsara.suibian.utils.UiUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MultiUserView extends View { //用户头像状图
    private Context context;
    private RectF arcRect;
    private Paint paint;
    private String centerText;
    private int ringColor;
    private int progressColor;
    private int progressDarkColor;
    private int textColor;
    private int accentColor;
    /**
     * Default diameter in dp; the constructor replaces it with a pixel value that sets the
     * circle's height and the height of the top touch band.
     */
    private int size = 60;
    private float strokeWidth = 8;
    private float progress;
    private String nameText, daysText, gainText;

    private @Nullable
    Bitmap avatar;

    private boolean showGainLayout;

    /**
     * Pixel height of one text line. onMeasure sets it only when showGainLayout is on, onDraw
     * reads it, and it stays 0 until then.
     */
    private int lineHeight;

    private boolean highlighted;
    /**
     * Stroke width of the highlight ring; the default 0 turns that ring off even when highlighted
     * is true.
     */
    private int highlightWidth;

    public interface OccupyListener {
        void onOccupyLongPress(String cityName);
        void onOccupyClick(String cityName);
        void onUserLongPress(String userId);
    }

    private OccupyListener listener;
    private String userId;

    /**
     * Field initializers run after the View super constructor, so getContext() already returns the
     * context here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            // A y from 0 to size is the circle band and anything lower is the text area; a y above
            // 0 matches neither branch. With size 180 px, y 120 reports centerText and y 200
            // reports userId.
            float y = e.getY();
            if (y >= 0 && y <= size) {
                if (listener != null && !TextUtils.isEmpty(centerText)) {
                    listener.onOccupyLongPress(centerText);
                }
            } else if (y > size) {
                if (listener != null && !TextUtils.isEmpty(userId)) {
                    listener.onUserLongPress(userId);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float y = e.getY();
            if (y >= 0 && y <= size) {
                if (listener != null && !TextUtils.isEmpty(centerText)) {
                    listener.onOccupyClick(centerText);
                }
            }
            // Only taps in the circle band are reported, and taps on the text area do nothing. The
            // return value does not decide consumption, because onTouchEvent returns true anyway.
            return false;
        }
    });

    public MultiUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index in the MultiUserView styleable array. Dimension
        // defaults are converted from dp, so a layout that sets nothing gets a 60 dp circle with
        // an 8 dp ring, and both progress colors share the grey default.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MultiUserView, defStyleAttr, 0);
        if (attributes != null) {
            size = (int) attributes.getDimension(3, UiUtils.dpToPx(context, size));
            strokeWidth = attributes.getDimension(4, UiUtils.dpToPx(context, strokeWidth));
            int defaultColor = ContextCompat.getColor(context, R.color.background_grey);
            progressDarkColor = attributes.getColor(6, defaultColor);
            progressColor = attributes.getColor(2, defaultColor);
            showGainLayout = attributes.getBoolean(5, false);
            highlightWidth = attributes.getDimensionPixelSize(0, 0);
            ringColor = attributes.getColor(1, ContextCompat.getColor(context, R.color.background_light_grey));
            attributes.recycle();
        }
        textColor = ContextCompat.getColor(context, R.color.body_text_1_inverse);
        accentColor = ContextCompat.getColor(context, R.color.background_theme_primary);

        this.context = context;

        arcRect = new RectF();
        // One paint is reused for every shape and string in onDraw, so each draw step sets its own
        // color and style before drawing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(UiUtils.spToPx(context, 12));
        // Centered alignment makes each drawText x the middle of the string, so passing halfWidth
        // centers the text horizontally.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Maps occupy type 1, 2 or 3 to a color pair, and any other value keeps the current colors.
     * The label is the truncated percentage, so 0.456 shows 45, while the arc animates to the
     * exact fraction.
     */
    public void setMineProgress(int occupyType, float energyPercent) {
        switch (occupyType) {
            case 1: {
                progressColor = ContextCompat.getColor(context, R.color.mine_red);
                progressDarkColor = ContextCompat.getColor(context, R.color.mine_red_dark);
                break;
            }
            case 2: {
                progressColor = ContextCompat.getColor(context, R.color.mine_yellow);
                progressDarkColor = ContextCompat.getColor(context, R.color.mine_yellow_dark);
                break;
            }
            case 3: {
                progressColor = ContextCompat.getColor(context, R.color.mine_blue);
                progressDarkColor = ContextCompat.getColor(context, R.color.mine_blue_dark);
                break;
            }
        }
        setProgressWithAnimation(energyPercent);
        centerText = context.getString(R.string.percentage, (int) (energyPercent * 100));
        invalidate();
    }

    /**
     * Works like setMineProgress but is keyed by camp 0 or 1; any other camp value keeps the
     * current colors.
     */
    public void setCampProgress(int userCamp, float energyPercent) {
        switch (userCamp) {
            case 0: {
                progressColor = ContextCompat.getColor(context, R.color.camp_tribe);
                progressDarkColor = ContextCompat.getColor(context, R.color.theme_tribe_primary_dark);
                break;
            }
            case 1: {
                progressColor = ContextCompat.getColor(context, R.color.camp_union);
                progressDarkColor = ContextCompat.getColor(context, R.color.theme_union_primary_dark);
                break;
            }
        }
        setProgressWithAnimation(energyPercent);
        centerText = context.getString(R.string.percentage, (int) (energyPercent * 100));
        invalidate();
    }

    /**
     * The ObjectAnimator in setProgressWithAnimation reads this to get its start value, because it
     * is given only an end value.
     */
    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int halfWidth = getWidth() / 2;
        int halfHeight = size / 2;
        // The circle sits in the top size-by-size area, centered horizontally, with its radius
        // pulled in by half the stroke so the ring stays inside. Size 60 px and stroke 8 px give
        // radius 26 and a rect from y 4 to 56, so the ring's outer edge lies 30 px from the
        // center.
        int realRadius = (int) (size / 2 - strokeWidth / 2f);
        arcRect.set(halfWidth - realRadius, halfHeight - realRadius, halfWidth + realRadius, halfHeight + realRadius);

        paint.setColor(progressDarkColor);
        paint.setStyle(Paint.Style.FILL);
        // The dark progress color fills the disc, and it is all that shows there when there is no
        // avatar.
        canvas.drawCircle(halfWidth, halfHeight, realRadius, paint);

        if (avatar != null) {
            // The bitmap is stretched into the square around the circle, then a translucent black
            // circle dims it behind the center text.
            canvas.drawBitmap(avatar, null, arcRect, null);
            paint.setColor(0x88000000);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(halfWidth, halfHeight, realRadius, paint);
        }

        // The highlight ring is drawn before the main ring and centered half a stroke further in,
        // so the main ring covers its outer part.
        if (highlighted && highlightWidth > 0) {
            paint.setColor(0xFFFF8A00);
            paint.setStrokeWidth(highlightWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(halfWidth, halfHeight, realRadius - strokeWidth / 2f, paint);
        }

        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(halfWidth, halfHeight, realRadius, paint);

        paint.setColor(progressColor);
        // The sweep starts at -90°, the top, and runs clockwise; progress 0.25 sweeps 90° to the
        // right-hand side.
        canvas.drawArc(arcRect, -90f, progress * 360f, false, paint);

        if (!TextUtils.isEmpty(centerText)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            Paint.FontMetrics fMCenter = paint.getFontMetrics();
            // Shifting the baseline by the mean of the font top and bottom centers the glyph box
            // on halfHeight.
            float baselineCenter = (float) (halfHeight - (fMCenter.bottom + fMCenter.top) / 2);
            canvas.drawText(centerText, halfWidth, baselineCenter, paint);
        }

        // Gain lines stack below the circle, and each present line moves the baseline down one
        // lineHeight, so a missing line leaves no gap. With size 60 and lineHeight 16, three lines
        // sit at baselines 76, 92 and 108. Nothing is drawn while progress is 0, for example
        // before an animation has started.
        if (showGainLayout && progress > 0) {
            int yPosition = size;
            if (!TextUtils.isEmpty(nameText)) {
                paint.setColor(progressColor);
                yPosition += lineHeight;
                canvas.drawText(nameText, halfWidth, yPosition, paint);
            }
            if (!TextUtils.isEmpty(daysText)) {
                paint.setColor(progressColor);
                yPosition += lineHeight;
                canvas.drawText(daysText, halfWidth, yPosition, paint);
            }
            if (!TextUtils.isEmpty(gainText)) {
                paint.setColor(accentColor);
                yPosition += lineHeight;
                canvas.drawText(gainText, halfWidth, yPosition, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width falls back to size for both AT_MOST and UNSPECIFIED, and height starts at size
        // unless the height spec is exact.
        int width, height = size;
        if (widthMode == MeasureSpec.EXACTLY)
            width = MeasureSpec.getSize(widthMeasureSpec);
        else
            width = size;
        if (heightMode == MeasureSpec.EXACTLY)
            height = MeasureSpec.getSize(heightMeasureSpec);
        // The gain block adds 16 px plus three line heights even to an exact height, so size 60
        // with lineHeight 16 gives 124 px. lineHeight is taken here from the paint's current text
        // size.
        if (showGainLayout) {
            lineHeight = (int) (paint.descent() - paint.ascent());
            height += 16;
            height += lineHeight * 3;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view, so the detector can recognize taps and long presses.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setListener(OccupyListener occupyListener) {
        listener = occupyListener;
    }

    /**
     * Sets a rounded avatar made on a worker thread, on the UI thread, unless the view has moved
     * on to another occupant (or none) since its load began.
     */
    private void showAvatar(final String occupantId, final Bitmap rounded) {
        post(new Runnable() {
            public void run() {
                if (TextUtils.equals(occupantId, userId)) {
                    avatar = rounded;
                    invalidate();
                }
            }
        });
    }

    /**
     * Resets the avatar, highlight, userId and label first. A null occupant therefore shows the
     * plain multi-occupy label with an empty arc, and showAvatar drops any avatar load still
     * pending for an earlier occupant.
     */
    public void setMultiUserInfo(@Nullable Occupant multiOccupy) {
        centerText = getResources().getString(R.string.multi_occupy);
        avatar = null;
        highlighted = false;
        userId = "";
        if (multiOccupy != null) {
            // Only the progress color follows the camp; the dark fill color keeps its previous
            // value.
            int campId = multiOccupy.getUser().getCamp();
            if (campId == 0) {
                progressColor = ContextCompat.getColor(context, R.color.camp_tribe);
            } else if (campId == 1) {
                progressColor = ContextCompat.getColor(context, R.color.camp_union);
            }
            // The label depends on whether the signed-in account's faction matches the occupant's
            // camp. With no account, the multi_occupy text stays.
            Account account = UserProfile.getInstance().getAccount();
            if (account != null) {
                if (account.getFaction() == campId) {
                    centerText = getResources().getString(R.string.multi_charge);
                } else {
                    centerText = getResources().getString(R.string.multi_attack);
                }
            }
            setProgressWithAnimation((float) multiOccupy.getResidualEnergy());
            // Captured before the async load, so showAvatar can compare it with whatever userId is
            // current when the bitmap arrives.
            final String occupantId = multiOccupy.getUser().getUserId();
            ImageLoader.getInstance().loadImage(multiOccupy.getUser().getImageUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUrl, View view, final Bitmap loadedBitmap) {
                    super.onLoadingComplete(imageUrl, view, loadedBitmap);
                    // A null bitmap on success leaves the avatar empty.
                    if (loadedBitmap != null) {
                        // Scaling and rounding run on a worker thread; showAvatar hands the
                        // result to the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                                Bitmap scaled = BitmapUtils.scale(loadedBitmap);
                                showAvatar(occupantId, BitmapUtils.toRoundBitmap(scaled));
                            }
                        }).start();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    // On failure, the bundled default avatar is decoded and rounded in its place,
                    // also on a new thread.
                    new Thread(new Runnable() {
                        public void run() {
                            Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.login_avatar_default);
                            showAvatar(occupantId, BitmapUtils.toRoundBitmap(defaultIcon));
                        }
                    }).start();
                }
            });

            // userId is set after the load has started; showAvatar compares against the value
            // current when its posted runnable runs.
            highlighted = multiOccupy.getUser().isVip();
            userId = multiOccupy.getUser().getUserId();

            // requestLayout makes onMeasure run again, which sets lineHeight before onDraw places
            // these lines.
            if (showGainLayout) {
                nameText = multiOccupy.getUser().getNickname();
                daysText = context.getString(R.string.multi_days, multiOccupy.getDays());
                gainText = context.getString(R.string.multi_gain_increase, multiOccupy.getGainIncrease());
                requestLayout();
            }
        } else {
            // With no occupant, the arc jumps straight to empty without animating.
            progress = 0;
        }
        invalidate();
    }

    @Keep
    public void setProgress(float value) {
        progress = value;
        invalidate();
    }

    public void setProgressWithAnimation(float energyPercent) {
        // Given a single value, the animator starts from getProgress(), so repeated calls animate
        // from wherever the arc currently is; each call starts a fresh 800 ms animator.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", energyPercent);
        animation.setDuration(800);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
    }

    public void setShowGainLayout(boolean showGainLayout) {
        // onDraw reads this flag on the next draw, and onMeasure reads it on the next measure
        // pass.
        this.showGainLayout = showGainLayout;
        invalidate();
    }
}
