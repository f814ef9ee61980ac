package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi banner loader: one banner for the config's banner container, or a load
 * error for an empty position id.
 */
public class MMAdBanner extends StandInLoader {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public MMAdBanner(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        answer(listener::onBannerAdLoadError, () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer))));
    }
}
