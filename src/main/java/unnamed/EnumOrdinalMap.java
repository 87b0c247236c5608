/*
 * Fills a lookup table sized from EnumValues.copyPrefix(6), mapping indexes 0 to 5 onto 2, 6, 1,
 * 3, 4 and 5. Each store has its own try, so a NoSuchFieldError on one leaves the others set.
 */
package unnamed;

public abstract class EnumOrdinalMap {
	public static final int[] ordinalMap = new int[EnumValues.copyPrefix(6).length];

	static {
		try {
			ordinalMap[2] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			ordinalMap[0] = 2;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			ordinalMap[3] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			ordinalMap[4] = 4;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			ordinalMap[5] = 5;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			ordinalMap[1] = 6;
		} catch (NoSuchFieldError e) {
			;
		}

	}
}
