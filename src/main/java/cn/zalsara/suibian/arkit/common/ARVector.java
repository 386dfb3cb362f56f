/*
 * A mutable 3D float vector that is moved in place by translation or by an ARMatrix and can be
 * passed through a Parcel.
 */
package cn.zalsara.suibian.arkit.common;

import android.os.Parcel;
import android.os.Parcelable;

 public class ARVector implements Parcelable {
    public float x, y, z;

    public ARVector() {
        this(0, 0, 0);
    }

    public ARVector(float inX, float inY, float inZ) {
        set(inX, inY, inZ);
    }

    public void set(float inX, float inY, float inZ) {
        x = inX;
        y = inY;
        z = inZ;
    }


    /**
     * Replaces the vector with matrix × vector, treating it as a column; the temporaries keep the
     * old x and y that later rows still need. With rows (0,-1,0), (1,0,0) and (0,0,1), <1,0,0>
     * becomes <0,1,0>.
     */
    public void transform(ARMatrix matrix) {
        float tempX, tempY, tempZ;
        tempX = matrix.m00 * x + matrix.m01 * y + matrix.m02 * z;
        tempY = matrix.m10 * x + matrix.m11 * y + matrix.m12 * z;
        tempZ = matrix.m20 * x + matrix.m21 * y + matrix.m22 * z;
        x = tempX;
        y = tempY;
        z = tempZ;
    }

    public void setFrom(ARVector another) {
        set(another.x, another.y, another.z);
    }

    public void translate(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void translateBy(ARVector another) {
        translate(another.x, another.y, another.z);
    }

    /**
     * Components are compared exactly with ==, with no tolerance.
     */
    @Override public boolean equals(Object vector) {
        ARVector another = (ARVector) vector;
        return another.x == x && another.y == y && another.z == z;
    }

    /**
     * Adds the three Float hashes, so the same components in any order hash alike: <1,2,3> and
     * <3,2,1>, for example, collide.
     */
    @Override public int hashCode() {
        return Float.valueOf(x).hashCode() + Float.valueOf(y).hashCode() + Float.valueOf(z).hashCode();
    }

    @Override public String toString() {
        return "<" + x + ", " + y + ", " + z + ">";
    }

    /**
     * Reads x, y and z in the order writeToParcel writes them.
     */
    ARVector(Parcel p){
        x = p.readFloat();
        y = p.readFloat();
        z = p.readFloat();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(z);
    }

    public static final Creator<ARVector> CREATOR = new Creator<ARVector>() {
        @Override public ARVector createFromParcel(Parcel p) {
            return new ARVector(p);
        }

        @Override public ARVector[] newArray(int size) {
            return new ARVector[size];
        }
    };
}
