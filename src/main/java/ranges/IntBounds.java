package ranges;

/**
 * A closed range of ints, first to last inclusive.
 */
public final class IntBounds {
  public final int first;
  public final int last;

  public IntBounds(int first, int last) {
    this.first = first;
    this.last = last;
  }
}
