package com.tordafen.yq.page;

/**
 * Holds two password strings alongside the activity; nothing here sets them.
 */
final class PsdPairHolder {
	final ResetLoginPsdActivity activity;
	String firstValue;

	String secondValue;

	private PsdPairHolder(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	// Delegates to the private constructor
	PsdPairHolder(final ResetLoginPsdActivity activity, final byte unused) {
		this(activity);
	}

}
