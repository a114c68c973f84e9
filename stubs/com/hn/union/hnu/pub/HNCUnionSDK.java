/*
 * Stand-in for the HN union ad SDK, which no registry serves. Its privacy dialog and its ads are
 * plain placeholders: a full-screen ad is a dialog naming the ad, an inline ad a strip naming it at
 * the bottom of the activity. requestCustomData answers with the system property hn.customData.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.IHNCustomListener;

public class HNCUnionSDK
{
	/** Told true when the named full-screen ad shows and false when it closes. */
	public interface IHNAdListener
	{
		void onAdVisible(String name, boolean visible);
	}

	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static void showClDialog() {
		new AlertDialog.Builder(sActivity).setTitle("Privacy policy").setPositiveButton("OK", null).show();
	}

	public static void requestCustomData(Activity activity, IHNCustomListener listener) {
		String data = System.getProperty("hn.customData");
		if (data == null) {
			listener.onFail("hn.customData is not set");
		} else {
			listener.onSuccess(data);
		}
	}

	public static void showAd(final String name, final IHNAdListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(sActivity).setTitle(name).setMessage("Ad").setPositiveButton("Close", null).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				listener.onAdVisible(name, true);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdVisible(name, false);
			}
		});
		dialog.show();
	}

	public static void showInlineAd(String name, boolean show) {
		View decor = sActivity.getWindow().getDecorView();
		LinearLayout bar = decor.findViewWithTag("inlineAds");
		if (bar == null) {
			bar = new LinearLayout(sActivity);
			bar.setOrientation(LinearLayout.VERTICAL);
			bar.setTag("inlineAds");
			sActivity.addContentView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		View strip = bar.findViewWithTag(name);
		if (strip == null) {
			TextView text = new TextView(sActivity);
			text.setTag(name);
			text.setText(name);
			text.setTextColor(Color.BLACK);
			text.setBackgroundColor(Color.YELLOW);
			bar.addView(text);
			strip = text;
		}
		strip.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
