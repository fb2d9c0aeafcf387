package offer;

/**
 * The screen that unlocks Pro options for a watched rewarded ad; it shows the ad itself.
 */
public interface UnlockProView {
}
