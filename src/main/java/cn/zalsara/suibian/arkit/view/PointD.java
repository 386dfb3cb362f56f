package cn.zalsara.suibian.arkit.view;

/**
 * A point with double coordinates, as MercatorProjection gives them; equal when both coordinates
 * are equal.
 */
public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PointD)) {
            return false;
        }
        PointD other = (PointD) o;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }
}
