package unnamed;

/**
 * Switch table over the ordinals of the ad event sub-categories (1..12): slot i holds i + 1, and 0
 * (unmapped) gets the default branch.
 */
public abstract class SwitchMap {
    public static final int[] types = new int[12];

    static {
        for (int i = 0; i < types.length; i++) {
            types[i] = i + 1;
        }
    }
}
