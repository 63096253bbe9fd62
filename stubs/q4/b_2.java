// Stand-in for the split-install object returned by DexClassLoaderInstaller.a.
package q4;

public final class b_2 {}
