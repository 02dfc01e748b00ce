/*
 * Stand-in for the zoomable image view bundled in the RongCloud IMKit SDK (io.rong.subscaleview):
 * no registry serves it. Written from the project's callers.
 */
package io.rong.subscaleview;

public final class ImageSource {
    private final String assetName;

    private ImageSource(String assetName) { this.assetName = assetName; }

    /**
     * A null name is kept here, whereas the library's asset() throws NullPointerException.
     */
    public static ImageSource asset(String assetName) { return new ImageSource(assetName); }

    public String getAssetName() { return assetName; }
}
