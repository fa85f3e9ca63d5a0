/*
 * Callback that reports one boolean outcome to whoever implements it.
 */
package com.tordafen.yq.page.fragment;

public interface ResultCallback {
	public void onResult(boolean flag);
}
