/*
 * Draws a circular mini-radar: a dark disc with a lighter 60-degree wedge, then one dot for each
 * visible item, placed by its anchor's x and z. The dots are rotated against the heading and
 * scaled so that maxDistance reaches the rim. Dot colours come from a DefaultMarker's campColor.
 * The caller places the radar with setCenterX and setCenterY, which containsPoint also uses for
 * hit testing.
 */
package cn.zalsara.suibian.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.map.GeoPoint;
import cn.zalsara.suibian.map.OverlayItem;

import java.util.ArrayList;

public class RadarRenderer {
    private float centerX;
    private float centerY;
    private float size;
    private float strokeWidth;
    private float borderWidth;
    private int tribeColor;
    private int unionColor;
    private int themeColor;
    private RectF arcBounds = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarRenderer(Context context) {
        // Pixel sizes converted from dp; size is the full diameter.
        size = DistanceFormatter.dpToPx(context, 80);
        strokeWidth = DistanceFormatter.dpToPx(context, 1.2f);
        borderWidth = DistanceFormatter.dpToPx(context, 1.5f);
        tribeColor = ContextCompat.getColor(context, R.color.camp_tribe);
        unionColor = ContextCompat.getColor(context, R.color.camp_union);
        themeColor = ContextCompat.getColor(context, R.color.background_theme_primary);
    }

    public float getSize() {
        return size;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * Tests the bounding square rather than the circle, with strict bounds, so a point exactly on
     * an edge is outside.
     */
    public boolean containsPoint(float x, float y) {
        float halfSize = size / 2;
        return centerX - halfSize < x && centerX + halfSize > x
                && centerY - halfSize < y && centerY + halfSize > y;
    }

    public void draw(Canvas canvas, ArrayList<OverlayItem> items,
                     float maxDistance, float heading) {
        // A NaN heading draws nothing at all.
        if (Float.isNaN(heading)) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        float halfSize = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawCircle(centerX, centerY, halfSize, paint);

        paint.setColor(0x99ffffff);
        arcBounds.set(centerX - halfSize, centerY - halfSize,
                centerX + halfSize, centerY + halfSize);
        // Android measures arc angles clockwise from the positive x axis, so the wedge from 240 to
        // 300 degrees is centred on straight up.
        canvas.drawArc(arcBounds,240, 60, true, paint);

        paint.setColor(0x88000000);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, halfSize, paint);

        // Distance per pixel so that the farthest item lands on the radar's edge.
        float scale = maxDistance / (halfSize - strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        // Rotating by -heading about the centre turns the dots against the heading; the second
        // translate moves the origin to the radar's top-left, which is why halfSize is added back
        // to each dot.
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(-heading);
        canvas.translate(-halfSize, -halfSize);
        float x;
        float y;
        for (OverlayItem item : items) {
            if (!item.isVisible()) {
                continue;
            }
            // Example: halfSize 120 px, strokeWidth 3.6 px and maxDistance 500 give scale ≈ 4.30,
            // so an anchor x of 215 lands 50 px from the centre.
            x = (float) (item.getAnchor().x / (double) scale);
            y = (float) (item.getAnchor().z / (double) scale);
            paint.setColor(Color.WHITE);
            GeoPoint p = item.getPoint();
            if (p instanceof DefaultMarker) {
                String campColor = ((DefaultMarker) p).campColor;
                if (!TextUtils.isEmpty(campColor)) {
                    // Only "red", "blue" and "green" change the colour; other values and empty
                    // strings leave the dot white.
                    switch (campColor) {
                        case "red":
                            paint.setColor(tribeColor);
                            break;
                        case "blue":
                            paint.setColor(unionColor);
                            break;
                        case "green":
                            paint.setColor(themeColor);
                            break;
                    }
                }
            }
            canvas.drawCircle(x + halfSize, y + halfSize, borderWidth, paint);
        }
        canvas.restore();
    }
}
