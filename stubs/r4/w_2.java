// Stand-in for the split-install supplier interface.
package r4;

public interface w_2 {
  Object a();
}
