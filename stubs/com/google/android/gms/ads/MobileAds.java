/*
 * Stand-in for Google's ads library, which no registry reached here serves: only the members
 * that cats_2 calls. There is no ads service to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationCode) {
	}
}
