package unnamed;

import java.util.HashMap;

/** Mediation part of a slot (extras, view size, reward item), as each loader fills it in. */
public final class AdConfig2 {
    public boolean enabled;
    public HashMap extras;
    public HashMap extraData;
    public String tag;
    public String label;
    public String name;
    public int flags;
    public int count;
    public int amount;
    public float width;
    public float height;
    public float viewWidth;
    public float viewHeight;
    public String rewardName;
    public int rewardAmount;
}
