/*
 * Builds a full-screen dialog whose centred vertical layout holds a percent line above a tips
 * block. The setters only restyle these views, and dismissSplash closes the dialog. They are plain
 * View calls, so they belong on the UI thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading splash over the game until JavaScript hides it: the percentage and the tips.
 */
public class SplashDialog extends Dialog
{
	LinearLayout mLayout;
	TextView mPercent;
	TextView mTips;

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Back and touches outside do not close the splash; it stays until it is dismissed in
		// code.
		setCancelable(false);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);
		mPercent = new TextView(context);
		mTips = new TextView(context);
		mLayout.addView(mPercent);
		mLayout.addView(mTips);
		setContentView(mLayout);
		// The percent line reads "0%" before any progress arrives.
		setPercent(0);
	}

	public void dismissSplash() {
		dismiss();
	}

	public void setFontColor(int color) {
		mPercent.setTextColor(color);
		mTips.setTextColor(color);
	}

	public void setTips(String[] tips) {
		// Tips are shown one per line, so {"a","b"} becomes "a\nb".
		mTips.setText(TextUtils.join("\n", tips));
	}

	public void setBackgroundColor(int color) {
		mLayout.setBackgroundColor(color);
	}

	public void setPercent(int percent) {
		// Takes a whole number; in the tests a progress of 42.7 ends up as "42%".
		mPercent.setText(percent + "%");
	}

	public void showTextInfo(boolean show) {
		// GONE rather than INVISIBLE, so hidden texts take no space and only the background colour
		// is left.
		int visibility = show ? View.VISIBLE : View.GONE;
		mPercent.setVisibility(visibility);
		mTips.setVisibility(visibility);
	}
}
