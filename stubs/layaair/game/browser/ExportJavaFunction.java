/*
 * Stand-in for the LayaAir engine's bridge from Java to the game's JavaScript. The engine is not
 * served by any registry; this one logs each callback, so a run and the tests read what JavaScript
 * would get.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction
{
	public static void CallBackToJS(Class<?> cls, String method, Object value) {
		// Only logs the callback, whereas LayaAir's passes the value to JavaScript.
		Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + ": " + value);
	}
}
