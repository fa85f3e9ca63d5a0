/*
 * Builds a dialog from an AlertViewBuilder and reports which button was tapped. The constructor
 * fills or hides the title and message, then adds buttons left to right: cancel first, then
 * others, then destructive. Each button gets a ButtonClickListener that holds its position. A tap
 * dismisses the dialog and then calls the listener.
 */
package com.tordafen.yq.alertview;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nfmedia.yq.R;

/**
 * 提示框：标题、内容和一排按钮（取消、others、destructive），点击后关闭并回调位置
 */
public class AlertView {
	public enum Style {
		Alert
	}

	final Dialog dialog;
	final AlertItemListener listener;

	AlertView(AlertViewBuilder builder) {
		listener = builder.onItemClickListener;
		dialog = new Dialog(builder.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertview);
		setText(R.id.alertview_title, builder.title);
		setText(R.id.alertview_message, builder.message);
		LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.alertview_buttons);
		// Cancel is added before the others so it sits leftmost, and it always reports -1 however
		// many other buttons follow.
		if (builder.cancelText != null) {
			addButton(buttons, builder.cancelText, R.color.alertview_cancel, -1);
		}
		// Destructive numbering carries on from where others stopped: with others {"A","B"} and
		// one destructive button, the positions are 0, 1 and 2.
		int position = 0;
		if (builder.others != null) {
			for (String text : builder.others) {
				addButton(buttons, text, R.color.alertview_button, position++);
			}
		}
		if (builder.destructive != null) {
			for (String text : builder.destructive) {
				addButton(buttons, text, R.color.alertview_destructive, position++);
			}
		}
	}

	private void setText(int id, String text) {
		TextView view = (TextView) dialog.findViewById(id);
		view.setText(text);
		// A null or empty text hides the view, so an alert without a message drops that row
		// instead of leaving a blank gap.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private void addButton(LinearLayout buttons, String text, int color, int position) {
		Button button = new Button(dialog.getContext());
		button.setText(text);
		button.setTextColor(dialog.getContext().getResources().getColor(color));
		button.setOnClickListener(new ButtonClickListener(position));
		// Zero width with weight 1 splits the row equally among all the buttons.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	public void show() {
		dialog.show();
	}

	final class ButtonClickListener implements View.OnClickListener {
		final int position;

		ButtonClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (listener != null) {
				listener.onItemClick(position);
			}
		}
	}
}
