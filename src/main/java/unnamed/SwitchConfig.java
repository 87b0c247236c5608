/*
 * Immutable set of device and privacy switch flags plus a normalised OAID string. Each flag is
 * clamped to 0 or 1, so any value other than 1, such as 2 or -1, is stored as 0.
 */
package unnamed;

public final class SwitchConfig {
    public final String oaid;
    public final int vpnOn;
    public final int devMode;
    public final int noSim;
    public final int privacyRead;
    public final int chargingFull;
    public final int screenshot;
    public final int screenRecord;

    public SwitchConfig(String oaid, int vpnOn, int devMode, int noSim, int privacyRead, int chargingFull, int screenshot, int screenRecord) {
        this.oaid = AdUtils.normalize(oaid);
        this.vpnOn = vpnOn == 1 ? 1 : 0;
        this.devMode = devMode == 1 ? 1 : 0;
        this.noSim = noSim == 1 ? 1 : 0;
        this.privacyRead = privacyRead == 1 ? 1 : 0;
        this.chargingFull = chargingFull == 1 ? 1 : 0;
        this.screenshot = screenshot == 1 ? 1 : 0;
        this.screenRecord = screenRecord == 1 ? 1 : 0;
    }
}
