package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.StandInLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi template (feed) loader: one ad for the config's template container, or a
 * load error for an empty position id.
 */
public class MMAdTemplate extends StandInLoader {

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }

    public MMAdTemplate(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(listener::onTemplateAdLoadError, () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer))));
    }
}
