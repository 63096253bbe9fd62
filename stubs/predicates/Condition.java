// Stand-in for a predicate type.
package predicates;

public interface Condition {
  boolean test(Object arg);
}
