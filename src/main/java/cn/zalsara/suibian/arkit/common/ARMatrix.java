/*
 * A 3x3 float matrix held as nine public fields named mRC (row R, column C) that its methods
 * change in place. invert chains determinant, adjugate and scale. multiply, add, transpose and
 * copyFrom update this matrix from another, and ARVector.transform applies one to a vector. The
 * Parcelable part writes and reads the nine values in row order so a matrix can travel in an
 * Intent or Bundle.
 */
package cn.zalsara.suibian.arkit.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ARMatrix implements Parcelable {
    public float m00, m01, m02, m10, m11, m12, m20, m21, m22;

    /**
     * Leaves all entries at 0, so call setIdentity or setValues before using it as a transform.
     */
    public ARMatrix(){
    }

    public void setIdentity() {
        setValues(1, 0, 0,
                0, 1, 0,
                0, 0, 1);
    }
    // Determinant of the 2x2 matrix (a b; c d)
    private float minor(float a, float b, float c, float d) { return a * d - b * c; }
    /**
     * Multiplies every entry by the factor; invert uses this to divide the adjugate by the
     * determinant.
     */
    public void scale ( float by) {
        m00 *= by;  m01 *= by;  m02 *= by;
        m10 *= by;  m11 *= by;  m12 *= by;
        m20 *= by;  m21 *= by;  m22 *= by;
    }
    public void setValues ( float n00, float n01, float n02,
                            float n10, float n11, float n12,
                            float n20, float n21, float n22 ) {
        m00 = n00;  m01 = n01;  m02 = n02;
        m10 = n10;  m11 = n11;  m12 = n12;
        m20 = n20;  m21 = n21;  m22 = n22;
    }

    public void copyFrom ( ARMatrix other ) {
        m00 = other.m00; m01 = other.m01; m02 = other.m02;
        m10 = other.m10; m11 = other.m11; m12 = other.m12;
        m20 = other.m20; m21 = other.m21; m22 = other.m22;
    }

    /**
     * Replaces the matrix with its adjugate, the transpose of the cofactor matrix. The old entries
     * are copied first because later entries read values that earlier assignments overwrite. Signs
     * come from the argument order of minor: for example, m01 = c02*c21 - c01*c22, which is minus
     * the minor of entry (1,0).
     */
    public void adjugate() {
        float c00 = m00, c01 = m01, c02 = m02;
        float c10 = m10, c11 = m11, c12 = m12;
        float c20 = m20, c21 = m21, c22 = m22;

        m00 = minor( c11, c12, c21, c22);
        m01 = minor( c02, c01, c22, c21);
        m02 = minor( c01, c02, c11, c12);
        m10 = minor( c12, c10, c22, c20);
        m11 = minor( c00, c02, c20, c22);
        m12 = minor( c02, c00, c12, c10);
        m20 = minor( c10, c11, c20, c21);
        m21 = minor( c01, c00, c21, c20);
        m22 = minor( c00, c01, c10, c11);
    }

    /**
     * Cofactor expansion along the first row. The identity gives 1, and diag(2,3,4) gives 24.
     */
    public float determinant() {
        float result;
        result = m00 * m11 * m22 - m00 * m12 * m21
                - m01 * m10 * m22 + m01 * m12 * m20
                + m02 * m10 * m21 - m02 * m11 * m20;
        return result;
    }
    /**
     * The determinant must be taken before adjugate overwrites the entries. A determinant of 0
     * makes the factor infinite and the entries infinite or NaN, so the matrix must be invertible.
     * Example: diag(2,4,1) has det 8 and adjugate diag(4,2,8), which scales to diag(0.5,0.25,1).
     */
    public void invert() {
        float det = determinant();
        adjugate();
        scale(1.0f / det);
    }
    /**
     * Sets this to this × matrix, with the argument on the right. The copy keeps the original rows
     * readable while the entries of this are overwritten.
     */
    public void multiply ( ARMatrix matrix ) {
        ARMatrix thisCopy = new ARMatrix();
        thisCopy.copyFrom(this);
        m00 = thisCopy.m00 * matrix.m00 + thisCopy.m01 * matrix.m10 + thisCopy.m02 * matrix.m20;
        m01 = thisCopy.m00 * matrix.m01 + thisCopy.m01 * matrix.m11 + thisCopy.m02 * matrix.m21;
        m02 = thisCopy.m00 * matrix.m02 + thisCopy.m01 * matrix.m12 + thisCopy.m02 * matrix.m22;

        m10 = thisCopy.m10 * matrix.m00 + thisCopy.m11 * matrix.m10 + thisCopy.m12 * matrix.m20;
        m11 = thisCopy.m10 * matrix.m01 + thisCopy.m11 * matrix.m11 + thisCopy.m12 * matrix.m21;
        m12 = thisCopy.m10 * matrix.m02 + thisCopy.m11 * matrix.m12 + thisCopy.m12 * matrix.m22;

        m20 = thisCopy.m20 * matrix.m00 + thisCopy.m21 * matrix.m10 + thisCopy.m22 * matrix.m20;
        m21 = thisCopy.m20 * matrix.m01 + thisCopy.m21 * matrix.m11 + thisCopy.m22 * matrix.m21;
        m22 = thisCopy.m20 * matrix.m02 + thisCopy.m21 * matrix.m12 + thisCopy.m22 * matrix.m22;
    }
    public void add(ARMatrix other) {
        m00 += other.m00;  m01 += other.m01;  m02 += other.m02;
        m10 += other.m10;  m11 += other.m11;  m12 += other.m12;
        m20 += other.m20;  m21 += other.m21;  m22 += other.m22;
    }

    /**
     * Swaps the three off-diagonal pairs using the saved copies; the diagonal stays as it is.
     */
    public void transpose() {
        float m00c = m00, m01c = m01, m02c = m02;
        float m10c = m10, m11c = m11, m12c = m12;
        float m20c = m20, m21c = m21, m22c = m22;

        m10 = m01c;
        m01 = m10c;
        m12 = m21c;
        m21 = m12c;
        m20 = m02c;
        m02 = m20c;
    }
    /**
     * Prints the rows in order; the identity, for example, becomes [ (1.0,0.0,0.0) (0.0,1.0,0.0)
     * (0.0,0.0,1.0) ].
     */
    @Override public String toString(){
        String copy = "[";
        copy += " (" + m00 + "," + m01 + "," + m02 + ")";
        copy += " (" + m10 + "," + m11 + "," + m12 + ")";
        copy += " (" + m20 + "," + m21 + "," + m22 + ")";
        copy += " ]";
        return copy;
    }

    /**
     * Reads in the same row-major order that writeToParcel writes, so changing one order without
     * the other scrambles the matrix.
     */
    ARMatrix(Parcel p) {
        m00 = p.readFloat();
        m01 = p.readFloat();
        m02 = p.readFloat();

        m10 = p.readFloat();
        m11 = p.readFloat();
        m12 = p.readFloat();

        m20 = p.readFloat();
        m21 = p.readFloat();
        m22 = p.readFloat();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(m00);
        dest.writeFloat(m01);
        dest.writeFloat(m02);

        dest.writeFloat(m10);
        dest.writeFloat(m11);
        dest.writeFloat(m12);

        dest.writeFloat(m20);
        dest.writeFloat(m21);
        dest.writeFloat(m22);
    }

    public static final Creator<ARMatrix> CREATOR = new Creator<ARMatrix>() {
        @Override public ARMatrix createFromParcel(Parcel p) {
            return new ARMatrix(p);
        }

        @Override public ARMatrix[] newArray(int size) {
            return new ARMatrix[size];
        }
    };
}
