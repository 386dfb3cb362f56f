/*
 * Draws a portal bitmap as a map overlay marker. The bitmap is scaled to 66% of its pixel size and
 * stays upright while the map camera rotates. It is centred on the marker's screen point and
 * shifted by the inherited offset.
 */
package cn.zalsara.suibian.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.RenderState;
import cn.zalsara.suibian.map.MapOverlayItem;
import cn.zalsara.suibian.models.LocationMarker;

public class PortalMarkerView extends MapOverlayItem {
    private Bitmap portalBitmap;
    private RectF rect = new RectF();

    public PortalMarkerView(Context context, LocationMarker locationMarker) {
        super(locationMarker);

        Resources resources = context.getResources();
        // The bitmap is decoded once per marker, and updateSize right after reads its dimensions
        // into the inherited width and height.
        portalBitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_view_portal);
        updateSize();
    }

    @Override
    protected void drawContent(float x, float y, Canvas canvas, RenderState state) {
        super.drawContent(x, y, canvas, state);

        if (portalBitmap != null) {
            canvas.save();
            // Rotating by the negative camera rotation around (x, y) cancels the map's rotation,
            // and the offset translation is then applied in this rotated frame; save and restore
            // keep both transforms from leaking to later draws.
            canvas.rotate(-state.getCamera().getRotation(), x, y);
            canvas.translate(0, offset);
            rect.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
            canvas.drawBitmap(portalBitmap, null, rect, null);
            canvas.restore();
        }
    }

    @Override
    public void updateSize() {
        // For a 100 by 80 bitmap this gives 66 by 52.8, which drawContent centres on (x, y).
        width = portalBitmap.getWidth() * 0.66F;
        height = portalBitmap.getHeight() * 0.66F;
    }
}
