/*
 * Runs the privacy, reject and choose dialogs on a bare activity. The tests check which listener
 * runs, what is stored under "sp_privacy" and "sp_version_code", and what the link spans open.
 * Each test calls a helper's check or showPrivacy, finds the newest dialog through ShadowDialog,
 * taps buttons by id and then reads the stored values back.
 */
package com.landeno.privacyview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.landeno.jx2048.Phone;
import com.landeno.jx2048.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit builds a new instance for each test, so heard starts empty every time and collects the
     * listener calls in order.
     */
    private final List<String> heard = new ArrayList<>();

    private PrivicyHelper helper() {
        return new PrivicyHelper(activity)
                .setCancelClickListener(() -> heard.add("cancel"))
                .setConfirmClickListener(() -> heard.add("confirm"));
    }

    private boolean consent() {
        // Consent that was never stored counts as false, the default given here.
        return (Boolean) SPUtil.get(app, "sp_privacy", false);
    }

    @Test
    public void theFirstRunDialogLinksBothTextsAndStoresConsentOnAgree() throws Exception {
        helper().check();
        Dialog dialog = Phone.dialog();
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        ForegroundColorSpan[] colours = tips.getSpans(0, tips.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        for (ForegroundColorSpan colour : colours) {
            assertEquals(app.getColor(R.color.colorBlue), colour.getForegroundColor());
        }
        String[] urls = {Consts.agreeUrl, Consts.privacyUrl};
        for (int i = 0; i < 2; i++) {
            // A link click asks for an activity, and Phone.run(50) starts it as Phone.top; its
            // content holds a WebView that is expected to have loaded the matching URL, the
            // agreement first and then the privacy page.
            links[i].onClick(null);
            Phone.run(50);
            WebView page = (WebView) ((ViewGroup) Phone.top.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
        }

        Phone.tap(dialog, R.id.btn_enter);
        assertEquals(List.of("confirm"), heard);
        assertFalse(dialog.isShowing());
        assertTrue(consent());
        // The stored value comes back as an Object, so it is unboxed to long and compared by value
        // with the app's version code.
        assertEquals(AppUtil.getAppVersionCode(app), (long) (Long) SPUtil.get(app, "sp_version_code", 0L));
    }

    @Test
    public void consentRule() {
        helper().check();
        assertTrue(Phone.dialog().isShowing());

        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        SPUtil.put(app, "sp_privacy", true);
        // After the reset, getLatestDialog stays null unless the next check opens a dialog.
        ShadowDialog.reset();
        helper().check();
        assertNull(Phone.dialog());
        // With a matching stored version and consent, check is expected to call confirm straight
        // away and open no dialog.
        assertEquals(List.of("confirm"), heard);

        // A stored code one above the app's brings the dialog back even though sp_privacy is still
        // true.
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app) + 1);
        helper().check();
        assertTrue(Phone.dialog().isShowing());
    }

    @Test
    public void disagreeingOpensTheRejectDialogWhoseButtonsDecide() {
        helper().check();
        // btn_exit on the privacy dialog opens the reject dialog, whose own btn_exit is expected
        // to call cancel and leave consent unset.
        Phone.tap(Phone.dialog(), R.id.btn_exit);
        Dialog reject = Phone.dialog();
        assertTrue(reject instanceof RejectDialog && reject.isShowing());
        Phone.tap(reject, R.id.btn_exit);
        assertEquals(List.of("cancel"), heard);
        assertFalse(consent());

        helper().check();
        // In the second round, btn_enter on the reject dialog is expected to call confirm and
        // store consent, while heard keeps the first round's cancel.
        Phone.tap(Phone.dialog(), R.id.btn_exit);
        Phone.tap(Phone.dialog(), R.id.btn_enter);
        assertEquals(List.of("cancel", "confirm"), heard);
        assertTrue(consent());
    }

    @Test
    public void theHealth8ImageShowsTheTip() {
        helper().check();
        Phone.tap(Phone.dialog(), R.id.img_health_8);
        // Phone.texts collects only TextViews that are shown, so the tip must be visible in the
        // newest dialog.
        assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(app.getString(R.string.health8_tip)));
    }

    @Test
    public void chooseDialogButtonsCallTheirListenerAndCloseIt() {
        // Each pass builds a fresh ChooseHelper and taps one button, so heard ends in button
        // order; neither button is expected to store consent.
        for (int button : new int[]{R.id.btn_exit, R.id.btn_enter}) {
            new ChooseHelper(activity)
                    .setCancelClickListener(() -> heard.add("cancel"))
                    .setConfirmClickListener(() -> heard.add("confirm"))
                    .check();
            Dialog dialog = Phone.dialog();
            Phone.tap(dialog, button);
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("cancel", "confirm"), heard);
        assertFalse(consent());
    }

    @Test
    public void dialogsShownWithoutCheckStoreTheAppsVersionOnAgree() throws Exception {
        // Starts with the static currentVersionCode of both helpers set to 0.
        Phone.freshProcess();
        helper().showPrivacy(false);
        // showPrivacy(false) is expected to hide the exit button.
        assertEquals(View.GONE, Phone.dialog().findViewById(R.id.btn_exit).getVisibility());
        Phone.tap(Phone.dialog(), R.id.btn_enter);
        assertEquals(AppUtil.getAppVersionCode(app), (long) (Long) SPUtil.get(app, "sp_version_code", 0L));

        // Zeroing the stored code first shows that agreeing in RejectHelper writes it again by
        // itself.
        SPUtil.put(app, "sp_version_code", 0L);
        new RejectHelper(activity).showPrivacy();
        Phone.tap(Phone.dialog(), R.id.btn_enter);
        assertEquals(AppUtil.getAppVersionCode(app), (long) (Long) SPUtil.get(app, "sp_version_code", 0L));
    }
}
