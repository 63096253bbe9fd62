// Stand-in for the asset-pack helper type.
package packs;

public interface PackHelper {}
