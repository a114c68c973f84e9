/*
 * Runs the bridge under Robolectric. Each test builds a fresh activity, calls JSBridge statics and
 * reads the effects: the main looper's clock, the log lines written for each callback under the
 * tag ExportJavaFunction, the latest alert dialog for full-screen ads, and tagged views for inline
 * ads. The ad flags and the eventSwitch/eventValue fields are static and outlive each test. start
 * resets only the flags and the data property, so any test that relies on an event field sets that
 * field first.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import game_ks.GameMainActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts GameMainActivity and calls JSBridge as the game's JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest
{
	GameMainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
		// A flag left true by an earlier test would block interstitials here, as
		// noInterstitialOverAnotherAd shows.
		GameMainActivity.interstitialVisibility1 = GameMainActivity.interstitialVisibility2 = false;
		GameMainActivity.interstitialVisibility3 = GameMainActivity.fullVideoVisibility = false;
		// With the property cleared, requestCustomData fails until a test sets it.
		System.clearProperty("hn.customData");
	}

	static void idle(long millis) {
		// The main looper runs only tasks that are due. idle(0) flushes posted work, and idle(n)
		// advances the clock by n ms, which lets the ad delays be checked to the millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static List<String> callbacks() {
		// Each callback shows up as "JSBridge.method: value", in call order.
		return ShadowLog.getLogsForTag("ExportJavaFunction").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static String shownAd() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no dialog was made or the latest one is closed. Only the latest dialog
		// is checked.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
	}

	static void closeAd() {
		// The positive button dismisses the dialog. That fires the dismiss listener and so
		// onAdVisible(name, false), which clears the matching flag.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	int inlineAd(String name) {
		idle(0);
		// Throws a NullPointerException if no request for that name ever reached the SDK, because
		// the strip is then never created.
		return activity.getWindow().getDecorView().findViewWithTag(name).getVisibility();
	}

	@Test
	public void splash() throws Exception {
		SplashDialog splash = MainActivity.mSplashDialog;
		assertEquals(activity, JSBridge.mMainActivity);
		assertTrue(splash.isShowing());
		// The checks below run after idle(0), once posted work has run; 42.7 shows as "42%", so
		// the fraction is dropped.
		JSBridge.loading(42.7);
		JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
		JSBridge.setFontColor("#ff0000");
		JSBridge.bgColor("#00ff00");
		JSBridge.showTextInfo(false);
		idle(0);
		assertEquals("42%", splash.mPercent.getText().toString());
		assertEquals("a\nb", splash.mTips.getText().toString());
		// "#ff0000" is Color.RED and "#00ff00" is Color.GREEN.
		assertEquals(Color.RED, splash.mTips.getCurrentTextColor());
		assertEquals(Color.GREEN, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
		assertEquals(View.GONE, splash.mPercent.getVisibility());
		assertEquals(View.GONE, splash.mTips.getVisibility());
		JSBridge.showTextInfo(true);
		// The texts read VISIBLE after hideSplash, because showTextInfo(true) was applied first.
		JSBridge.hideSplash();
		idle(0);
		assertEquals(View.VISIBLE, splash.mPercent.getVisibility());
		assertFalse(splash.isShowing());
	}

	@Test
	public void getForSendsSigningSha1() {
		// The hex constructor reads "00" as the single byte 0x00. The expected callback is its
		// 20-byte digest as colon-joined upper-case pairs.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("demo.game").signatures = new Signature[] { new Signature("00") };
		JSBridge.getFor("");
		idle(0);
		assertEquals(List.of("JSBridge.getFor: 5B:A9:3C:9D:B0:CF:F9:3F:52:B5:21:D7:42:0E:43:F6:ED:A2:78:4F"), callbacks());
	}

	@Test
	public void rewardVideoShowsAfterDelayAndReportsClose() {
		// With eventValue12 at 0.3, the reward video waits 300 ms: nothing shows at 299 ms, and
		// the dialog is up at 300 ms.
		JSBridge.eventValue12 = 0.3;
		JSBridge.fetchRewardVideoAd();
		idle(299);
		assertNull(shownAd());
		idle(1);
		assertEquals("Reward video", shownAd());
		closeAd();
		// Only the close is reported, once, with "true".
		assertEquals(List.of("JSBridge.fetchRewardVideoAd: true"), callbacks());
	}

	@Test
	public void bannerAndFeedAds() {
		JSBridge.fetchBannerAd("{\"isShow\":true}");
		// A request with no isShow leaves the banner visible.
		JSBridge.fetchBannerAd("{}");
		assertEquals(View.VISIBLE, inlineAd("Banner"));
		JSBridge.fetchBannerAd("{\"isShow\":false}");
		assertEquals(View.GONE, inlineAd("Banner"));
		// Indexes 0, 1 and 2 drive Feed 1, Feed 2 and Icon feed; index 3 is sent as well, and the
		// checks below still hold.
		for (int index = 0; index < 4; index++) {
			JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":" + index + "}");
		}
		JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":1}");
		JSBridge.fetchFeedAd("{\"index\":0}");
		assertEquals(View.VISIBLE, inlineAd("Feed 1"));
		assertEquals(View.GONE, inlineAd("Feed 2"));
		assertEquals(View.VISIBLE, inlineAd("Icon feed"));
	}

	@Test
	public void fullVideoAndInterstitialsAfterTheirDelays() {
		// The full-screen video waits 500 ms, and its flag, set on show, proves that it appeared.
		JSBridge.fetchFullVideoAd();
		idle(499);
		assertNull(shownAd());
		idle(1);
		assertTrue(GameMainActivity.fullVideoVisibility);
		closeAd();
		assertFalse(GameMainActivity.fullVideoVisibility);
		// With these values, the test expects interstitials 1, 2 and 3 after 800, 700 and 500 ms.
		JSBridge.eventValue7 = 0.3;
		JSBridge.eventValue8 = 0.2;
		String[] names = { "Interstitial 1", "Interstitial 2", "Interstitial 3" };
		long[] delays = { 800, 700, 500 };
		for (int index = 0; index < 3; index++) {
			JSBridge.fetchInterstitialAd("{\"index\":" + index + "}");
			idle(delays[index] - 1);
			assertNull(shownAd());
			idle(1);
			// This request comes while another interstitial is up, so it shows nothing: 500 ms
			// later the latest dialog is still the earlier one.
			JSBridge.fetchInterstitialAd("{\"index\":2}");
			idle(500);
			assertEquals(names[index], shownAd());
			closeAd();
		}
	}

	@Test
	public void noInterstitialOverAnotherAd() {
		// One flagged interstitial blocks a new interstitial request but not the full-screen
		// video.
		GameMainActivity.interstitialVisibility1 = true;
		JSBridge.fetchInterstitialAd("{\"index\":2}");
		JSBridge.fetchFullVideoAd();
		idle(500);
		assertEquals("Full-screen video", shownAd());
		GameMainActivity.interstitialVisibility1 = false;
		for (int index = 0; index < 3; index++) {
			JSBridge.fetchInterstitialAd("{\"index\":" + index + "}");
		}
		// 2000 ms is longer than any interstitial delay, yet the video is still the latest dialog,
		// so requests made while it is open are dropped.
		idle(2000);
		assertEquals("Full-screen video", shownAd());
	}

	@Test
	public void openPrivacyAndVibrate() {
		JSBridge.openPrivacy();
		JSBridge.getVibrate();
		idle(0);
		assertEquals("Privacy policy", shownAd());
		// getVibrate vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	static String event(String id, String value) {
		// Builds one customEvents entry with its switch off; the leading comma lets entries follow
		// the first one.
		return ",{\"eventId\":\"" + id + "\",\"eventSwitch\":false,\"eventValue\":\"" + value + "\"}";
	}

	@Test
	public void customDataSetsSwitchesAndValues() {
		// The first entry has only an eventId. AD_6 comes twice, and its later "1.5" leaves 40 in
		// place.
		String data = "{\"customEvents\":[{\"eventId\":\"x\"}" + event("AD_12", "1.5") + event("AD_6", "40") + event("AD_8", "2") + event("AD_7", "3") + event("AD_11", "7") + event("AD_6", "1.5") + "]}";
		System.setProperty("hn.customData", data);
		JSBridge.eventSwitch6 = JSBridge.eventSwitch7 = JSBridge.eventSwitch8 = JSBridge.eventSwitch12 = true;
		JSBridge.requestCustomData();
		// The raw property string reaches JavaScript unchanged.
		assertEquals(List.of("JSBridge.requestCustomData: " + data), callbacks());
		assertFalse(JSBridge.eventSwitch12 || JSBridge.eventSwitch6 || JSBridge.eventSwitch8 || JSBridge.eventSwitch7);
		assertEquals(List.of(1.5, 40.0, 2.0, 3.0, 7.0), values());
	}

	static List<Double> values() {
		// AD_12, AD_6, AD_8, AD_7 and AD_11 feed eventValue12, eventValue6, eventValue8,
		// eventValue7 and eventVideoValue, in that order.
		return List.of(JSBridge.eventValue12, (double) JSBridge.eventValue6, JSBridge.eventValue8, JSBridge.eventValue7, (double) JSBridge.eventVideoValue);
	}

	@Test
	public void customDataEmptyValuesMissingKeyAndFail() {
		System.setProperty("hn.customData", "{\"customEvents\":[{\"eventId\":\"x\"}" + event("AD_12", "") + event("AD_6", "") + event("AD_8", "") + event("AD_7", "")
				+ event("AD_11", "") + ",{\"eventId\":\"AD_6\",\"eventValue\":\"9\"}" + event("AD_8", "4") + "]}");
		JSBridge.requestCustomData();
		// Empty values leave 0.0 for the double fields, 10 for eventValue6 and 5 for
		// eventVideoValue. Neither the AD_6 entry without eventSwitch nor the later AD_8 of "4"
		// changes them.
		assertEquals(List.of(0.0, 10.0, 0.0, 0.0, 5.0), values());
		System.clearProperty("hn.customData");
		// A failed request keeps the earlier values and logs no callback.
		JSBridge.requestCustomData();
		assertEquals(List.of(0.0, 10.0, 0.0, 0.0, 5.0), values());
		assertEquals(1, callbacks().size());
	}

	@Test
	public void autoInsert3ShowGate() {
		// With the switch off, the gate stays closed even at 100. With it on, 100 opens it and -1
		// keeps it shut on all 50 tries.
		JSBridge.eventSwitch6 = false;
		JSBridge.eventValue6 = 100;
		assertFalse(JSBridge.autoInsert3Show());
		JSBridge.eventSwitch6 = true;
		for (int i = 0; i < 50; i++) {
			JSBridge.eventValue6 = 100;
			assertTrue(JSBridge.autoInsert3Show());
			JSBridge.eventValue6 = -1;
			assertFalse(JSBridge.autoInsert3Show());
		}
	}
}
