/*
 * Static methods the game's JavaScript side calls into Java: splash-screen updates, ad show
 * requests, vibration, the privacy dialog, the signing fingerprint, and remote switch values. Most
 * calls are posted to a main-looper Handler so the UI and ad work runs on the main thread in the
 * order it was posted. requestCustomData fills the shared static event fields, which later act as
 * delays in seconds and as a percent chance. mMainActivity must be assigned before getFor,
 * getVibrate or requestCustomData run, and results return to JavaScript through CallBackToJS or
 * KsUtils.callBackToJSOne.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import game_ks.GameMainActivity;
import game_ks.utils.KsUtils;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge
{	
	/**
	 * Bound to the main looper, so every Runnable posted here runs on the UI thread, one after
	 * another.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Stays null until assigned from outside; getFor, getVibrate and requestCustomData dereference
	 * it.
	 */
	public static Activity mMainActivity = null;

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// MainActivity.mSplashDialog must still exist when this Runnable runs, not only
				// when hideSplash is called.
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}

	public static void setFontColor(String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; any other string
				// throws IllegalArgumentException inside the Runnable, where nothing catches it.
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}
		});
	}

	public static void setTips(JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// The JSON array is copied into a String[] first; a JSONException on any entry
					// skips setTips entirely.
					String[] items = new String[tips.length()];
					for (int i = 0; i < tips.length(); i++) {
						items[i] = tips.getString(i);
					}

					MainActivity.mSplashDialog.setTips(items);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void bgColor(String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}
		});
	}

	public static void loading(double percentage) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The cast drops the fraction, so 45.9 becomes 45.
				MainActivity.mSplashDialog.setPercent((int) percentage);
			}
		});
	}

	public static void showTextInfo(boolean show) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(show);
			}
		});
	}

	public static long Cumulativetime_cp = 60;
	public static long cooltime_cp = 15;
	//数据开关
	public static boolean eventSwitch = false;
	public static int eventValue = 90;
	/**
	 * eventValue6 is a percent threshold for autoInsert3Show, read only while eventSwitch6 is
	 * true.
	 */
	public static boolean eventSwitch6 = true;
	public static int eventValue6 = 10;
	public static boolean eventSwitch12 = false;
	/**
	 * Seconds of delay before the reward video; fetchRewardVideoAd multiplies by 1000, so 0.3
	 * gives 300 ms.
	 */
	public static double eventValue12 = 0.3;
	public static boolean eventSwitch8 = true;
	/**
	 * Extra delay in seconds for interstitial index 1; eventValue7 below is the same for index 0.
	 */
	public static double eventValue8 = 0.3;
	public static boolean eventSwitch7 = true;
	public static double eventValue7 = 0.3;
	/**
	 * Remote entry whose eventId equals this key sets eventVideoValue.
	 */
	public static String eventVideoKey = "AD_11";
	public static int eventVideoValue = 5;

	/**
	 * The value argument is ignored; the signature fingerprint goes back to JavaScript under the
	 * name "getFor".
	 */
	public static void getFor(String value)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				//获取签名sha1值
				String sha1Value = AppInfoUtils.getInstance().getSignInfo(mMainActivity.getApplicationContext(),mMainActivity.getPackageName(),"SHA1");
				Log.d("JSBridge",sha1Value);
				ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", sha1Value);
			}
		});

	}

	public static void fetchRewardVideoAd(){
		// The delay is eventValue12 seconds turned to milliseconds and truncated by the long cast,
		// so 1.25 gives 1250 ms.
		m_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GameMainActivity.showRewardVideoAd();
			}
		}, (long)(eventValue12*1000));

	}

	//横幅广告
	public static void fetchBannerAd(String value){
		try {
			// Parsing happens before posting; bad JSON or a missing "isShow" only prints a stack
			// trace and posts nothing.
			final JSONObject jsonObject = new JSONObject(value);
			boolean isShow = jsonObject.getBoolean("isShow");

			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					GameMainActivity.setBannerShow(isShow);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//信息流广告
	public static void fetchFeedAd(String value){
		try {
			JSONObject jsonObject = new JSONObject(value);
			boolean isShow = jsonObject.getBoolean("isShow");
			// Indexes other than 0, 1 and 2 do nothing; unlike the other ad calls, this one runs
			// on the calling thread.
			int index = jsonObject.getInt("index");
			if(index == 0){
				GameMainActivity.setFeedShow(isShow);
			}else if(index == 1){
				GameMainActivity.setFeedShow2(isShow);
			}else if(index == 2){
				GameMainActivity.setFeedShowIcon(isShow);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//全屏视频
	public static void fetchFullVideoAd(){
		m_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GameMainActivity.showFullVideoAd();
			}
		}, 500);

	}

	//插屏广告
	public static void fetchInterstitialAd(String value){
		try {
			JSONObject jsonObject = new JSONObject(value);
			int index = jsonObject.getInt("index");
			Log.d("TAG", "fetchInterstitialAd: "+index);
			// After a fixed 500 ms the four visibility flags are checked once; index 0 then waits
			// eventValue7 seconds more and index 1 eventValue8, while index 2 shows at once. With
			// eventValue7 = 0.3 the index 0 ad is requested 800 ms after the call, and the flags
			// are not checked again before it shows.
			m_Handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(index == 0){
						if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
							m_Handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									GameMainActivity.showInterstitialAd();
								}
							}, (long)(eventValue7*1000));
						}
					}else if(index == 1){
						if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {

							m_Handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									GameMainActivity.showInterstitialAd2();
								}
							}, (long)(eventValue8*1000));
						}
					}else if(index == 2){
						if (!GameMainActivity.interstitialVisibility1 && !GameMainActivity.interstitialVisibility2 && !GameMainActivity.interstitialVisibility3 && !GameMainActivity.fullVideoVisibility) {
							GameMainActivity.showInterstitialAd3();
						}
					}
				}
			}, 500);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	//打开隐私协议
	public static void openPrivacy(){
		HNCUnionSDK.showClDialog();
	}

	//震动
	public static void getVibrate(){
		Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 50 ms.
		vibrator.vibrate(50);
	}

	public static void requestCustomData(){
		Log.d("TAG", "onSuccess--> requestCustomData: ");
		HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {
			@Override
			public void onSuccess(String psData) {
				Log.d("TAG", "onSuccess--> requestCustomData: " + psData);
				// The raw data reaches JavaScript before parsing, so JavaScript gets it even when
				// parsing below fails.
				KsUtils.callBackToJSOne("requestCustomData", psData);

				try {
					//使用JSONObject解析JSON数据

					JSONObject jsonObject = new JSONObject(psData);
					// A JSONException or a value that is not a number on any entry ends the loop;
					// entries already read keep their new values.
					JSONArray customEvents = jsonObject.getJSONArray("customEvents");
					for (int i = 0; i < customEvents.length(); i++) {
						JSONObject customEvent = customEvents.getJSONObject(i);

						String eventId = customEvent.getString("eventId");

						// Each matching id overwrites its fields. An empty value resets AD_12,
						// AD_8 and AD_7 to a 0-second delay, AD_6 to 10, and the video key to 5.
						if(eventId.equals("AD_12")){
							boolean eventSwitch = customEvent.getBoolean("eventSwitch");
							String eventValue = customEvent.getString("eventValue");
							eventSwitch12 = eventSwitch;
							// TextUtils.isEmpty is true for both null and "".
							if(TextUtils.isEmpty(eventValue)){
								eventValue12 = 0;
							}else{
								eventValue12 = Double.parseDouble(eventValue);
							}
							Log.d("TAG", "eventSwitch12 delay:" + eventValue12);
						}

						if(eventId.equals("AD_6")){
							boolean eventSwitch = customEvent.getBoolean("eventSwitch");
							String eventValue = customEvent.getString("eventValue");
							eventSwitch6 = eventSwitch;

							if(TextUtils.isEmpty(eventValue)){
								eventValue6 = 10;
							}else{
								eventValue6 = Integer.parseInt(eventValue);
							}

						}

						if(eventId.equals("AD_8")){
							boolean eventSwitch = customEvent.getBoolean("eventSwitch");
							String eventValue = customEvent.getString("eventValue");
							eventSwitch8 = eventSwitch;
							if(TextUtils.isEmpty(eventValue)){
								eventValue8 = 0;
							}else{
								eventValue8 = Double.parseDouble(eventValue);
							}
							//打印日志
							Log.d("TAG", "eventSwitch8 delay:" + eventValue8);
						}

						if(eventId.equals("AD_7")){
							boolean eventSwitch = customEvent.getBoolean("eventSwitch");
							String eventValue = customEvent.getString("eventValue");
							eventSwitch7 = eventSwitch;
							if(TextUtils.isEmpty(eventValue)){
								eventValue7 = 0;
							}else{
								eventValue7 = Double.parseDouble(eventValue);
							}
							//打印日志
							Log.d("TAG", "eventSwitch7 delay:" + eventValue7);
						}

						if(eventId.equals(eventVideoKey)){
							// The switch is read and discarded, so a missing or non-boolean switch
							// still throws and stops the loop as it does for other entries.
							customEvent.getBoolean("eventSwitch");
							String eventValue = customEvent.getString("eventValue");

							if(TextUtils.isEmpty(eventValue)){
								eventVideoValue = 5;
							}else{
								eventVideoValue = Integer.parseInt(eventValue);
							}
						}

					}

				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String psData) {
				// On failure every event field keeps its previous value, or its initial default if
				// no request has succeeded.
				Log.d("TAG", "获取自定义开关信息失败，"+psData);
			}
		});
	}

	/**
	 * Both bounds are inclusive: (0, 100) gives one of 101 values, 0 through 100, and min >= max
	 * throws.
	 */
	private static int getRandomNumberInRange(int min, int max) {
		if (min >= max) {
			throw new IllegalArgumentException("max must be greater than min");
		}
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}

	//6号的自动插播限制
	public static boolean autoInsert3Show(){
		//开关开启 并且 概率满足
		if(eventSwitch6){
			// With eventValue6 = 10, results 0 to 10 pass, which is 11 of 101 outcomes, about
			// 10.9%. A zero value is treated as 10, a negative one never passes, and 100 or more
			// always passes.
			int randomNumber = getRandomNumberInRange(0, 100);
			if(eventValue6 == 0){
				return randomNumber <= 10;
			}else{
				return randomNumber <= eventValue6;
			}
		}
		// With the switch off the answer is false whatever the value.
		return false;
	}



	public static ScheduledExecutorService scheduled;
}
