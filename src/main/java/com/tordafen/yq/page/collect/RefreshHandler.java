/*
 * Redraws the fragment's list when a message with what 1 arrives on this handler; any other what
 * is ignored.
 */
package com.tordafen.yq.page.collect;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final CollectionlistFragment fragment;
	RefreshHandler(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 1:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
