/*
 * Shows a two-button choice dialog on first use, or after the app's version code changes, and
 * passes each button press to the caller's listeners. A caller builds the helper with a Context,
 * chains the two setters, then calls check. check reads the stored consent flag and version code,
 * then either opens the dialog or calls the confirm listener straight away. Neither button stores
 * anything here, so unless other code writes the same preference keys, every check opens the
 * dialog again.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class ChooseHelper {


    public interface OnSweetClickListener {
        void onClick();
    }

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Context act;
    /**
     * Static, so all instances share the values from the latest check.
     */
    private static boolean isCheckPrivacy;
    private static String SP_PRIVACY = "sp_privacy";
    private static long currentVersionCode;
    private static long versionCode;
    private static String SP_VERSION_CODE = "sp_version_code";


    public ChooseHelper(Context activity) {
        act = activity;
    }


    public ChooseHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public ChooseHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        versionCode = (Long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) SPUtil.get(act, SP_PRIVACY, false);
        // On first run the stored version defaults to 0 and the flag to false, so the dialog
        // opens.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }
    }


    public void showPrivacy() {

        ChooseDialog dialog = new ChooseDialog(act);

        // Ids are looked up by name through ResourceUtil rather than by generated R constants.
        TextView exit = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
        TextView enter = dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));


        dialog.show();
        Display d = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // On a display 1080 px wide this gives 486, and the cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.45); // 宽度为屏幕的45%
        dialog.getWindow().setAttributes(p);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener runs before dismiss, so it fires while the dialog is still showing.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();


            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();


            }
        });
    }


}
