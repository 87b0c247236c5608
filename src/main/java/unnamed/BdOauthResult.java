/*
 * Adds an OAuth code and state to the shared result fields and prints them all as one string.
 */
package unnamed;

public final class BdOauthResult extends Result {
    public String code;
    public String state;

    @Override
    public String toString() {
		// retMsg is read through getRetMsg() rather than the field, so any logic in that getter
		// shapes the printed value.
		return "BdOauthResult: "
				+ ", code=" + code
				+ ", state = " + state
				+ ", isDegrade = " + isDegrade
				+ ", isVisibleAuth = " + isVisibleAuth
				+ ", isInstallBdApp = " + isInstallBdApp
				+ ", isPassNewVersion = " + isPassNewVersion
				+ ", retCode = " + retCode
				+ ", retMsg = " + getRetMsg()
				+ ", retSubCode = " + retSubCode
				+ ", retSubMsg = " + retSubMsg
				+ ", appVersion = " + appVersion
				+ ", passSdkVersion = " + passSdkVersion
				+ ", allowLaunchAuthApp = " + allowLaunchAuthApp
				+ ", loginStateBeforeAuth = " + loginStateBeforeAuth
				+ ", loginStateAfterAuth = " + loginStateAfterAuth;
    }
}
