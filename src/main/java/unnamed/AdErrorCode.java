/*
 * Pairs each ad failure kind with a fixed integer code.
 */
package unnamed;

public enum AdErrorCode {
    LOW_PRICE(1),
    TIME_OUT(2),
    NO_AD(3),
    AD_DATA_ERROR(4),
    OTHER(10001);

    public final int code;

    AdErrorCode(int code) {
        this.code = code;
    }
}
