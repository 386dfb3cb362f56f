package cn.zalsara.suibian.arkit.camera;

/**
 * Encapsulates the width and height of an image or camera preview frame.
 */

public class Size implements Comparable<Size> {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Size another) {
        // Ordering is by area only, so 1920x1080 and 1080x1920 compare as 0 although equals() is
        // false.
        int thisArea = this.height * this.width;
        int thatArea = another.height * another.width;
        if (thatArea < thisArea) {
            return 1;
        }
        if (thatArea > thisArea) {
            return -1;
        }
        return 0;
    }

    public Size transpose() {
        return new Size(height, width);
    }

    /**
     * Returns the smallest {@link Size} with this aspect ratio that covers the supplied size.
     */
    public Size scaleToCover(Size size) {
        // Cross-multiplying compares aspect ratios without division. For example, 4x3 covering
        // 16x9 gives 36 <= 48, so the result is 16x12. Integer division truncates.
        if (width * size.height <= size.width * height) {
            // Source has a narrower aspect ratio than target
            return new Size(size.width, height * size.width / width);
        } else {
            // Source has a wider aspect ratio than target
            return new Size(width * size.height / height, size.height);
        }
    }

    /**
     * Returns the largest {@link Size} no larger than the supplied target that has the same aspect
     * ratio.
     */
    public Size scaleToFit(Size size) {
        // This is the same test reversed. For example, 4x3 fitted into 16x9 gives 12x9.
        if (width * size.height >= size.width * height) {
            // Source has a wider aspect ratio than target
            return new Size(size.width, height * size.width / width);
        } else {
            // Source has a narrower aspect ratio than target
            return new Size(width * size.height / height, size.height);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || Size.class != other.getClass()) {
            return false;
        }
        Size otherOne = (Size) other;
        return width == otherOne.width && height == otherOne.height;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping hash and equality consistent.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
