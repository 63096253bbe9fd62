/*
 * Holds oscillation keyframes, each a position with a transition, a period and an offset, and fits
 * a three-component Spline through them. evaluate, on its own, maps a phase to one of several
 * periodic waveforms chosen by type. addPoint records points and raises type to the largest value
 * seen. build sorts the points by position, drops duplicate positions, scales positions by 0.01
 * and creates the spline.
 */
package app.curve;

import java.text.DecimalFormat;

// Oscillation curve storage and waveform generation
public abstract class WaveCurve {

  public int size;
  public Spline spline;
  public String label;
  /**
   * positions and values are fixed at 10 rows, so at most 10 points fit.
   */
  public final int[] positions= new int[10];
  /**
   * Each row holds {transition position, period, offset}, matching the spline's three outputs.
   */
  public final float[][] values= new float[10][3];
  public final float[] arr = new float[3];

  /**
   * Selects the waveform in evaluate; addPoint can only raise it.
   */
  public int type = 0;
  public boolean ready = false;
  public float lastValue = Float.NaN;
  public long startTime;

    // waveform shape is selected by type
    public final float evaluate(float phase) {
      // Type 1 gives the sign of phase, and type 2 gives the triangle 1-|phase|. Types 3 and 4
      // give opposite sawtooth ramps: phase 0.25 gives 0.5 and -0.5. Type 5 is a cosine. Type 6 is
      // 1-x², which is 0 at phase 0 and 1 at phase 0.25. Any other type gives one sine cycle per
      // unit of phase.
      switch (type) {
      case 1  : return (float) Math.signum(phase * (float) (Math.PI*2));
      case 2  : return 1 - Math.abs(phase);
      case 3  : return (((phase * 2 + 1)) % 2) - 1;
      case 4  : return 1 - ((phase * 2 + 1) % 2);
      case 5  : return(float) Math.cos(phase * (float) (Math.PI*2));
      case 6  : float x = 1 - Math.abs(phase * 4 % 4 - 2);
        return 1 - x * x;
      default : return (float) Math.sin(phase * (float) (Math.PI*2));
      }
    }

    public void addPoint(float transitionPosition,
          float period, float offset, int position, int type) {
      positions[size]= position;
      values[size][1]= period;
      values[size][2]= offset;
      values[size][0]= transitionPosition;
      // Keeps the largest type across all points, so one point with a higher type changes the
      // waveform for the whole curve.
      this.type = Math.max(this.type, type);
      size++;
    }

    public void build(int type) {
      // With no points, the error is printed and spline keeps its previous value.
      if (size == 0) {
        System.err.println("Error no points added to " + label);
        return;
      }
      { // sort points by position with an iterative quicksort
        int base = 0;
        int limit = size - 1;
        int cap = positions.length + 10;
        int[] stack = new int[cap];
        int top = 0;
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
                    // Rows are swapped by reference, so each point's three values move together
                    // with its position.
                    float[] tmp2 = values[j];
                    values[j] = values[i];
                    values[i] = tmp2;
                    j++;
                }
                i++;
            }
            int tmp = positions[j];
            positions[j] = positions[hi];
            positions[hi] = tmp;
            float[] tmp2 = values[j];
            values[j] = values[hi];
            values[hi] = tmp2;
            stack[top++] = j - 1;
            stack[top++] = lo;
            stack[top++] = hi;
            stack[top++] = j + 1;
        }
      }
      // count distinct positions
      int count = 1;
      for (int i = 1; i < size; i++) {
        if (positions[i] != positions[i - 1]) {
          count++;
        }
      }
      if (count == 0) {
        count = 1;
      }
      // Holds one x per distinct position and three y components per row, all taken from the first
      // row in each run of equal positions.
      double[] x = new double[count];
      double[][] y = new double[count][3];
      int k = 0;
      for (int i = 0; i < size; i++) {
        if (i > 0 && positions[i] == positions[i-1]) {
          continue;
        }
        x[k] = positions[i] * 0.01;
        y[k][0] = values[i][0];
        y[k][1] = values[i][1];
        y[k][2] = values[i][2];
        k++;
      }
      spline = Spline.create(type, x, y);
    }

    @Override
    public final String toString() {
      // The label is followed by each point as [position , transition , period , offset], with
      // each number formatted to at most two decimals.
      String str = label;
      DecimalFormat df = new DecimalFormat("##.##");
      for (int i = 0; i < size; i++) {
      str+=("["+positions[i] + " , " + df.format(values[i][0]) + " , " + df.format(values[i][1]) + " , " + df.format(values[i][2]) + "] ");
      }
      return str;
    }

}
