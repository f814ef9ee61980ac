/*
 * Runs the splash screen: it draws the window full screen under any display cutout, starts
 * DuckAdsManager, shows a loading label and then a privacy dialog. Declining exits the app.
 * Accepting asks for any missing runtime permissions and, once they are answered, calls
 * showSplashAd. That method polls every second on a Timer until DuckAdsManager reports every
 * platform ready, then shows the "splashgame" ad. Any listener state other than 2 hands off to
 * DuckHealthActivity, and finishAll keeps that hand-off to a single run. The poll counter is
 * static, so it is shared by every instance of this activity.
 */
package com.cyretro.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;
import com.landeno.privacyview.PrivicyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DuckAdsSplashActivity extends Activity {

    public static final String TAG = "DuckAdsSplashActivity";

    /**
     * Counts polling ticks across all instances. Nothing shown resets it, so a second splash
     * instance starts from where the first one stopped.
     */
    public static int counter = 0;

    public static int incrementCounter() {
        return ++counter;
    }

    /**
     * Checked in onRequestPermissionsResult so the result can be told apart from other requests.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Set once this instance has shown the ad; a later instance starts over, as init makes new
     * adapters for it.
     */
    public boolean adShownd = false;
    public FrameLayout loadContainer;
    /**
     * Set on the first call, so the permission-result path and the direct path never start two
     * polling timers.
     */
    public boolean splashRequested = false;

    /**
     * The ad listener can report several non-2 states; this flag lets only the first one start the
     * next activity.
     */
    public boolean finishAll = false;

    /**
     * Filled by checkPermission with the permissions that are not yet granted. Only a non-empty
     * list triggers a request.
     */
    public List<String> permissionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The short-edges cutout mode is only defined from API 28. It lets the window extend into
        // the cutout area along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);

        DuckAdsManager.init(this);

        setContentView(R.layout.load_activity);
        loadContainer = findViewById(R.id.load_container);
        TextView tv = new TextView(this);
        tv.setText("加载中...");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(24);
        tv.setGravity(Gravity.CENTER);
        // The label fills the container and is centred by its own gravity, so the type of layout
        // params has no effect on where it sits.
        loadContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();

            // Sticky immersive mode lets a swipe show the bars briefly, and then they hide again.
            // The layout flags lay content out as if the bars were absent, so it does not jump
            // when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN                    //隐藏状态栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE                 //布局不变
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;             //沉浸式粘滞
            decorView.setSystemUiVisibility(uiOptions);
        }
        new PrivicyHelper(this)
                .setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
                    @Override
                    public void onClick() {
                        ActivityUtils.finishAllActivities();
                        AppUtils.exitApp();
                    }
                })
                .setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
                    @Override
                    public void onClick() {
                        // API 23 and above grants these permissions at runtime. Older versions
                        // grant them at install time, so the code goes straight to the ad.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //6.0才用动态权限
                            checkPermission();
                            if (permissionList.size() > 0) {
                                String[] permissionArrays = new String[permissionList.size()];
                                permissionList.toArray(permissionArrays);
                                // The answer arrives in onRequestPermissionsResult, which goes on
                                // to the ad whether or not anything was granted.
                                ActivityCompat.requestPermissions(DuckAdsSplashActivity.this, permissionArrays, REQUEST_PERMISSIONS_CODE);
                            } else {
                                showSplashAd();
                            }
                        } else {
                            showSplashAd();
                        }
                    }
                }).check();
    }



    private void showSplashAd() {
        if (splashRequested) {
            return;
        }
        splashRequested = true;
        // Tells the manager that the permission step is over before readiness polling starts.
        DuckAdsManager.permissionOk();

        // 每秒检查一次，所有平台初始化完成后再显示广告
        final Timer timer = new Timer();
        // The first tick comes after 1000 ms and then one comes every 1000 ms on the Timer's own
        // thread. The work is posted to the UI thread, so the counter and adShownd change only
        // there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks queued before the cancel below find adShownd set and do nothing.
                if (!adShownd) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // From the tenth tick onward (about 10 s), markAllOK runs on every
                            // later tick until init is ready.
                            if (incrementCounter() >= 10) {
                                DuckAdsManager.markAllOK();
                            }
                            // Until the manager reports ready, each tick simply returns and waits
                            // for the next one. For example, with the counter at 9 the tenth tick
                            // forces markAllOK and then checks readiness.
                            if (!DuckAdsManager.isAllInitReady()) {
                                return;
                            }
                            adShownd = true;
                            // Umeng is set up with whichever activity is on top, just before the
                            // splash adapters are initialised.
                            DuckAdsManager.duckAdsBaseConfig.UmengInit(ActivityUtils.getTopActivity());
                            timer.cancel();
                            DuckAdsManager.splashActivityInit(DuckAdsSplashActivity.this);
                            // 显示开屏广告
                            showAd();
                        }
                    });
                }
            }
        }, 1000, 1000);

    }

    /**
     * Waits one more second on a Timer thread before asking for the splash ad; the thread then
     * ends.
     */
    public void showAd() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                DuckAdsManager.ShowAd("splashgame", new IDuckAdsListener() {
                    @Override
                    public void onAdsCurrentState(int state) {
                        // Every state except 2 moves on, whether the ad finished or failed.
                        if (state != 2) {
                            goHealthActivity();
                        }
                    }
                }, 1, false);
                t.cancel();
            }
        }, 1000);
    }

    /**
     * Called from the ad listener, which may run on any thread, so the activity switch is posted
     * to the UI thread.
     */
    public void goHealthActivity() {
        if (!finishAll) {
            finishAll = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(DuckAdsSplashActivity.this, DuckHealthActivity.class));
                    // The loading views are cleared before finishing so nothing of this screen
                    // remains drawn during the transition.
                    loadContainer.removeAllViews();
                    finish();
                }
            });
        }
    }

    private void checkPermission() {
        // Only these two permissions are checked. Each one not granted is appended to
        // permissionList.
        for (String permission : new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ActivityCompat.checkSelfPermission(this, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash cannot be left with these keys.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not inspected, so a denial still leads to the splash ad.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            showSplashAd();
        }
    }
}
