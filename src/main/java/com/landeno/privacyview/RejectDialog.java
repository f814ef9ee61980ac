package com.landeno.privacyview;

import android.content.Context;

/**
 * The second privacy dialog, shown after a refusal; it holds the same views as the first.
 */
public class RejectDialog extends PrivacyDialog {

    /**
     * Adds nothing: its type alone tells it apart from the first dialog.
     */
    public RejectDialog(Context context) {
        super(context);
    }
}
