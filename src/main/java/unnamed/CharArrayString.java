/*
 * Exposes a char array as a CharSequence, reading characters straight from the array and building
 * a String only in toString, where it is cached after the first call.
 */
package unnamed;

public final class CharArrayString implements CharSequence {
    public char[] value;
    public String cache;

    @Override
    public char charAt(final int index) {
        return value[index];
    }

    @Override
    public int length() {
        return value.length;
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        // The count is end - start, and the String constructor throws if the range lies outside
        // the array.
        return new String(value, start, end - start);
    }

    @Override
    public String toString() {
        if (cache == null) {
            cache = new String(value);
        }

        return cache;
    }
}
