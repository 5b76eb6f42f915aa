/*
 * Drives the full-screen, banner and video ad adapters, whose SDK answers arrive through the main
 * looper, so most tests idle that looper to let loads and shows finish. Ids come from
 * AdManager.adIDsMap by fullname, or from the default shared preferences when localshow is set.
 * setUp resets both because AdManager is one shared instance. Shows and clicks are read back as
 * "fullname type" lines from the AdShowData log, and adapters that give up are collected in
 * handedOver through the fail listeners.
 */
package com.raldalin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.AdBanner.AdBannerAdapter;
import com.raldalin.AdBanner.AdBannerSprinkle;
import com.raldalin.AdVideo.AdVideoUnity;
import com.raldalin.FullScreen.FullScreenAdapter;
import com.raldalin.FullScreen.FullScreenChartboost;
import com.raldalin.FullScreen.FullScreenSprinkle;
import com.raldalin.FullScreen.UnityAdListener;
import com.raldalin.Tools.FailAdListenter;
import com.raldalin.Tools.FaildBannerListener;
import com.raldalin.core.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    private Activity activity;
    private AdManager manager;
    /** The adapters that handed a show over to another ad; timer threads add to it too. */
    private final List<Object> handedOver = Collections.synchronizedList(new ArrayList<>());
    private final FailAdListenter failAdListenter = new FailAdListenter() {
        public void showOtherAd(FullScreenAdapter adapter) {
            handedOver.add(adapter);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AdManager.getInstance(activity);
        // getInstance keeps a single AdManager for the process, so without this reset the settings
        // left by one test would leak into the next.
        manager.localshow = false;
        manager.adIDsMap.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The show ("0") and click ("1") reports, as "fullname type". */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdShowData")) {
            reports.add(item.msg);
        }
        return reports;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void saveAdData(String name, String value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(name, value).commit();
    }

    /** Calls showAd, lets the ad arrive, and gives the placeholder it put on screen. */
    private View shownAfterShowAd(FullScreenAdapter adapter) {
        // Comparing the latest dialog before and after proves this showAd opened a new full-screen
        // dialog; the blank view inside it is returned so a test can tap it.
        Dialog before = ShadowDialog.getLatestDialog();
        adapter.showAd(activity);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(before, shown);
        assertTrue(shown.isShowing());
        return ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void chartboostWithRemoteIdsLoadsAndShowsOnShowAd() {
        FullScreenChartboost adapter = new FullScreenChartboost();
        adapter.fullname = "chartboost";
        // The ids come from adIDsMap, and the log must show the remote app id was used; tapping
        // the ad adds a click report after the show report.
        manager.adIDsMap.put("chartboost", "APPID=remote-app|appSignatures=remote-sig");
        View ad = shownAfterShowAd(adapter);
        ad.performClick();
        assertTrue(logged("Chartboost", "remote-app"));
        assertEquals(Arrays.asList("chartboost 0", "chartboost 1"), reports());
    }

    @Test
    public void chartboostWithLocalIdsShowsTheCachedAd() {
        FullScreenChartboost adapter = new FullScreenChartboost();
        adapter.fullname = "chartboost";
        manager.localshow = true;
        // The local ad data is saved under the SDK name, with & between app id and signature.
        // beforeLoad only preloads, so no show report exists until showAd, and that show uses the
        // local id.
        saveAdData("Chartboost", "local-app&local-sig");
        adapter.beforeLoad(activity, null);
        idle();
        assertTrue(reports().isEmpty());
        shownAfterShowAd(adapter);
        assertTrue(logged("Chartboost", "local-app"));
        assertEquals(Arrays.asList("chartboost 0"), reports());
    }

    @Test
    public void sprinkleFullScreenShowsOneAdForEachShowAd() {
        FullScreenSprinkle adapter = new FullScreenSprinkle();
        adapter.fullname = "sprinkle";
        View ad = shownAfterShowAd(adapter);
        ad.performClick();
        // A preload still loading is replaced; only the newer ad's answer counts.
        adapter.beforeLoad(activity, null);
        shownAfterShowAd(adapter);
        // A preload that has loaded is shown, and the ad loaded after it is kept for later.
        adapter.beforeLoad(activity, null);
        idle();
        shownAfterShowAd(adapter);
        // Three showAd calls give three show reports; only the first ad was tapped, giving one
        // click report.
        assertEquals(Arrays.asList("sprinkle 0", "sprinkle 1", "sprinkle 0", "sprinkle 0"), reports());
    }

    @Test
    public void bannerReturnsAViewThatLoadsAfterAFailedFirstLoad() {
        // The first load runs with no active network, and the network is restored before the
        // looper runs. The view beforeLoad returned must be the one showAd returns, and the
        // reports must read two shows then a click.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AdBannerSprinkle adapter = new AdBannerSprinkle();
        adapter.fullname = "banner";
        View banner = adapter.beforeLoad(activity, null);
        shadowOf(network).setActiveNetworkInfo(connected);
        idle();
        assertSame(banner, adapter.showAd(activity));
        banner.performClick();
        assertEquals(Arrays.asList("banner 0", "banner 0", "banner 1"), reports());
    }

    @Test
    public void videoInLocalAndRemoteModeShowsAndReportsCompletion() {
        final List<String> events = new ArrayList<>();
        AdVideoUnity adapter = new AdVideoUnity();
        adapter.fullname = "unity";
        adapter.setUnityListener(new UnityAdListener() {
            public void onVideoCompleted(boolean skipped) {
                events.add("completed skipped=" + skipped);
            }

            public void onVideoClosed() {
                events.add("closed");
            }
        });
        // In local mode the game id comes from the saved data, and one preload and show give one
        // unskipped completion.
        manager.localshow = true;
        saveAdData("Unity", "local-game");
        adapter.beforeLoad(activity, null);
        idle();
        assertTrue(logged("UnityAds", "local-game"));
        adapter.showAd(activity);
        idle();
        assertEquals(Arrays.asList("completed skipped=false"), events);

        // Back in remote mode, showAd must use the id from adIDsMap. Calling cancelRequest's
        // callback with no results then must report closed, while each show adds one report.
        manager.localshow = false;
        manager.adIDsMap.put("unity", "remote-game");
        adapter.showAd(activity);
        idle();
        assertTrue(logged("UnityAds", "remote-game"));
        adapter.cancelRequest.callback();
        assertEquals(Arrays.asList("completed skipped=false", "completed skipped=false", "closed"), events);
        assertEquals(Arrays.asList("unity 0", "unity 0"), reports());
    }

    @Test
    public void withoutNetworkTheFourthFailureHandsOverOnlyWhileAShowIsPending() {
        // With no active network every request fails. After the three preloads the Chartboost log
        // holds four lines and nothing is handed over. After the three showAd calls it holds
        // eight, and each adapter has handed over once, in call order.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FullScreenChartboost chartboost = new FullScreenChartboost();
        chartboost.fullname = "chartboost";
        manager.adIDsMap.put("chartboost", "AppId=app|AppSignatures=sig");
        FullScreenSprinkle sprinkle = new FullScreenSprinkle();
        AdBannerSprinkle banner = new AdBannerSprinkle();
        FaildBannerListener bannerListener = new FaildBannerListener() {
            public void showOtherBannerAd(AdBannerAdapter adapter) {
                handedOver.add(adapter);
            }
        };

        chartboost.beforeLoad(activity, failAdListenter);
        sprinkle.beforeLoad(activity, failAdListenter);
        banner.beforeLoad(activity, bannerListener);
        idle();
        assertEquals(4, ShadowLog.getLogsForTag("Chartboost").size());
        assertEquals(Collections.emptyList(), handedOver);

        chartboost.showAd(activity);
        sprinkle.showAd(activity);
        banner.showAd(activity);
        idle();
        assertEquals(8, ShadowLog.getLogsForTag("Chartboost").size());
        assertEquals(Arrays.<Object>asList(chartboost, sprinkle, banner), handedOver);
    }

    @Test
    public void aShowStillLoadingAfterTenSecondsIsHandedOver() throws InterruptedException {
        FullScreenChartboost chartboost = new FullScreenChartboost();
        chartboost.fullname = "chartboost";
        manager.adIDsMap.put("chartboost", "AppId=app|AppSignatures=sig");
        chartboost.registFailListener(failAdListenter);
        FullScreenSprinkle sprinkle = new FullScreenSprinkle();
        sprinkle.registFailListener(failAdListenter);

        // The main looper is not run, so both loads are still waiting for their answers.
        chartboost.showAd(activity);
        sprinkle.showAd(activity);
        // Sleeps just past ten seconds so each adapter's timer fires on its own thread. Both must
        // hand over, each exactly once, in either order, which is why a set and a size are both
        // checked.
        Thread.sleep(10500);
        assertEquals(new HashSet<Object>(Arrays.asList(chartboost, sprinkle)), new HashSet<>(handedOver));
        assertEquals(2, handedOver.size());
    }
}
