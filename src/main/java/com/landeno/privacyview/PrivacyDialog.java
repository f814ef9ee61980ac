package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.sdk.privacy.R;

/**
 * The privacy dialog: the tips text, the health-8 image and the exit and enter buttons. Back does
 * not close it: only a button does.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Touches outside the dialog do not close it either.
        setCancelable(false);
    }
}
