// Plain stand-in for the CSJ (byazt) ad SDK (not served by any registry): only the members this project calls.
package com.byazt.zh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.byazt.kwh.BannerExpressAd;
import com.byazt.kwh.DrawAdView;
import com.byazt.kwh.at;
import com.mediation.sdk.MediationSplashAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerListener;
import unnamed.AdDrawListener;
import unnamed.AdFeedListener;
import unnamed.AdLoadListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.AdRewardListener;
import unnamed.AdSplashListener;
import unnamed.FeedAd;
import unnamed.GdtAdListener2;

/**
 * The SDK core: qu() tells whether start (bm) has succeeded; createAdNative gives the loader, which
 * answers every load on the main thread with a placeholder ad.
 */
public class or {
    private volatile boolean started;

    public boolean qu() {
        return started;
    }

    /** Starts the SDK; the listener hears of it on the main thread. */
    public void bm(Context context, Object config, final GdtAdListener2 listener) {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.notifyLoadSucceeded();
            }
        });
    }

    public AdLoader createAdNative(Context context) {
        return new Native(context);
    }

    static final class Native implements AdLoader {
        final Context context;
        final Handler handler = new Handler(Looper.getMainLooper());

        Native(Context context) {
            this.context = context;
        }

        /**
         * In this stub, every load ignores the request (and the splash timeout) and always
         * succeeds with a placeholder ad on the main thread, unlike the real ad SDK, where a load
         * can fail or time out.
         */
        @Override
        public void loadSplashAd(AdRequest adRequest, final AdSplashListener listener, int timeout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoaded(new MediationSplashAd(context));
                }
            });
        }

        @Override
        public void loadFeedAd(AdRequest adRequest, final AdFeedListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<FeedAd> ads = new ArrayList<>();
                    ads.add(new DrawAdView(context, Color.rgb(142, 36, 170), 180));
                    listener.onFeedAdLoad(ads);
                }
            });
        }

        @Override
        public void loadDrawFeedAd(AdRequest adRequest, final AdDrawListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<DrawAdView> ads = new ArrayList<>();
                    ads.add(new DrawAdView(context, Color.rgb(67, 160, 71), -1));
                    listener.onDrawFeedAdLoad(ads);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdRequest adRequest, final AdRewardListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new at());
                    listener.onRewardVideoCached();
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdRequest adRequest, final AdBannerListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBannerAdLoad(new BannerExpressAd(context));
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdRequest adRequest, final AdLoadListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(new com.byazt.kwh.or());
                    listener.onFullScreenVideoCached();
                }
            });
        }
    }
}
