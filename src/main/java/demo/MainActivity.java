/*
 * On creation, registers the activity with JSBridge and shows a new SplashDialog. The dialog is
 * held in the static mSplashDialog, which each new activity replaces.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity
{
	public static SplashDialog mSplashDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSBridge.mMainActivity = this;
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.show();
	}
}
