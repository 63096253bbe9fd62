/*
 * Collects keyframes as parallel position and value arrays, sorts them, and passes one point per
 * distinct position to Spline.create. Points can arrive in any order through addPoint. build must
 * run before evaluate, because evaluate reads the spline that build sets. Positions are scaled by
 * 0.01 before fitting, so position 50 becomes x 0.5.
 */
package app.curve;

import java.text.DecimalFormat;
import java.util.Arrays;

// Keyframe curve storage and spline evaluation
public abstract class KeyCurve {

  public int size;
  public Spline spline;
  public String label;

    public int[] positions= new int[10];
    public float[] values= new float[10];

    /**
     * spline stays null until build runs with at least one point, so calling this before then
     * throws NullPointerException.
     */
    public final float evaluate(float progress) {
      return (float)spline.getPos(progress);
    }

    public void addPoint(int position, float value) {
      // Both arrays double together when full, so their lengths stay equal; the eleventh point
      // grows them from 10 to 20.
      if (positions.length < size+1) {
      	positions = Arrays.copyOf(positions, positions.length * 2);
        values = Arrays.copyOf(values, values.length * 2);
      }
      positions[size] = position;
      values[size++] = value;
    }

    public void build(int type) {
      if (size == 0) {
        return;
      }
      { // sort points by position with an iterative quicksort
        int base = 0;
        int limit = size - 1;
        int cap = positions.length * 2 + 10;
        int[] stack = new int[cap];
        int top = 0;
        // Each range is pushed hi first, then lo, so every pop reads lo and then hi.
        stack[top++] = limit;
        stack[top++] = base;
        while (top > 0) {
            int lo = stack[--top];
            int hi = stack[--top];
            if (lo >= hi) continue;
            int pivot = positions[hi];
            int i = lo, j = lo;
            while (i < hi) {
                int cur = positions[i];
                if (cur <= pivot) {
                    int tmp = positions[j];
                    positions[j] = cur;
                    positions[i] = tmp;
                    // values are swapped in step with positions, so each value stays paired with
                    // its position.
                    float tmp2 = values[j];
                    values[j] = values[i];
                    values[i] = tmp2;
                    j++;
                }
                i++;
            }
            int tmp = positions[j];
            positions[j] = positions[hi];
            positions[hi] = tmp;
            float tmp2 = values[j];
            values[j] = values[hi];
            values[hi] = tmp2;
            // After the pivot settles at j, the ranges lo..j-1 and j+1..hi are both pushed; the lo
            // >= hi check drops empty and one-element ranges.
            stack[top++] = j - 1;
            stack[top++] = lo;
            stack[top++] = hi;
            stack[top++] = j + 1;
        }
      }
      // count distinct positions
      int count = 1;
      for (int i = 1; i < size; i++) {
          if (positions[i - 1] != positions[i]) {
              count++;
          }
      }
      double[] x = new double[count];
      double[][] y = new double[count][1];
      int k = 0;
      for (int i = 0; i < size; i++) {
        // Sorting puts equal positions next to each other, and only the first of each run is kept.
        // For example, positions 10, 10, 30 give x 0.1 and 0.3, and x 0.1 takes whichever value
        // the sort left first.
        if (i > 0 && positions[i] == positions[i-1]) {
         continue;
        }
        x[k] = positions[i] * 0.01;
        y[k++][0] = values[i];
      }
      spline = Spline.create(type, x, y);
    }

    @Override
    public final String toString() {
      // The label is followed by each point as [position , value], with each value formatted to at
      // most two decimals.
      String str = label;
      DecimalFormat df = new DecimalFormat("##.##");
      for (int i = 0; i < size; i++) {
      str+=("["+positions[i] + " , " + df.format(values[i]) + "] ");
      }
      return str;
    }

}
