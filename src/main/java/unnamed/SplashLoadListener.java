package unnamed;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.mediation.sdk.MediationSplashAd;

/**
 * The SDK's splash listener for one load of a splash loader: keeps the loaded ad and its view on
 * the loader, reports each stage and relays it to the loader's relay.
 */
public final class SplashLoadListener implements AdSplashListener {
    public final SplashAdLoader loader;
    public final String codeId;

    public SplashLoadListener(SplashAdLoader loader, String codeId) {
        this.loader = loader;
        this.codeId = codeId;
    }

    public ResultRelay relay() {
        return loader.callback instanceof ResultRelay ? (ResultRelay) loader.callback : null;
    }

    public void report(int stage) {
        loader.sendResult(new MultiModeHelper(7, GroMoreSdk.createEvent(1, stage, codeId)));
    }

    @Override
    public void onSplashLoaded(MediationSplashAd ad) {
        ResultRelay relay = relay();
        // A load that ends after its controller was destroyed is released at once.
        if (relay != null && relay.isDestroyed()) {
            ad.getMediationManager().destroy();
            return;
        }
        loader.finished = ad;
        loader.container = ad.getSplashView();
        loader.listener = codeId;
        ad.setSplashAdListener(this);
        report(2);
        if (relay != null) {
            relay.onLoaded();
        }
    }

    @Override
    public void onSplashAdShow() {
        report(5);
        ResultRelay relay = relay();
        if (relay != null) {
            relay.onShown();
        }
    }

    @Override
    public void onSplashAdClick() {
        report(6);
        ResultRelay relay = relay();
        if (relay != null) {
            relay.onClicked();
        }
    }

    @Override
    public void onSplashAdClose() {
        report(8);
        ResultRelay relay = relay();
        if (relay != null) {
            relay.onClosed();
        }
    }
}
