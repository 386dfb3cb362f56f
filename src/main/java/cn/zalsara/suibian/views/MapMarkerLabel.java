/*
 * Draws a callout for a map item: a white stem from the item's point to a rounded box. The box can
 * hold an image, a star-and-price strip and up to two lines of text. draw calls bindItem on every
 * frame, and bindItem resets the cached content only when the item changes. Content is filled only
 * for a LocalMarkerOverlay whose point is a StoreMarker: the "bus" category shows the address,
 * other categories show the rating plus an asynchronously loaded image. draw records the rotation
 * and box bounds that hitTest later uses.
 */
package cn.zalsara.suibian.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.RenderState;
import cn.zalsara.suibian.map.OverlayItem;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.utils.BitmapUtils;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerLabel {

    private Context context;

    private float centerX;
    private float centerY;
    private float width;
    /**
     * Nonzero only once content has been set, and hitTest treats zero as nothing to hit.
     */
    private float totalHeight;

    private OverlayItem item;

    /**
     * Where the stem starts below the item point: 22dp times the item's scale.
     */
    private float stemLength;
    /**
     * Negated item offset, which cancels the canvas translation that draw applies by the same
     * offset.
     */
    private float offsetY;

    private int accentColor;

    private int strokeColor;

    /**
     * starSize sizes the label lines, while textSize sizes the star strip.
     */
    private float starSize;
    private float textSize;

    private String stars;

    /**
     * Heights of the three box sections, where zero means the section is absent.
     */
    private float imageHeight;
    private float infoHeight;
    private float titleHeight;

    private int backgroundColor;

    private String label;

    private List<String> lines;

    private Bitmap bitmap;

    private int translucentColor;

    private float baseOffset;

    private float padding;

    private float scale;

    private float rotation;

    private RectF bounds;

    public MapMarkerLabel(Context context) {
        this.context = context;

        this.starSize = DistanceFormatter.spToPx(context, 12);
        strokeColor = Color.WHITE;

        this.textSize = DistanceFormatter.spToPx(context, 10);
        this.accentColor = ContextCompat.getColor(context, R.color.search_type_net_bar);
        this.translucentColor = ContextCompat.getColor(context, R.color.translucent);
        this.backgroundColor = ContextCompat.getColor(context, R.color.background_theme_primary_alpha80);

        this.width = DistanceFormatter.dpToPx(context, 190);
        this.baseOffset = DistanceFormatter.dpToPx(context, 40);
        this.padding = DistanceFormatter.dpToPx(context, 8);
        this.scale = UiUtils.dpToPx(context, 22);
        this.lines = new ArrayList<>();
    }

    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) return;

        imageHeight = DistanceFormatter.dpToPx(context, 110);
        // Until the bitmap arrives, draw fills this 110dp area with a translucent placeholder.
        totalHeight = imageHeight;
        final OverlayItem requestedItem = item;

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // If the item changed while the image was loading, the late result is dropped.
                if ((loadedImage != null) && imageHeight > 0.0f && item == requestedItem) {
                    bitmap = BitmapUtils.resize(loadedImage, (int) width, (int) imageHeight);
                }
            }
        });
    }

    private void bindItem(OverlayItem newItem) {

        this.centerX = (float) newItem.getPosition().x;
        this.centerY = (float) newItem.getPosition().y;

        // On later frames the same item keeps its cached text, image and heights, and only the
        // position and stem are refreshed.
        if (item != newItem) {
            imageHeight = 0;
            titleHeight = 0;
            infoHeight = 0;
            lines.clear();
            bitmap = null;

            item = newItem;
            totalHeight = 0;

            if (item instanceof LocalMarkerOverlay) {
                DefaultMarker marker = (DefaultMarker) newItem.getPoint();

                if (marker instanceof StoreMarker) {
                    StoreMarker storeMarker = (StoreMarker) marker;

                    String category = storeMarker.category;
                    // A bus stop shows only its address, while other stores show stars and an
                    // image but no text lines.
                    if (!TextUtils.isEmpty(category) && category.equals("bus")) {
                        setLabel(storeMarker.address);
                    } else {
                        updateInfo(storeMarker);
                        loadImage(storeMarker.firstImageUrl);
                    }
                }
            }
        }

        // Recomputed every frame, like offsetY, so changes to the item's scale or offset apply
        // without rebinding.
        this.stemLength = scale * item.getScale();

        this.offsetY = - item.getOffset();
    }

    private void updateInfo(StoreMarker marker) {
        StringBuilder sb = new StringBuilder();

        // Example: a rating of 3.7 truncates to 3 and gives ★★★☆☆, and a price of 25.5 then adds "
        // ￥25.5/人".
        int rating = (int) marker.overallRating;
        for (int i = 0; i < 5; i++) {
            sb.append(rating > i ? "\u2605" : "\u2606");
        }
        if (marker.price > 0.0f) {
            sb.append(" ￥" + marker.price + "/人");
        }

        stars = sb.toString();
        // The five rating characters make this true on every call, so the strip height is always
        // set.
        if (stars.length() > 0) {
            titleHeight = DistanceFormatter.dpToPx(context, 16);
        }
    }

    private void setLabel(String text) {
        // An empty address leaves infoHeight at zero, and a bus item, having no image either, is
        // then not drawn at all.
        if (!TextUtils.isEmpty(text)) {
            label = text;
            infoHeight = DistanceFormatter.dpToPx(context, 40);
            totalHeight = infoHeight + ((imageHeight > 0.0f) ? imageHeight : titleHeight);
        }
    }

    /**
     * Truncates text to what fits in width pixels. A single line is cut with no mark, while more
     * lines reserve 6 pixels and append an ellipsis. Example: for a 150-pixel text in a 100-pixel
     * width, where breakText fits 9 characters in the allowed width, it returns those 9, plus "…"
     * when lineCount is above 1.
     */
    public static String ellipsize(String text, Paint paint, int width, int lineCount) {

        int textWidth = (int) paint.measureText(text);
        int defaultWidth = (lineCount > 1) ? 6 : 0;

        String ellipsis = (lineCount > 1) ? "…" : "";

        if (textWidth > width) {
            float ellipsizeWidth = paint.breakText(text, true, width - defaultWidth, null);
            return text.substring(0, (int) ellipsizeWidth) + ellipsis;
        }

        return text;
    }

    public boolean hitTest(float x, float y) {

        if ((item == null) || (! item.isInteractive())) return false;
        if (totalHeight == 0.0f) return false;
        if (bounds == null) return false;

        float dx = x - centerX;
        float dy = y - centerY;

        float boxWidth = width;
        // Half the box height. The box centre is placed baseOffset plus this half below the item
        // point, so subtracting both makes the centre the origin. Example: at rotation 0, with an
        // 80px box and a 40px baseOffset, a touch 80px below the point maps to transformedY 0. It
        // hits if it lies within half the width sideways.
        float boxHeight = (bounds.bottom - bounds.top) / 2;

        // rotate the touch point back into the label's unrotated frame
        double rad = (float) Math.toRadians(this.rotation);
        float transformedX = (float) Math.cos(rad) * dx - (float) Math.sin(rad) * dy;
        float transformedY = (float) Math.sin(rad) * dx + (float) Math.cos(rad) * dy - baseOffset - boxHeight;

        return (Math.abs(transformedX) < boxWidth / 2) && (Math.abs(transformedY) < boxHeight);
    }

    public void draw(Canvas canvas, OverlayItem item, RenderState state) {

        if ((item == null) || (! item.isInteractive())) return;
        if (! item.isVisible()) return;

        bindItem(item);

        // A non-bus store without an image url has only the star strip and is skipped here, so it
        // draws nothing.
        if ((imageHeight == 0) && (infoHeight ==0)) return;

        this.rotation = state.getCamera().getRotation();

        // This local scale is the item offset, not the scale field. Translating by it cancels
        // offsetY, so the box top lands baseOffset below the point whatever the offset is.
        float scale = item.getOffset();

        canvas.save();
        // Turning the canvas by the negative camera rotation around the point matches the angle
        // that hitTest undoes for touches.
        canvas.rotate(- this.rotation, this.centerX, this.centerY);
        canvas.translate(0, scale);

        Paint paint = state.getPaint();

        paint.setColor(strokeColor);
        paint.setStrokeWidth(3);

        canvas.drawLine(centerX, centerY + stemLength, centerX, centerY + baseOffset + offsetY, paint);

        paint.setColor(translucentColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);

        float offset = offsetY;

        // Without an image, imageBottom would equal imageTop and the strip would sit above the
        // box. Shifting by titleHeight puts infoTop at the old box top with the strip below it.
        if ((imageHeight == 0) && (titleHeight > 0)) {
            offset += titleHeight;
        }

        float left = centerX - width / 2;
        float right = centerX + width / 2;
        float imageTop = centerY + baseOffset + offset;
        float imageBottom = centerY + baseOffset + imageHeight + offset;
        float infoTop = imageBottom - titleHeight;
        float infoBottom = imageBottom + infoHeight;

        // With an image, the box starts at the image; otherwise it starts at the strip, so a bus
        // label's box covers only its info area.
        if (imageHeight > 0) {
            bounds = new RectF(left, imageTop, right, infoBottom);
        } else {
            bounds = new RectF(left, infoTop, right, infoBottom);
        }

        Path clipPath = new Path();
        clipPath.addRoundRect(bounds, 10, 10, Path.Direction.CW);
        // Clipping to the rounded rectangle rounds the corners of the image and of every fill
        // drawn after it, with a radius of 10 pixels.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, imageTop, null);
        } else if (imageHeight > 0.0f) {
            canvas.drawRect(left, imageTop, right, imageBottom, paint);
        }

        if (titleHeight > 0) {
            canvas.drawRect(left, infoTop, right, imageBottom, paint);

            paint.setColor(accentColor);
            paint.setTextSize(textSize);
            canvas.drawText(stars, left + padding, imageBottom - padding / 2, paint);
        }

        if (infoHeight >0) {
            paint.setColor(backgroundColor);
            canvas.drawRect(left, imageBottom, right, infoBottom, paint);

            paint.setColor(strokeColor);
            paint.setTextSize(starSize);

            if (lines.size() > 0) {
                for (int i = 0; i < lines.size(); i ++) {
                    // The first baseline sits starSize plus half the padding below imageBottom,
                    // and the second twice starSize plus the full padding. Example: starSize 24px
                    // and padding 16px give 32 and 64.
                    int y = (int) (starSize * (i + 1) + padding / (2 - i));
                    canvas.drawText(lines.get(i), padding + left, y + imageBottom, paint);
                }
            } else {
                // The first draw after binding only fills lines and paints no text, so the lines
                // appear from the next draw.
                float textWidth = paint.measureText(label);

                String text = ellipsize(label, paint, (int) (width - padding * 2), 1);
                lines.add(text);

                if (textWidth > width - padding * 2) {
                    // The second line continues after the characters kept on the first and gets an
                    // ellipsis if it still overflows.
                    text = ellipsize(
                            label.substring(text.length(), label.length()),
                            paint, (int) (width - padding * 2), 2);

                    lines.add(text);
                }
            }
        }

        canvas.restore();
    }
}
