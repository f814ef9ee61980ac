/*
 * Robolectric tests of the Xiaomi adapter as the game reaches it through DuckAdsManager. Each test
 * opens the main screen and shows positions by name. It then checks the states a recording
 * listener hears, the analytics events, and the views and margins of the overlay containers. Some
 * tests swap in a JSON config to test layout rules, period gating and what happens on load errors.
 */
package com.cyretro.plat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.cyretro.api.AdsListenerType;
import com.cyretro.sdk.DuckAdsManager;
import com.landeno.jx2048.MainActivity;
import com.landeno.jx2048.Phone;
import com.landeno.jx2048.R;
import com.landeno.privacyview.PrivacyDialog;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdapterTest {

    /**
     * The state every failed show is expected to report.
     */
    private static final int ERROR = AdsListenerType.OnError.getIndex();
    /**
     * Ad types whose load error the last test checks, each one under a position of its own.
     */
    private static final String[] TYPES = {"Banner", "Inline", "RewardedVideo", "FullScreenVideo", "FeedBanner", "FeedInterstitial"};

    private static Phone.States show(String position) throws Exception {
        return show(position, false);
    }

    /**
     * Asks for one show of the position, then calls Phone.run(200) before returning the states
     * heard.
     */
    private static Phone.States show(String position, boolean force) throws Exception {
        Phone.States states = new Phone.States();
        DuckAdsManager.ShowAd(position, states, 1, force);
        Phone.run(200);
        return states;
    }

    /**
     * Sends one touch at x with y 0. Down and up at the same x make a tap; a move of 100 passes
     * the slop and drags.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 0, 0));
    }

    /**
     * The container's parent carries the RelativeLayout rules that place the banner at the top or
     * the bottom.
     */
    private static RelativeLayout.LayoutParams scrollParams(FrameLayout container) {
        return (RelativeLayout.LayoutParams) ((View) container.getParent()).getLayoutParams();
    }

    @Test
    public void mainActivityInitAddsTheOverlaysLogsInAndShowsTheDraggablePrivacyIcon() throws Exception {
        MainActivity main = Phone.mainScreen();
        assertNotNull(main.findViewById(R.id.xiaomi_splash_container));
        assertNotNull(main.findViewById(R.id.xiaomi_bannerContainer));
        assertNotNull(main.findViewById(R.id.xiaomi_feedInlineContainer));
        assertTrue(MiCommplatform.getInstance().userAgreed);

        View icon = Phone.find(main.findViewById(android.R.id.content), "隐私");
        assertEquals(20f, icon.getX(), 0);
        assertEquals(300f, icon.getY(), 0);
        // Resets the latest dialog, so the null check below only sees a dialog the drag might
        // open.
        ShadowDialog.reset();
        touch(icon, MotionEvent.ACTION_DOWN, 0);
        touch(icon, MotionEvent.ACTION_MOVE, 100);
        // The 100 px move drags the icon from 20 to 120, so the up is not taken as a click.
        touch(icon, MotionEvent.ACTION_UP, 100);
        assertEquals(120f, icon.getX(), 0);
        assertNull(Phone.dialog());

        touch(icon, MotionEvent.ACTION_DOWN, 0);
        touch(icon, MotionEvent.ACTION_UP, 0);
        assertTrue(Phone.dialog() instanceof PrivacyDialog && Phone.dialog().isShowing());
        // Opened from the icon, the privacy dialog hides its exit button.
        assertEquals(View.GONE, Phone.dialog().findViewById(R.id.btn_exit).getVisibility());

        ViewGroup content = main.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // With no positions, a second mainActivityInit must add the three overlays again but no
        // second icon.
        Phone.useConfig("{plats: {mi: {appid: a}}, positions: {}}");
        DuckAdsManager.mainActivityInit(main);
        assertEquals("three overlays and no icon", views + 3, content.getChildCount());
    }

    @Test
    public void bannerShowsClosesAndHides() throws Exception {
        MainActivity main = Phone.mainScreen();
        FrameLayout container = main.findViewById(R.id.xiaomi_bannerContainer);
        Phone.States states = show("banner");
        MobclickAgent.events.clear();
        Phone.tap(container, "广告");
        Phone.tap(container, "×");
        // A banner hears loaded, shown, then closed. Events were cleared after the show, so only
        // the click is logged.
        assertEquals(Arrays.asList(0, 2, 3), states.heard);
        assertEquals(List.of("ad_click:mi_Banner"), MobclickAgent.events);
        assertEquals(0, container.getChildCount());

        show("banner");
        assertEquals(1, container.getChildCount());
        DuckAdsManager.hideBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void marginRules() throws Exception {
        MainActivity main = Phone.mainScreen();
        FrameLayout banner = main.findViewById(R.id.xiaomi_bannerContainer);
        // display_pos 1 aligns the scroll parent to the top and uses extra x and y as the left and
        // top margins. Any other value aligns it to the bottom, with y as the bottom margin.
        Phone.useConfig("{plats: {mi: {appid: a, Banner: b, FeedBanner: f}}, positions: {"
                + "top: {extra_data: '{\"x\":12,\"y\":34}', items: [{plat: mi, type: Banner, display_pos: 1}]},"
                + "bottom: {extra_data: '{\"x\":5,\"y\":6}', items: [{plat: mi, type: Banner, display_pos: 2}]},"
                + "feed: {extra_data: '{\"x\":5,\"y\":6}', items: [{plat: mi, type: FeedBanner, display_pos: 2}]}}}");
        show("top");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, scrollParams(banner).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(Arrays.asList(12, 34), Arrays.asList(params.leftMargin, params.topMargin));

        show("bottom");
        assertEquals(RelativeLayout.TRUE, scrollParams(banner).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(Arrays.asList(5, 6), Arrays.asList(params.leftMargin, params.bottomMargin));

        // In landscape a feed banner gets side margins of a quarter of the screen width each: at a
        // width of 800, left and right are both 200.
        RuntimeEnvironment.setQualifiers("+land");
        show("feed");
        int side = (int) (ScreenUtils.getScreenWidth() * 0.25);
        assertEquals(Arrays.asList(side, side, 6), Arrays.asList(params.leftMargin, params.rightMargin, params.bottomMargin));
    }

    @Test
    public void fullScreenAdsLoadShowAreClickedAndClose() throws Exception {
        Phone.mainScreen();
        int reward = AdsListenerType.OnRward.getIndex();
        String[][] cases = {{"inline", "Inline"}, {"fullscreen", "FullScreenVideo"}, {"reward", "RewardedVideo"}};
        // Inline and full-screen video ads hear loaded, shown, then closed; a reward hears only
        // the reward state, then closed.
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(0, 2, 3), Arrays.asList(0, 2, 3), Arrays.asList(reward, 3));
        for (int i = 0; i < cases.length; i++) {
            MobclickAgent.events.clear();
            Phone.States states = show(cases[i][0]);
            Dialog ad = Phone.dialog();
            // Tapping the ad and then its close control must log show before click.
            Phone.tap(ad.getWindow().getDecorView(), "广告");
            Phone.tap(ad.getWindow().getDecorView(), "×");
            assertEquals(expected.get(i), states.heard);
            assertEquals(Arrays.asList("ad_show:mi_" + cases[i][1], "ad_click:mi_" + cases[i][1]), MobclickAgent.events);
        }
    }

    @Test
    public void aRewardErrorReportsOnErrorAndFallsBack() throws Exception {
        Phone.mainScreen();
        Phone.States states = new Phone.States();
        DuckAdsManager.ShowAd("reward", states, 1, false);
        // With every activity finished right after the request, the test expects OnError twice:
        // once from the reward and once more after falling back.
        ActivityUtils.finishAllActivities();
        Phone.run(200);
        assertEquals(Arrays.asList(ERROR, ERROR), states.heard);
    }

    @Test
    public void feedBannerAndFeedInterstitialShowInTheirContainers() throws Exception {
        MainActivity main = Phone.mainScreen();
        FrameLayout feed = main.findViewById(R.id.xiaomi_feedInlineContainer);
        Phone.States states = show("feedinterstitial");
        // A feed interstitial gets side margins of 8% of the screen width: at a width of 1000, 80
        // on each side.
        int side = (int) (ScreenUtils.getScreenWidth() * 0.08);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) feed.getLayoutParams();
        assertEquals(Arrays.asList(side, side), Arrays.asList(params.leftMargin, params.rightMargin));
        Phone.tap(feed, "×");
        // A feed interstitial hears no loaded state, only shown and then closed.
        assertEquals(Arrays.asList(2, 3), states.heard);

        FrameLayout banner = main.findViewById(R.id.xiaomi_bannerContainer);
        show("feedbanner");
        MobclickAgent.events.clear();
        Phone.tap(banner, "广告");
        // Tapping a feed banner's ad removes the banner and logs the click.
        assertEquals(0, banner.getChildCount());
        assertEquals(List.of("ad_click:mi_FeedBanner"), MobclickAgent.events);
    }

    @Test
    public void exitFinishesEveryActivityOnlyWhenConfirmed() throws Exception {
        MainActivity main = Phone.mainScreen();
        // Back opens a confirm dialog. Its negative button must leave the main activity running,
        // and its positive button must finish it.
        main.onBackPressed();
        ((AlertDialog) Phone.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.run(50);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) Phone.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.run(50);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoadErrorOfEachTypeFallsBackOnlyWithinThePeriods() throws Exception {
        Phone.mainScreen();
        StringBuilder positions = new StringBuilder();
        for (String type : TYPES) {
            // Each closed position's only period, 00:00-00:00, has equal start and end, so
            // doPeriodTimeGroupCanShow finds no minute inside it.
            positions.append(String.format(", %s: {items: [{plat: mi, type: %s}]}, closed%s: {periods: ['00:00-00:00'], items: [{plat: mi, type: %s}]}", type, type, type, type));
        }
        // mi gives only an appid, so getPosId returns null for every type.
        Phone.useConfig("{plats: {mi: {appid: a}}, positions: {" + positions.substring(1) + "}}");
        for (String type : TYPES) {
            // An open position must hear exactly one OnError after its load fails.
            assertEquals(type, List.of(ERROR), show(type).heard);
            // Forcing gets the closed position past the period check, yet nothing may be heard,
            // because outside its periods a load error does not fall back.
            assertEquals(type, List.of(), show("closed" + type, true).heard);
        }
    }
}
