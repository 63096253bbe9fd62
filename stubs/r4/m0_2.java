// Stand-in for the split-install element installer passed to t0.K.
package r4;

public final class m0_2 {}
