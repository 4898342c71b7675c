/*
 * Stand-in for Google's ads library, which no registry reached here serves: only the members
 * that cats_2 calls. A request carries nothing; no network is used.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
