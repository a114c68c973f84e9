/*
 * Adds the HN union ad SDK to the launch activity. The SDK is initialised after the base onCreate,
 * and static entry points show full-screen ads or toggle inline ads by fixed names. One shared
 * listener mirrors which full-screen ads are up into the public static flags, and reports the
 * close of the reward video to JavaScript. Inline toggles are posted to JSBridge.m_Handler, while
 * full-screen requests go straight to the SDK.
 */
package game_ks;

import android.os.Bundle;

import com.hn.union.hnu.pub.HNCUnionSDK;

import demo.JSBridge;
import demo.MainActivity;
import game_ks.utils.KsUtils;

public class GameMainActivity extends MainActivity
{
	/** Each is true exactly while that ad is on screen. */
	public static boolean interstitialVisibility1 = false;
	public static boolean interstitialVisibility2 = false;
	public static boolean interstitialVisibility3 = false;
	public static boolean fullVideoVisibility = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the splash is already showing and JSBridge already holds
		// this activity.
		HNCUnionSDK.init(this);
	}

	/** Sets each ad's flag while it shows; the reward video tells JavaScript when it closes. */
	private static final HNCUnionSDK.IHNAdListener sAdListener = new HNCUnionSDK.IHNAdListener() {
		@Override
		public void onAdVisible(String name, boolean visible) {
			// Names must match those passed to showAd below exactly; an unmatched name is ignored
			// silently. For the reward video only the close (visible false) reaches JavaScript, as
			// "true".
			switch (name) {
				case "Reward video":
					if (!visible) {
						KsUtils.callBackToJSOne("fetchRewardVideoAd", "true");
					}
					break;
				case "Full-screen video":
					fullVideoVisibility = visible;
					break;
				case "Interstitial 1":
					interstitialVisibility1 = visible;
					break;
				case "Interstitial 2":
					interstitialVisibility2 = visible;
					break;
				case "Interstitial 3":
					interstitialVisibility3 = visible;
					break;
			}
		}
	};

	public static void showRewardVideoAd() {
		HNCUnionSDK.showAd("Reward video", sAdListener);
	}

	public static void showFullVideoAd() {
		HNCUnionSDK.showAd("Full-screen video", sAdListener);
	}

	public static void showInterstitialAd() {
		HNCUnionSDK.showAd("Interstitial 1", sAdListener);
	}

	public static void showInterstitialAd2() {
		HNCUnionSDK.showAd("Interstitial 2", sAdListener);
	}

	public static void showInterstitialAd3() {
		HNCUnionSDK.showAd("Interstitial 3", sAdListener);
	}

	public static void setBannerShow(boolean isShow) {
		showInlineAd("Banner", isShow);
	}

	public static void setFeedShow(boolean isShow) {
		showInlineAd("Feed 1", isShow);
	}

	public static void setFeedShow2(boolean isShow) {
		showInlineAd("Feed 2", isShow);
	}

	public static void setFeedShowIcon(boolean isShow) {
		showInlineAd("Icon feed", isShow);
	}

	/** The setters may be called on the engine's thread; the view work runs on the UI thread. */
	private static void showInlineAd(final String name, final boolean isShow) {
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				HNCUnionSDK.showInlineAd(name, isShow);
			}
		});
	}
}
