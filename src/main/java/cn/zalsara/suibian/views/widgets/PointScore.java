/*
 * Holds a point, its index and a score, and compareTo orders instances by ascending score, so
 * sorting puts the lowest score first.
 */
package cn.zalsara.suibian.views.widgets;

import android.graphics.PointF;

public class PointScore implements Comparable<PointScore> {
    public float score;
    public PointF position;
    public int index;

    public PointScore(final PointF position, final int index) {
        this.position = position;
        this.index = index;
    }

    @Override
    public int compareTo(PointScore o) {
        return Double.compare(score, o.score);
    }
}
