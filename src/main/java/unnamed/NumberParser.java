/*
 * Parses a base-10 string into an Integer and returns null instead of throwing for empty input, a
 * lone sign, any non-digit, or overflow. Digits are accumulated as a negative number so that
 * Integer.MIN_VALUE fits, and the sign is flipped at the end for positive input.
 */
package unnamed;

public abstract class NumberParser {
	public static Integer parseIntOrNull(final String s) {
		kotlin.text.CharsKt.checkRadix(10);
		final int length = s.length();
		if (length != 0) {
			int result = 0;
			final char firstChar = s.charAt(0);
			final int compared = kotlin.jvm.internal.Intrinsics.compare(firstChar, 48);
			int limit = -2147483647;
			int start;
			boolean negative;
			// A first character below '0' can only be a sign. A lone sign, or any other character
			// in that range, gives null.
			if (compared < 0) {
				start = 1;
				if (length == 1) {
					return null;
				}
				if (firstChar != '+') {
					if (firstChar != '-') {
						return null;
					}
					// Negative input may reach -2147483648, one beyond the -2147483647 limit used
					// for positive input.
					limit = Integer.MIN_VALUE;
					negative = true;
				} else {
					negative = false;
				}
			} else {
				negative = false;
				start = 0;
			}
			// Integer.MIN_VALUE / 36, the smallest safe value before multiplying
			int limitBeforeMul = -59652323;
			for (int i = start; i < length; i++) {
				final int digit = Character.digit((int) s.charAt(i), 10);
				if (digit < 0) {
					return null;
				}
				// The first time result passes the coarse bound, the exact bound limit/10 replaces
				// it. Passing that exact bound means the number overflows.
				if (result < limitBeforeMul) {
					if (limitBeforeMul != -59652323) {
						return null;
					}
					limitBeforeMul = limit / 10;
					if (result < limitBeforeMul) {
						return null;
					}
				}
				final int multiplied = result * 10;
				// Checks multiplied - digit >= limit without underflow. For example, with
				// "2147483648" the result -214748364 times 10 gives -2147483640, which is below
				// -2147483647 + 8, so the method returns null.
				if (multiplied < limit + digit) {
					return null;
				}
				result = multiplied - digit;
			}
			if (negative) {
				return result;
			}
			return -result;
		}
		return null;
	}
}
