package com.landeno.privacyview;

/**
 * Shows the privacy policy in a WebView.
 */
public class PrivacyPolicyActivity extends TermsActivity {

    /**
     * Only the URL differs from TermsActivity; the WebView setup is inherited.
     */
    @Override
    protected String url() {
        return Consts.privacyUrl;
    }
}
