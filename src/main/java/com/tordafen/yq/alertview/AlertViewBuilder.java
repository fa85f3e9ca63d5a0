package com.tordafen.yq.alertview;

import android.content.Context;

/**
 * 提示框参数：先填字段，再 build().show()
 */
public class AlertViewBuilder {
	public Context context;
	public String title;
	public String message;
	/** 取消按钮文字，null 表示没有取消按钮 */
	public String cancelText;
	public String[] others;
	/** 醒目（红色）按钮，位置排在 others 之后 */
	public String[] destructive;
	public AlertItemListener onItemClickListener;

	/** Only the centred alert exists, so the style changes nothing. */
	public AlertViewBuilder setStyle(AlertView.Style style) {
		return this;
	}

	public AlertView build() {
		return new AlertView(this);
	}
}
