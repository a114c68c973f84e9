/*
 * Forwards one string result to JavaScript as the callback for the named JSBridge method.
 */
package game_ks.utils;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

public class KsUtils
{
	public static void callBackToJSOne(String method, String value) {
		ExportJavaFunction.CallBackToJS(JSBridge.class, method, value);
	}
}
