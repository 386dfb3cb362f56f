// Stand-in for askerov DynamicGrid (org.askerov.dynamicgrid), which no package registry serves.
// Written from this project's callers only (fragments/GridFragment, layout fragment_grid); it is
// not that library's code.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose items can be dragged to new places while it is in edit mode. Edit mode is
 * entered with {@link #startEditMode(int)} (typically from a long click, with the finger still
 * down on that item): moving the finger over another cell moves the dragged item there (through
 * {@link BaseDynamicGridAdapter#reorderItems}); lifting the finger drops it. Edit mode lasts until
 * {@link #stopEditMode()}. Letting go of an item outside the grid takes it off (the deleted listener is told).
 */
public class DynamicGridView extends GridView {

    /** Told when a dragged item is let go. */
    public interface OnDropListener {
        void onActionDrop();
    }

    /** Told when a drag starts and each time the dragged item changes place. */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /** Told when a dragged item is let go outside the grid, which takes it off. */
    public interface OnDeletedListener {
        void onDeleted(int position);
    }

    private boolean editMode;
    private boolean wobbleInEditMode = true;
    private int dragPosition = INVALID_POSITION;
    private OnDropListener dropListener;
    private OnDragListener dragListener;
    private OnDeletedListener deletedListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether items would wobble in edit mode; kept, but this stand-in draws no wobble. */
    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.wobbleInEditMode = wobbleInEditMode;
    }

    public void setOnDropListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setDeletedListener(OnDeletedListener listener) {
        this.deletedListener = listener;
    }

    /** Enters edit mode and starts dragging the item at position (if it may be reordered). */
    public void startEditMode(int position) {
        editMode = true;
        BaseDynamicGridAdapter adapter = dynamicAdapter();
        if (adapter != null && position >= 0 && position < adapter.getCount() && adapter.canReorder(position)) {
            dragPosition = position;
            if (dragListener != null) {
                dragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    private BaseDynamicGridAdapter dynamicAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof BaseDynamicGridAdapter ? (BaseDynamicGridAdapter) adapter : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (editMode && dragPosition != INVALID_POSITION) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int position = pointToPosition(x, y);
                BaseDynamicGridAdapter adapter = dynamicAdapter();
                if (position != INVALID_POSITION && adapter != null && adapter.canReorder(position)) {
                    dragPosition = position;
                    if (dragListener != null) {
                        dragListener.onDragStarted(position);
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragPosition == INVALID_POSITION) {
                    return super.onTouchEvent(event);
                }
                int target = pointToPosition(x, y);
                BaseDynamicGridAdapter adapter = dynamicAdapter();
                if (target != INVALID_POSITION && target != dragPosition && adapter != null
                        && adapter.canReorder(target)) {
                    int from = dragPosition;
                    adapter.reorderItems(from, target);
                    dragPosition = target;
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(from, target);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragPosition == INVALID_POSITION) {
                    return super.onTouchEvent(event);
                }
                int dropped = dragPosition;
                dragPosition = INVALID_POSITION;
                boolean outside = x < 0 || y < 0 || x > getWidth() || y > getHeight();
                if (outside && event.getActionMasked() == MotionEvent.ACTION_UP && deletedListener != null) {
                    deletedListener.onDeleted(dropped);
                }
                if (dropListener != null) {
                    dropListener.onActionDrop();
                }
                return true;
            }
            default:
                return dragPosition != INVALID_POSITION || super.onTouchEvent(event);
        }
    }
}
