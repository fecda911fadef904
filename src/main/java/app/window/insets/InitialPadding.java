/*
 * Immutable value holding four padding amounts, one per side. Two instances with the same four
 * ints are equal and have the same hash, and toString prints each side by name.
 */
package app.window.insets;

/**
 * Padding of a view, one value per side, kept as a baseline for applying insets.
 */
public final class InitialPadding {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InitialPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so comparing with null returns false. Because the class is
        // final, equality is symmetric.
        if (!(o instanceof InitialPadding)) return false;
        InitialPadding that = (InitialPadding) o;
        return left == that.left &&
                top == that.top &&
                right == that.right &&
                bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the sides in left, top, right, bottom order with multiplier 31. For (1, 2, 3,
        // 4): 1, then 33, then 1026, then 31810.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        result = 31 * result + Integer.hashCode(bottom);
        return result;
    }

    @Override
    public String toString() {
        return "InitialPadding(" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ')';
    }
}
