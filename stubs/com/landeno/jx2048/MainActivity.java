package com.landeno.jx2048;

import android.app.Activity;
import android.os.Bundle;

import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAdsManager;

/**
 * Stand-in for the game's main screen: the game is the host program that this layer is made for,
 * and it is not here. It starts the ad SDK's main-activity part, shows the "banner" position, and
 * asks the SDK about exit on Back.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DuckAdsManager.mainActivityInit(this);
        DuckAdsManager.ShowAd("banner", new IDuckAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
            }
        }, 1, false);
    }

    @Override
    public void onBackPressed() {
        DuckAdsManager.showExit();
    }
}
