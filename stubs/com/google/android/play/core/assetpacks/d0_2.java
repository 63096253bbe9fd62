// Stand-in for an asset-pack component type (marker).
package com.google.android.play.core.assetpacks;

public interface d0_2 {}
