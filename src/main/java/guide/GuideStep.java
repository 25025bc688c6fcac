/*
 * Holds the numbers GuideView uses for a two-piece drag demo. For each of the left and right
 * pieces it keeps a start X, a delta used as the target X, a target Y and a final scale.
 */
package guide;

public class GuideStep {

    public float leftX;
    public float rightX;
    public int leftDeltaX;
    public int rightDeltaX;
    public float topY;
    public float bottomY;
    public float leftScale;
    public float rightScale;

    /**
     * Argument order interleaves the two sides (left X, left delta, top Y, then the right trio),
     * so it does not follow field order.
     */
    public GuideStep(float leftX, int leftDeltaX, float topY, float rightX,
                     int rightDeltaX, float bottomY, float leftScale, float rightScale) {
        this.leftScale = leftScale;
        this.leftX = leftX;
        this.rightX = rightX;
        this.leftDeltaX = leftDeltaX;
        this.rightDeltaX = rightDeltaX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.rightScale = rightScale;
    }

    // 所有字段保持默认值
    public GuideStep(float leftX, float topY, float rightX, float bottomY, float scale) {
    }

}
