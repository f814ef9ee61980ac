/*
 * Puts a floating privacy button on the top Activity, positioned from the extra data of the
 * PrivacyButtonConfig ad position. Tapping it opens a privacy dialog whose cancel choice closes
 * every Activity and exits the app.
 */
package com.cyretro.plat.impl.xiaomi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;
import com.cyretro.tools.FloatingView;
import com.cyretro.xiaomi.R;
import com.landeno.privacyview.PrivicyHelper;

public class PrivacyIcon {

    public static void show() {

        // 在顶层 Activity 中显示隐私浮窗按钮
        ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without this position configured, nothing is shown.
                DuckAdsPosItem item = DuckAdsManager.adsController.getDuckAdsPosItem("PrivacyButtonConfig");
                if (item == null) {
                    return;
                }
                String extra_data = item.getExtra_data();
                int x = 0;
                int y = 0;
                // Coordinates default to 0 when the extra data is empty or a key is missing; for
                // example {"x":100} gives x = 100 and y = 0.
                if (!StringUtils.isEmpty(extra_data)) {
                    x = JsonUtils.getInt(extra_data, "x", 0);
                    y = JsonUtils.getInt(extra_data, "y", 0);
                }

                // The top Activity is looked up again here and at click time, so the button and
                // the dialog attach to whichever Activity is on top at that moment.
                FloatingView floatingView = new FloatingView(ActivityUtils.getTopActivity(), R.layout.privacy_view, new FloatingView.FloatingListener() {
                    @Override
                    public void onClick() {
                        PrivicyHelper helper = new PrivicyHelper(ActivityUtils.getTopActivity());
                        helper.setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
                            @Override
                            public void onClick() {
                                ActivityUtils.finishAllActivities();
                                AppUtils.exitApp();
                            }
                        }).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
                            // Confirm has an empty handler, so accepting leaves the app running as
                            // is.
                            @Override
                            public void onClick() {

                            }
                        }).showPrivacy(false);
                    }
                });
                floatingView.setPosition(x, y).show();
            }
        });
    }

}
