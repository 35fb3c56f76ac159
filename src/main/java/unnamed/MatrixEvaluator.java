/*
 * Interpolates between two matrices for an animator by blending each of their nine values linearly
 * by fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    public final float[] values = new float[9];
    public final float[] endValues = new float[9];
    /**
     * One Matrix is reused and returned on every call, so a previously returned result changes on
     * the next evaluate.
     */
    public final Matrix matrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix start, Matrix end) {
        start.getValues(values);
        end.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            endValues[i] = values[i] + (endValues[i] - values[i]) * fraction;
        }
        matrix.setValues(endValues);
        return matrix;
    }
}
