/*
 * Wraps a numeric string as a Number and parses it again on each conversion; equality and hashing
 * use the string itself, so "1" and "1.0" are not equal.
 */
package unnamed;

public final class StringNumber extends Number {

  public final String value;

  public StringNumber(String value) {
    this.value = value;
  }

  @Override public int intValue() {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // Nothing to do
    }
    try {
      // Integers outside int range that fit a long are truncated by the cast; e.g. "4294967297"
      // yields 1.
      return (int) Long.parseLong(value);
    } catch (NumberFormatException e) {
      // Nothing to do
    }
    // Decimal strings such as "3.7" reach AdLog.parseBigDecimal.
    return AdLog.parseBigDecimal(value).intValue();
  }

  @Override public long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return AdLog.parseBigDecimal(value).longValue();
    }
  }

  @Override public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override public String toString() {
    return value;
  }

  @Override public int hashCode() {
    return value.hashCode();
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return obj instanceof StringNumber && value.equals(((StringNumber) obj).value);
  }
}
