package app.math;

/**
 * Arithmetic for the last element of a stepped range (see app.range.IntProgression).
 */
public final class ProgressionUtil {

    private ProgressionUtil() {
    }

    /**
     * a mod b, always in 0 until b for a positive b, also for a negative a.
     */
    private static int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    /**
     * (a - b) mod c, worked out without overflowing a - b. For a = 10, b = 1, c = 4 it gives 1,
     * so a range from 1 to 10 stepping by 4 ends at 9.
     */
    public static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }
}
