/*
 * Drives DuckAdsManager.ShowAd from the main screen and checks the states that a recording
 * listener hears, the dialogs it opens and the analytics events it logs. Each show test reaches
 * the main screen through Phone and may swap in a config parsed from JSON. It then lets the main
 * looper run in real time so that posted ad callbacks arrive. Periods are built from the current
 * clock, so the open and closed cases hold at any time of day.
 */
package com.cyretro.sdk;

import android.app.Dialog;

import com.cyretro.api.AdsListenerType;
import com.cyretro.api.DuckAdsSplashActivity;
import com.landeno.jx2048.Phone;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DuckAdsManagerTest {

    private static final int ERROR = AdsListenerType.OnError.getIndex();

    /** "HH:mm-HH:mm" from and to these many minutes from now. */
    private static String period(int from, int to) {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight: at 10:15 this is 615, so period(60, 120) gives "11:15-12:15" and
        // period(-30, 30) gives "09:45-10:45".
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return String.format("%s-%s", time(minutes + from), time(minutes + to));
    }

    private static String time(int minutes) {
        // floorMod wraps both ways round the 1440-minute day, so -30 becomes 1410 ("23:30") and
        // 1500 becomes 60 ("01:00").
        minutes = Math.floorMod(minutes, 24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static Phone.States show(String position, int times, boolean force) throws Exception {
        Phone.States states = new Phone.States();
        DuckAdsManager.ShowAd(position, states, times, force);
        // Ad callbacks arrive as posts on the main looper, so they are heard only after it runs;
        // 200 ms is four 50 ms steps.
        Phone.run(200);
        return states;
    }

    @Test
    public void aConfiguredPositionShowsThroughItsAdapter() throws Exception {
        Phone.mainScreen();
        // The event list is static, so earlier events are cleared to leave only the one from this
        // show.
        MobclickAgent.events.clear();
        Phone.States states = show("inline", 1, false);
        assertEquals(Arrays.asList(0, 2), states.heard);
        assertTrue(Phone.dialog().isShowing());
        assertEquals(List.of("ad_show:mi_Inline"), MobclickAgent.events);
    }

    @Test
    public void positionRules() throws Exception {
        Phone.mainScreen();
        Phone.useConfig("{plats: {mi: {appid: a, Inline: i}}, positions: {"
                + "closed: {periods: ['" + period(60, 120) + "'], items: [{plat: mi, type: Inline}]},"
                + "open: {periods: ['" + period(60, 120) + "', '" + period(-30, 30) + "'], items: [{plat: mi, type: Inline}]},"
                + "overnight: {periods: ['" + period(120, 60) + "'], items: [{plat: mi, type: Inline}]}}}");
        assertEquals(List.of(ERROR), show("unknown", 1, false).heard);
        // The only period for closed runs from one to two hours ahead, so now falls outside it.
        assertEquals(List.of(ERROR), show("closed", 1, false).heard);
        assertEquals(Arrays.asList(0, 2), show("closed", 1, true).heard);
        assertEquals(Arrays.asList(0, 2), show("open", 1, false).heard);
        // period(120, 60) ends before it starts, so it spans midnight and covers every minute
        // except the hour from one to two hours ahead, which includes now.
        assertEquals(Arrays.asList(0, 2), show("overnight", 1, false).heard);
    }

    @Test
    public void aLoadErrorFallsBackToTheNextSourceAndToOnErrorWhenNoneIsLeft() throws Exception {
        Phone.mainScreen();
        // The mi platform has an id only for Inline, and other is not among the platforms; chain
        // is expected to reach its third item, and single, with nothing after its Banner, to
        // report the error.
        Phone.useConfig("{plats: {mi: {appid: a, Inline: i}}, positions: {"
                + "chain: {items: [{plat: mi, type: Banner}, {plat: other, type: Banner}, {plat: mi, type: Inline}]},"
                + "single: {items: [{plat: mi, type: Banner}]}}}");
        assertEquals(Arrays.asList(0, 2), show("chain", 1, false).heard);
        assertEquals(List.of(ERROR), show("single", 1, false).heard);
    }

    @Test
    public void adaptersAreReadyAfterConsentOrAfterTheSplashHasWaited() {
        Robolectric.buildActivity(DuckAdsSplashActivity.class).create();
        assertFalse(DuckAdsManager.isAllInitReady());
        DuckAdsManager.permissionOk();
        assertTrue(DuckAdsManager.isAllInitReady());

        Robolectric.buildActivity(DuckAdsSplashActivity.class).create();
        assertFalse(DuckAdsManager.isAllInitReady());
        DuckAdsManager.markAllOK();
        assertTrue(DuckAdsManager.isAllInitReady());
    }

    @Test
    public void aClosedFullScreenAdShowsAgainWhileShowsAreLeftThenReportsClosed() throws Exception {
        Phone.mainScreen();
        Phone.States states = show("fullscreen", 2, false);
        Dialog first = Phone.dialog();
        Phone.tap(first.getWindow().getDecorView(), "×");
        Phone.run(200);
        Dialog second = Phone.dialog();
        assertTrue(second != first && second.isShowing());
        Phone.tap(second.getWindow().getDecorView(), "×");
        // With times at 2 the listener hears two rounds of 0 and 2, then 3 after the last close;
        // the second tap needs no run because tap idles the looper itself.
        assertEquals(Arrays.asList(0, 2, 0, 2, 3), states.heard);
    }
}
