/*
 * Holds an immutable set of device and environment readings: an oaid string plus seven int-coded
 * values such as VPN, developer mode, missing SIM, privacy reading, full charge, screenshot and
 * screen recording. equals compares every field, with Objects.equals so a null oaid is allowed.
 * hashCode hashes the same fields plus a constant slot, which keeps it consistent with equals
 * because the constant never differs. toString prints the oaid only after passing it through
 * AppContext.resolve and AppContext.format.
 */
package unnamed;

import java.util.Objects;

public final class Fingerprint {

    public final String oaid;

    public final int vpnOn;

    public final int devMode;

    public final int noSim;

    public final int privacyRead;

    public final int chargingFull;

    public final int screenshot;

    public final int screenRecord;

    public Fingerprint(String oaid, int vpnOn, int devMode, int noSim, int privacyRead, int chargingFull, int screenshot, int screenRecord) {
        this.oaid = oaid;
        this.vpnOn = vpnOn;
        this.devMode = devMode;
        this.noSim = noSim;
        this.privacyRead = privacyRead;
        this.chargingFull = chargingFull;
        this.screenshot = screenshot;
        this.screenRecord = screenRecord;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fingerprint)) {
            return false;
        }
        Fingerprint other = (Fingerprint) obj;
        return this.vpnOn == other.vpnOn && this.devMode == other.devMode && this.noSim == other.noSim && this.privacyRead == other.privacyRead && this.chargingFull == other.chargingFull && this.screenshot == other.screenshot && this.screenRecord == other.screenRecord && Objects.equals(this.oaid, other.oaid);
    }

    @Override
    public final int hashCode() {
        // The constant 0 sits between devMode and noSim, so the order here must stay fixed for the
        // hash to stay stable.
        Object[] objArr = new Object[9];
        objArr[0] = this.oaid;
        objArr[1] = this.vpnOn;
        objArr[2] = this.devMode;
        // usbMode is always 0
        objArr[3] = 0;
        objArr[4] = this.noSim;
        objArr[5] = this.privacyRead;
        objArr[6] = this.chargingFull;
        objArr[7] = this.screenshot;
        objArr[8] = this.screenRecord;
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Fingerprint{oaid=");
        String shownOaid;
        // A null result from AppContext.resolve prints "null"; otherwise a log call is made and
        // the formatted value is printed instead of the raw oaid.
        String resolved = AppContext.resolve(this.oaid);
        if (resolved == null) {
            shownOaid = "null";
        } else {
            ConfigLogger.log();
            shownOaid = AppContext.format(resolved);
        }
        sb.append(shownOaid);
        sb.append(", vpnOn=");
        sb.append(this.vpnOn);
        sb.append(", devMode=");
        sb.append(this.devMode);
        sb.append(", usbMode=");
        sb.append(0);
        sb.append(", noSim=");
        sb.append(this.noSim);
        sb.append(", privacyRead=");
        sb.append(this.privacyRead);
        sb.append(", chargingFull=");
        sb.append(this.chargingFull);
        sb.append(", screenshot=");
        sb.append(this.screenshot);
        sb.append(", screenRecord=");
        // The last value and the closing brace are handed to EnumValues.appendIntAndChar, whose
        // result is the returned string.
        return EnumValues.appendIntAndChar(sb, this.screenRecord, '}');
    }

}
