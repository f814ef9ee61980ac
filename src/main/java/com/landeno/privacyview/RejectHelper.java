/*
 * Shows a second dialog that asks the user to confirm a rejection, using the same tip string,
 * linked phrases and health image ids as the consent dialog, then records the user's answer. check
 * opens it unless the stored flag is true and the stored version equals the running one; in that
 * case it calls the confirm listener directly. The exit button runs the cancel listener and stores
 * the version with a false flag, and the enter button runs the confirm listener and stores true.
 * Both helpers use the same preference key names, so either one's answer steers the next check of
 * the other.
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

public class RejectHelper {


    public interface OnSweetClickListener {
        void onClick();
    }

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Context act;
    /**
     * Static and shared by all instances, so each check or showPrivacy call overwrites them.
     */
    private static boolean isCheckPrivacy;
    private static String SP_PRIVACY = "sp_privacy";
    private static long currentVersionCode;
    private static long versionCode;
    private static String SP_VERSION_CODE = "sp_version_code";


    public RejectHelper(Context activity) {
        act = activity;
    }


    public RejectHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public RejectHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        versionCode = (Long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) SPUtil.get(act, SP_PRIVACY, false);
        // A false flag or a version mismatch opens the dialog; for example, a stored true for
        // version 7 while version 8 runs opens it again.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }
    }


    public void showPrivacy() {
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShowExitBtn) {
        // Read again so that the stored version matches the running app even when this is called
        // without check.
        currentVersionCode = AppUtil.getAppVersionCode(act);
        RejectDialog dialog = new RejectDialog(act);
        TextView content = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        ImageView img = dialog.findViewById(R.id.img_health_8);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Health8Helper health = new Health8Helper(act);
                health.showTip();
            }
        });
        dialog.show();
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
        // Both keys must appear in the tip text, because a missing key gives -1 and setSpan throws
        // on a negative start.
        int indexStart1 = contentStr.indexOf(str1);
        int indexStart2 = contentStr.indexOf(str2);
        SpannableString spannableStr = new SpannableString(contentStr);
        spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexStart1, indexStart1 + str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexStart2, indexStart2 + str2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The key phrases are drawn at 18 dip, which scales with screen density.
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), indexStart1, indexStart1 + str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), indexStart2, indexStart2 + str2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Started from act without extra flags, so act is expected to be an Activity context.
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, TermsActivity.class);
                act.startActivity(intent);
            }

            // With no super call, the default link colour and underline are skipped, leaving the
            // blue from the ForegroundColorSpan.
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
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableStr);

        Display d = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // A display 720 px wide gives a dialog 576 px wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        dialog.getWindow().setAttributes(p);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel listener runs before dismiss and before the false flag is stored.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
                // Storing the version with false still meets the check condition, so the next
                // check reopens the dialog.
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, false);
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The confirm listener sees the old stored values, because they are written only
                // after it returns.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                // With true and the current version stored, later check calls go straight to the
                // confirm listener.
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });
    }


}
