/*
 * Empty interface with no methods; HttpBroadcastReceiver takes one in its constructor.
 */
package com.tordafen.app.receiver;

public interface ReceiverCallback {
}
