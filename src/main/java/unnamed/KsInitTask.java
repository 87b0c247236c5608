/*
 * Initialises the Ks ad SDK when run, using the stored app id, app name and the stopper's custom
 * controller. It starts the SDK only when VersionChecker.isSupported("3.3.61") is true, then
 * reports the elapsed time, applies the personalisation and programmatic flags from the init
 * config, and marks the adapter configuration successful. Any Throwable is printed and reported as
 * a failure instead of escaping run.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration;
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsInitTask implements Runnable {

    public final Stopper stopper;
    public final Context context;
    public final String appId;
    public final String appName;
    public final KsAdapterConfiguration adapterConfiguration;

    public final MediationInitConfig initConfig;

    public KsInitTask(Stopper stopper, Context context, String appId, String appName, KsAdapterConfiguration adapterConfiguration, MediationInitConfig initConfig) {
        this.stopper = stopper;
        this.context = context;
        this.appId = appId;
        this.appName = appName;
        this.adapterConfiguration = adapterConfiguration;
        this.initConfig = initConfig;
    }

    @Override
    public final void run() {
        MediationInitConfig mediationInitConfig = this.initConfig;
        KsAdapterConfiguration ksAdapterConfiguration = adapterConfiguration;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            KsAdSDK.init(
                    this.context,
                    new SdkConfig.Builder()
                            .appId(this.appId)
                            .appName(this.appName)
                            .customController(this.stopper.customController)
                            .build()
            );
            // Skipping start on an unsupported version still counts as a successful init.
            if (VersionChecker.isSupported("3.3.61")) {
                KsAdSDK.start();
            }
            // The timing spans both init and the optional start, from the time taken before init
            // to now.
            ksAdapterConfiguration.notifyInitTime(1, currentTimeMillis, System.currentTimeMillis());
            // The flag is inverted: limiting personal ads turns personal recommendation off.
            KsAdSDK.setPersonalRecommend(!mediationInitConfig.isLimitPersonalAds());
            KsAdSDK.setProgrammaticRecommend(mediationInitConfig.isProgrammaticRecommend());
            ksAdapterConfiguration.setInitSuccess(true);
            ksAdapterConfiguration.notifySuccess();
        } catch (Throwable th) {
            th.printStackTrace();
            ksAdapterConfiguration.notifyFail("ks init fail in other thread");
        }
    }
}
