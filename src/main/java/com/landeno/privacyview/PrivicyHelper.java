/*
 * Gates app start on privacy consent. check compares a stored consent flag and version code with
 * the running app's version code, then either shows the consent dialog or calls the confirm
 * listener at once. The dialog's tip text gets two blue, clickable phrases that open the terms
 * screen and the privacy policy screen. Agreeing stores the version and a true flag, so later
 * checks on that version skip the dialog. Declining hands over to RejectHelper, whose answer
 * decides which listener runs and which flag is stored.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.privacy.R;

public class PrivicyHelper {


    public interface OnSweetClickListener {
        void onClick();
    }

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Context act;
    /**
     * These fields are static, so every instance shares the last values that check or showPrivacy
     * read, and callbacks of an older dialog see the newest currentVersionCode.
     */
    private static boolean isCheckPrivacy;
    private static String SP_PRIVACY = "sp_privacy";
    private static long currentVersionCode;
    private static long versionCode;
    private static String SP_VERSION_CODE = "sp_version_code";


    public PrivicyHelper(Context activity) {
        act = activity;
    }


    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * A version change reopens the dialog even after consent: if 5 is stored and 6 is running, the
     * mismatch opens the dialog again.
     */
    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        versionCode = (Long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) SPUtil.get(act, SP_PRIVACY, false);
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            // No dialog is shown, and the caller goes on as if the user had just agreed.
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }
    }


    public void showPrivacy() {
        // Keeps the exit button visible by default.
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShowExitBtn) {
        // Refreshed here too, because showPrivacy can be called without check and the buttons
        // store this value.
        currentVersionCode = AppUtil.getAppVersionCode(act);
        PrivacyDialog dialog = new PrivacyDialog(act);
        TextView content = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        ImageView img = dialog.findViewById(R.id.img_health_8);

        // Tapping the image opens Health8Helper's tip without closing this dialog.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Health8Helper health = new Health8Helper(act);
                health.showTip();
            }
        });
        dialog.show();
        // GONE also frees the button's layout space, unlike INVISIBLE.
        if (isShowExitBtn) {
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
        }
        String contentStr;
        String str1;
        String str2;
        contentStr = act.getResources().getString(R.string.privacy_tips);
        str1 = act.getResources().getString(R.string.privacy_tips_key1);
        str2 = act.getResources().getString(R.string.privacy_tips_key2);
        // indexOf finds only the first match of each key, and it returns -1 when a key is absent,
        // which setSpan rejects as a negative start.
        int indexStart1 = contentStr.indexOf(str1);
        int indexStart2 = contentStr.indexOf(str2);
        SpannableString spannableStr = new SpannableString(contentStr);
        spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexStart1, indexStart1 + str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexStart2, indexStart2 + str2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 18 with dip set to true means 18 density-independent pixels, not raw pixels.
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), indexStart1, indexStart1 + str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), indexStart2, indexStart2 + str2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, TermsActivity.class);
                act.startActivity(intent);
            }

            // Overriding without calling super skips the default link colour and underline, so the
            // colour comes from the ForegroundColorSpan above.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(clickSpan1, indexStart1, indexStart1 + str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, PrivacyPolicyActivity.class);
                act.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStr.setSpan(clickSpan2, indexStart2, indexStart2 + str2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what sends touches to the ClickableSpans, and the transparent
        // highlight hides the tap background.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableStr);

        Display d = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // A display 1080 px wide gives a dialog 864 px wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        dialog.getWindow().setAttributes(p);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent dialog closes before RejectHelper.check decides whether to show its
                // own dialog.
                dialog.dismiss();

                RejectHelper helper = new RejectHelper(act);
                // Declining in the second dialog runs the outer cancel listener and stores the
                // version with a false flag, so the next check still opens the consent dialog.
                helper.setCancelClickListener(new RejectHelper.OnSweetClickListener() {
                    @Override
                    public void onClick() {

                        if (mCancelClickListener != null) {
                            mCancelClickListener.onClick();
                        }
                        dialog.dismiss();
                        SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                        SPUtil.put(act, SP_PRIVACY, false);
                    }
                })

                        .setConfirmClickListener(new RejectHelper.OnSweetClickListener() {
                            @Override
                            public void onClick() {
                                if (mConfirmClickListener != null) {
                                    mConfirmClickListener.onClick();
                                }
                                dialog.dismiss();
                                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                                SPUtil.put(act, SP_PRIVACY, true);
                            }
                        }).check();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The listener runs before the values are stored, so if it reads them from
                // preferences it still sees the old flag and version.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });
    }


}
