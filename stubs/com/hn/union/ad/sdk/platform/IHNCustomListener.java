/*
 * Stand-in for the HN union ad SDK's listener of its custom switch data (see HNCUnionSDK).
 */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener
{
	void onSuccess(String psData);

	void onFail(String psData);
}
