/*
 * Builds a lookup table for switching over a six-valued enum, mapping each position to a case
 * number.
 */
package unnamed;

// Switch table for a six-valued enum
public abstract class EnumSwitchMap {
    /**
     * The array length comes from EnumValues.copyPrefix(6); slot i holds case i + 1, and 0 would
     * mean no case.
     */
    public static final int[] mapping = new int[EnumValues.copyPrefix(6).length];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
