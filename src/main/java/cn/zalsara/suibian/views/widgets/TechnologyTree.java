/*
 * Lays out research node views inside a FrameLayout and draws elbow connector lines between them
 * behind the child views. setupTrees replaces the root list and attaches each root at an
 * accumulated row position, then refreshes every root. Connector geometry collects in points
 * through addElbowLine and is drawn in onDraw. After the research dialog's action callback, all
 * roots refresh and the registered listener is notified.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.zalsara.suibian.models.ResearchNode;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.ResearchDialog;

import java.util.ArrayList;
import java.util.List;

public class TechnologyTree extends FrameLayout {

    /**
     * Flat list of connector vertices in groups of four, one group per addElbowLine call. onDraw
     * depends on the size staying a multiple of four.
     */
    private List<Point>                         points = new ArrayList<>();
    private Paint                               linePaint;
    private List<ResearchNode>                  trees = new ArrayList<>();
    
    private TechnologyTreeListener              listener;
    
    public interface TechnologyTreeListener {
        void onTreeChanged();
    }

    public TechnologyTree(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xff333333);   
        // A FrameLayout without a background skips onDraw, where the connectors are drawn.
        setWillNotDraw(false);
    }
    
    private void refreshTrees() {
        for (ResearchNode root : trees) {
            root.updateView();
        }        
    }

    /**
     * Routes a connector horizontally to the x midpoint, vertically to y1, then horizontally to
     * the end. For example, (0,0)→(100,50) gives (0,0), (50,0), (50,50), (100,50).
     */
    public void addElbowLine(final int x0, final int y0, final int x1, final int y1) {
        points.add(new Point(x0, y0));
        int middle = (x0 + x1) / 2;
        points.add(new Point(middle, y0));
        points.add(new Point(middle, y1));
        points.add(new Point(x1, y1));
    }

    public void showResearchDialog(final ResearchNode node) {
        new ResearchDialog(getContext(), node, new ActionCallback() {

            @Override
            public void call() {
                refreshTrees();
                // The listener is used without a null check, so setTechnologyTreeListener must run
                // before a research dialog can finish its action.
                listener.onTreeChanged();
            }
            
        });
    }
    
    /**
     * Clearing children of the roots first lets each root detach its subtree before the list that
     * refers to them is emptied.
     */
    public void clearTrees() {
        for (ResearchNode root : trees) {
            root.clearChildren();
        }
        trees.clear();
        points.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int size = points.size();
        // Each group of four points becomes three line segments.
        for (int i = 0; i < size; i += 4) {
            Point p1 = points.get(i);
            Point p2 = points.get(i + 1);
            Point p3 = points.get(i + 2);
            Point p4 = points.get(i + 3);
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linePaint);
            canvas.drawLine(p2.x, p2.y, p3.x, p3.y, linePaint);
            canvas.drawLine(p3.x, p3.y, p4.x, p4.y, linePaint);
        }
    }
    
    public void setTechnologyTreeListener(final TechnologyTreeListener listener) {
        this.listener = listener;
    }
    
    public void setupTrees(final List<ResearchNode> trees) {
        clearTrees();
        this.trees.addAll(trees);
        float position = 0f;
        for (ResearchNode root : this.trees) {
            // Each root starts at the sum of getSubtreeRow() of the roots before it. For example,
            // if the first root returns 3, the second attaches at 3.
            root.attachToTree(this, position);
            position += root.getSubtreeRow();
        }
        refreshTrees();
    }
}
