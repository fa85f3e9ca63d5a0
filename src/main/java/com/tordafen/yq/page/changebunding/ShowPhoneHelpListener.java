/*
 * Builds and shows the alert used when the old phone cannot receive codes. The alert has a title,
 * a message with the support number, a cancel text and one extra button, and CallPhoneItemListener
 * handles its item taps.
 */
package com.tordafen.yq.page.changebunding;

import android.view.View;

import com.tordafen.yq.alertview.AlertView;
import com.tordafen.yq.alertview.AlertViewBuilder;

final class ShowPhoneHelpListener implements View.OnClickListener {
	final ChangeBundingIndexActivity activity;

	ShowPhoneHelpListener(ChangeBundingIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		 AlertViewBuilder builder = new AlertViewBuilder();
		 builder.context = activity;
		 // The builder returned by setStyle is kept, so the field writes that follow go to that
		 // builder.
		 builder = builder.setStyle(AlertView.Style.Alert);
		 builder.title = "修改提示";
		 builder.message = "如果原手机号不能接收验证码，请致电联系我们  02012345678";
		 builder.cancelText = "取消";
		 builder.others = new String[] {"拨打电话"};
		 // No destructive button is shown, so the only button besides cancel is the call button.
		 builder.destructive = null;
		 builder.onItemClickListener = new CallPhoneItemListener(activity) ;
		 builder.build().show();
	}
}
