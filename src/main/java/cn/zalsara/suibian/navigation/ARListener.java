package cn.zalsara.suibian.navigation;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zalsara.suibian.map.OverlayItem;

/**
 * What arkit.view.ARView reports: taps, flings and long presses on the AR view, and a hook to draw
 * debug information over it.
 */
public interface ARListener {
    void selectNext();

    void selectPrevious();

    void onViewAttached();

    void onNavigationCancel();

    void onViewLongPressed();

    void onClearFocus();

    void onItemTapped(OverlayItem item);

    void onItemFocused(OverlayItem item);

    void clearSelection();

    void drawDebugInfo(Canvas canvas, Paint paint);
}
