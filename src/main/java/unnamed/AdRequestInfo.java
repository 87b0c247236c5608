package unnamed;

/**
 * Inputs of one ad switch request. Each value is optional: a null string is filled from the
 * AdConfig, the package or the collected signals, and a null flag from the collected signals.
 */
public final class AdRequestInfo {
    public String oaid;
    public String track;
    public String appMark;
    public String packageName;
    public String channel;
    public String appId;
    public Integer vpnOn;
    public Integer devMode;
    public Integer noSim;
    public Integer privacyRead;
    public Integer chargingFull;
    public Integer screenshot;
    public Integer screenRecord;

    public AdRequestInfo() {
    }

    public AdRequestInfo(AdRequestInfo other) {
        this.oaid = other.oaid;
        this.track = other.track;
        this.appMark = other.appMark;
        this.packageName = other.packageName;
        this.channel = other.channel;
        this.appId = other.appId;
        this.vpnOn = other.vpnOn;
        this.devMode = other.devMode;
        this.noSim = other.noSim;
        this.privacyRead = other.privacyRead;
        this.chargingFull = other.chargingFull;
        this.screenshot = other.screenshot;
        this.screenRecord = other.screenRecord;
    }
}
