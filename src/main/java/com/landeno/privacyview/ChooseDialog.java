/*
 * A titleless dialog showing the choose layout; the window feature is requested before
 * setContentView, as Android requires.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.sdk.privacy.R;

/**
 * A two-button dialog: exit and enter.
 */
public class ChooseDialog extends Dialog {

    public ChooseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose);
    }
}
