/*
 * Collects (time, value) keyframes in parallel arrays that grow as needed. fitSpline sorts them by
 * time, keeps one value per distinct time and fits a CurveFit of the given degree, which
 * interpolate and derivative then evaluate. Times are scaled by 0.01 for the fit, so a keyframe at
 * 250 sits at x = 2.5.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class KeyframeCurve {
    public int[] times = new int[10];
    public float[] values = new float[10];
    public int size;
    public CurveFit spline;
    public String name;

    public KeyframeCurve() {}

    public void addKeyframe(int time, float value) {
        // Both arrays double together once full: the 11th keyframe grows them from 10 to 20.
        if (times.length < size + 1) {
            times = Arrays.copyOf(times, times.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }

        times[size] = time;
        values[size] = value;
        size++;
    }

    public void fitSpline(int degree) {

        if (size == 0) {
            return;
        }
        SortHelper.quickSort(times, values, 0, size - 1);
        // Counts distinct times in the sorted array; it starts at 1 because size is at least 1
        // here.
        int count = 1;
        for (int i = 1; i < size; i++) {
            if (times[i - 1] != times[i])
                count++;
        }
        double[] x = new double[count];
        double[][] y = new double[count][1];
        // duplicate times keep only their first value
        for (int i = 0, j = 0; i < size; i++) {
            if (i <= 0 || times[i] != times[i - 1]) {
                x[j] = times[i] * 0.01;
                y[j++][0] = values[i];
            }
        }
        spline = CurveFit.get(degree, x, y);
    }

    public String toString() {
        String res = name;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < size; i++) {
            res += "[" + times[i] + " , " + df.format(values[i]) + "] ";
        }

        return res;
    }

    /**
     * time goes to the spline unscaled, so it is in fit units (keyframe time × 0.01). spline stays
     * null until fitSpline runs with at least one keyframe.
     */
    public float interpolate(float time) {
        return (float) spline.getPos(time, 0);
    }

    public float derivative(float time) {
        return (float) spline.getSlope(time, 0);
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class SortHelper {

        // Iterative quicksort on index, moving values along with it
        public static void quickSort(int[] index, float[] values, int left, int right) {
            // An explicit stack of (right, left) pairs replaces recursion. Each split pushes both
            // halves, and the right half is popped first.
            int[] stack = new int[index.length + 10];
            int si = 0;
            int l = left;
            int r = right;
            stack[si++] = r;
            stack[si++] = l;
            while (si > 0) {
                l = stack[--si];
                r = stack[--si];
                if (l < r) {
                    int q = partition(index, values, l, r);
                    stack[si++] = q - 1;
                    stack[si++] = l;
                    stack[si++] = r;
                    stack[si++] = q + 1;
                }
            }
        }

        /**
         * Lomuto partition with the last element as pivot, moving values along with index.
         * Example: [3, 1, 2] becomes [1, 2, 3] and returns 1.
         */
        public static int partition(int[] index, float[] values, int left, int right) {
            int pivot = index[right];

            int i = left;
            int j = left;
            while (j < right) {
                if (index[j] <= pivot) {
                    swap(index, values, i, j);
                    i++;
                }
                j++;
            }
            swap(index, values, i, right);

            return i;
        }

        public static void swap(int index[], float values[], int a, int b) {
            int tmp = index[a];
            index[a] = index[b];
            index[b] = tmp;
            float f = values[a];
            values[a] = values[b];
            values[b] = f;
        }
    }

}
