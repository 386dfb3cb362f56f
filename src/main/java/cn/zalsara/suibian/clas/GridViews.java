/*
 * Grid that lets a tile be dragged with a long press. On a touch down, it records the tile's
 * position, copies its pixels and schedules LongPressTask after dragResponseMS. Moving out of the
 * tile first cancels the task. When the task fires, it hides the tile and adds a half-transparent
 * copy as a separate window through WindowManager. Move events then reposition that copy, reorder
 * tiles through moveItem and the listener, and post AutoScrollTask. On release, the overlay is
 * removed and, after a long press, activity.removeItem is called. The activity field must be set
 * before touches reach the up or drag-move handling.
 */
package cn.zalsara.suibian.clas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zalsara.suibian.GridActivity;
import cn.zalsara.suibian.R;

public class GridViews extends GridView{
	public GridViews(Context context) {
		this(context, null);
	}

	public GridViews(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * Reads the platform status_bar_height dimension and returns 0 when that resource is not
	 * found.
	 */
	private int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Resources res = getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		
		if (resourceId > 0) {
			statusBarHeight = res.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	private WindowManager.LayoutParams layoutParams;
	private FrameLayout dragLayout;
	private ImageView dragImage;
	private WindowManager windowManager;
	private int statusBarHeight;
	private int halfHeight;
	private int halfWidth;
	private int touchOffsetY;
	private int touchOffsetX;
	private OnChangeListener listener;
	/**
	 * The hold time, in milliseconds, before a press becomes a drag.
	 */
	private long dragResponseMS = 1000;
	boolean dragEnabled = false;
	Bitmap dragBitmap;
	int downX;
	int downY;
	int dragX;
	int dragY;
	int position;
	View dragView = null;
	Vibrator vibrator;
	ImageView dropHint;
	public GridActivity activity;
	
	private void removeDragView() {
		if (dragLayout != null) {
			windowManager.removeView(dragLayout);
			dragLayout = null;
		}
	}
	
	/**
	 * The copy is placed so that its center sits under the finger in screen coordinates. For
	 * example, with a 200×160 tile, a touch at (300, 500), the grid 250 px down the screen and a
	 * 60 px status bar, the y position is 500 - 80 + 250 - 60 = 610.
	 */
	private void moveDragView(int x, int y) {
		// the last item cannot be dragged
		if (position != getCount() - 1) {
			layoutParams.x = x-halfWidth+touchOffsetX;
			layoutParams.y = y-halfHeight+touchOffsetY-statusBarHeight;
			windowManager.updateViewLayout(dragLayout, layoutParams);
			moveItem(x, y);
			// Each move posts a single scroll step. Scrolling continues only while move events
			// keep arriving.
			handler.post(autoScrollTask);
		}
	}

	private void createDragView(Bitmap bm, int x, int y) {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = x-halfWidth+touchOffsetX;
		layoutParams.y = y - halfHeight+touchOffsetY - statusBarHeight;
		layoutParams.alpha = 0.5f;
		
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; 
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		// The overlay takes neither focus nor touches, so the grid keeps receiving the finger's
		// events.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;  
        dragLayout = new FrameLayout(getContext());
        dropHint = new ImageView(getContext());
        dragImage = new ImageView(getContext());
        dropHint.setBackgroundColor(Color.TRANSPARENT);
        dropHint.setVisibility(View.INVISIBLE);
		dragImage.setImageBitmap(bm);
		dragLayout.addView(dragImage);
		dragLayout.addView(dropHint);
		windowManager.addView(dragLayout, layoutParams);
	}

	/**
	 * Bounds use the view's left and top within the grid, the same space as the event's getX and
	 * getY. The edges count as inside, and null counts as outside.
	 */
	private boolean isInView(View view, int x, int y) {
		if (view != null) {
			int viewX = view.getLeft();
			int viewY = view.getTop();
			if (x < viewX || x > viewX + view.getWidth() ||
					y < viewY || y > viewY + view.getHeight())
				return false;
			return true;
		}
		return false;
	}
	int topLimit, bottomLimit;
	private void finishDrag() {
		View view = getChildAt(position -
				getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		
		removeDragView();
		
	}
	
	/**
	 * For example, dragging from tile 3 over tile 5 calls onChange(3, 5), hides child 5, shows
	 * child 3 again and sets position to 5. Hovering over the same tile, a gap or the last tile
	 * changes nothing.
	 */
	final void moveItem(int x, int y) {// 移动item
		int tempPosition = pointToPosition(x, y);
		if (tempPosition != position && tempPosition != INVALID_POSITION && tempPosition != getCount() - 1) {
			if (listener != null)
				listener.onChange(position, tempPosition);
			View target = getChildAt(tempPosition - getFirstVisiblePosition());
			if (target != null)
				target.setVisibility(View.INVISIBLE);
			View previous = getChildAt(position - getFirstVisiblePosition());
			if (previous != null)
				previous.setVisibility(View.VISIBLE);
			position = tempPosition;
		}
	}
	
	Handler handler = new Handler();
	private Runnable longPressTask = new LongPressTask(this);

	boolean longPressed = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			position = pointToPosition(downX, downY);
			// A press between tiles schedules nothing, so no drag can start from it.
			if (position == INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			
			handler.postDelayed(longPressTask, dragResponseMS);
			dragView = getChildAt(position - getFirstVisiblePosition());
			halfHeight = dragView.getHeight() / 2;
			halfWidth = dragView.getWidth() / 2;
			touchOffsetY = (int) (ev.getRawY() - downY);
			touchOffsetX	= (int) (ev.getRawX() - downX);
			// Auto-scroll starts above the top quarter of the grid or below its height minus the
			// app's status_bar_height dimension.
			topLimit = getHeight() / 4;
			bottomLimit = getHeight() - (int)getResources().getDimension(R.dimen.status_bar_height);
			dragView.setDrawingCacheEnabled(true);
			// The cached drawing is copied before the cache is destroyed, so dragBitmap stays
			// usable for the later overlay.
			dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
			dragView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			
			if (!isInView(dragView, moveX, moveY)) {
				handler.removeCallbacks(longPressTask);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// Both tasks are cancelled here. This dispatch handling runs before super passes the
			// event to onTouchEvent, which then removes the overlay.
			handler.removeCallbacks(longPressTask);
			handler.removeCallbacks(autoScrollTask);
			
			activity.hintView.setVisibility(View.INVISIBLE);
			if (longPressed) {
				activity.removeItem(position);
				longPressed = false;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once finishDrag has cleared dragLayout, events fall back to normal grid handling.
		if (dragEnabled && dragLayout != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				dragX = (int) ev.getX();
				dragY = (int) ev.getY();
				moveDragView(dragX, dragY);
				activity.hintView.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				finishDrag();
				dragEnabled = true;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
	
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	public void setOnChanageListener(OnChangeListener l) {
		this.listener = l;
	}

	Runnable autoScrollTask = new AutoScrollTask(this);


	/** Told when a dragged tile passes over another: the two positions swap. */
	public interface OnChangeListener {
		void onChange(int from, int to);
	}

	/** A press held dragResponseMS on a tile lifts a copy of it to follow the finger. */
	static class LongPressTask implements Runnable {
		private final GridViews grid;

		LongPressTask(GridViews grid) {
			this.grid = grid;
		}

		@Override
		public void run() {
			// This runs on the grid's handler thread. It reads the down point and bitmap that
			// ACTION_DOWN stored, and vibrates for 50 ms.
			grid.longPressed = true;
			grid.dragEnabled = true;
			grid.vibrator.vibrate(50);
			grid.dragView.setVisibility(View.INVISIBLE);
			grid.createDragView(grid.dragBitmap, grid.downX, grid.downY);
		}
	}

	/** Scrolls the grid while the dragged tile is near its top or bottom edge. */
	static class AutoScrollTask implements Runnable {
		private final GridViews grid;

		AutoScrollTask(GridViews grid) {
			this.grid = grid;
		}

		@Override
		public void run() {
			// Each run scrolls 20 px over 10 ms, downward past bottomLimit and upward above
			// topLimit.
			if (grid.dragY > grid.bottomLimit) {
				grid.smoothScrollBy(20, 10);
			} else if (grid.dragY < grid.topLimit) {
				grid.smoothScrollBy(-20, 10);
			}
		}
	}
}
