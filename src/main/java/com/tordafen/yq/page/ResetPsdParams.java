package com.tordafen.yq.page;

/**
 * Body of the password reset request: Gson writes the fields mobile and password; the activity is
 * transient so it is left out.
 */
final class ResetPsdParams {
	final transient ResetLoginPsdActivity activity;
	String mobile;

	String password;

	ResetPsdParams(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

}
