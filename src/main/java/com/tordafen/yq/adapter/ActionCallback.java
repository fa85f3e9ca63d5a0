/*
 * Callback with one no-argument method, onAction, that the implementer runs when notified.
 */
package com.tordafen.yq.adapter;

public interface ActionCallback {

    public void onAction();
}
