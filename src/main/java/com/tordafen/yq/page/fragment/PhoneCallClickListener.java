/*
 * Click handler that shows a confirm dialog naming the number to dial; only the confirm button
 * gets CallConfirmListener, which places the call.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

import com.tordafen.app.dialog.DialogUtils;

final class PhoneCallClickListener implements View.OnClickListener {
	final MyselfFragment host;

	PhoneCallClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		DialogUtils.showDialog(host.getActivity(), "提示", "拨打号码：02012345678",
				"确认", new CallConfirmListener(this), "取消");
	}
}
