/*
 * Single-method callback fired when a reward flow has completed.
 */
package galvivia;

public interface RewardCompleteListener {
    void onRewardComplete();
}
