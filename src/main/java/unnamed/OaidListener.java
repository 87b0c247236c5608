package unnamed;

/** Hears the OAID that the analytics SDK reported (possibly null or empty). */
public interface OaidListener {
    void onOaidReceived(String oaid);
}
