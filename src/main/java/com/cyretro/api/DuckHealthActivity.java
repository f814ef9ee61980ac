/*
 * Fills the screen with the health-advice text, white on black and centred, then after 2000 ms on
 * the main looper starts the activity whose class name the ad config gives as main activity and
 * finishes itself, so Back from the game does not return here.
 */
package com.cyretro.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;

/**
 * Shows the health advice for games for about two seconds, then opens the game's main activity
 * named in the ad config.
 */
public class DuckHealthActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText(R.string.health_advice);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.BLACK);
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        setContentView(tv);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // This reads the static config that DuckAdsManager.init loads, so init must have
                // run in this process before the delay ends.
                intent.setClassName(DuckHealthActivity.this, DuckAdsManager.getDuckAdsBaseConfig().getMainActivity());
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
