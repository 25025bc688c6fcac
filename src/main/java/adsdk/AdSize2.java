/*
 * Mutable width and height pair used for ad dimensions.
 */
package adsdk;

public class AdSize2 {
    public float width;
    public float height;

    public AdSize2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize2 getDefaultAdSize() {
        // Each call returns a new portrait-shaped instance (1080 wide, 1920 tall), so a caller can
        // change its copy without affecting other callers.
        return new AdSize2(1080, 1920);
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
