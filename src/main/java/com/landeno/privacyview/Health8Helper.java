package com.landeno.privacyview;

import android.app.AlertDialog;
import android.content.Context;

import com.sdk.privacy.R;

/**
 * Shows the game's age-appropriateness tip in a dialog that the user closes.
 */
public class Health8Helper {

    private final Context context;

    public Health8Helper(Context context) {
        this.context = context;
    }

    public void showTip() {
        // A null listener on the positive button still dismisses the dialog. context must be an
        // activity to host the dialog window.
        new AlertDialog.Builder(context)
                .setMessage(R.string.health8_tip)
                .setPositiveButton(R.string.health8_close, null)
                .show();
    }
}
