/*
 * Reads the first signing certificate of an installed package through PackageManager and turns a
 * message digest of it into colon-separated hex. The helper keeps no state and is reached through
 * one shared static instance.
 */
package demo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils
{
	private static final AppInfoUtils sInstance = new AppInfoUtils();

	public static AppInfoUtils getInstance() {
		return sInstance;
	}

	/**
	 * The digest named by type, such as "SHA1", of the package's first signature, as upper-case
	 * hex pairs joined by ':'; empty when it can't be read.
	 */
	public String getSignInfo(Context context, String packageName, String type) {
		StringBuilder hex = new StringBuilder();
		try {
			Signature signature = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0];
			// Both caught exceptions are thrown before the loop starts: NameNotFoundException on
			// the line above, and NoSuchAlgorithmException from getInstance. So the result is
			// either every byte of the digest or "", never a partial string.
			for (byte b : MessageDigest.getInstance(type).digest(signature.toByteArray())) {
				// A ':' is added only once the builder already holds a pair, and %02X pads to two
				// digits. So the bytes 0x0A, 0xFF give "0A:FF", with no leading colon.
				hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hex.toString();
	}
}
