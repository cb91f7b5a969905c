/*
 * Stores the grid row by row as a[y][x], so callers pass x first while the array is indexed by y
 * first. b holds the width and c the height.
 */
package d.d.c.n.c;

/**
 * A 2D byte matrix addressed by x and y; cells hold 0, 1 or another value
 * meaning unset.
 */

public final class b_2  {

    public final byte[][] a;
    public final int b;
    public final int c;

    public b_2(int width, int height) {
        a = new byte[height][width];
        this.b = width;
        this.c = height;
    }

    /**
     * Only the array's own bounds apply: x outside 0..b-1 or y outside 0..c-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte a(int x, int y) {
        return a[y][x];
    }

    public void a(int x, int y, int value) {
        // The int is narrowed to a byte, so values outside -128..127 wrap; anything other than 0
        // or 1 prints as blank.
        a[y][x] = (byte) value;
    }

    public void a(int x, int y, boolean value) {
        // true stores 1 and false 0, which toString prints as 1 and 0.
        a[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each cell prints as two characters. For example, a 2 by 1 grid holding 1 and 5 gives "
        // 1" then two spaces then a newline.
        StringBuilder result = new StringBuilder(2 * b * c + 2);
        for (int y = 0; y < c; ++y) {
            for (int x = 0; x < b; ++x) {
                switch (a[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
