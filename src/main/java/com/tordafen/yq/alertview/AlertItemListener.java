package com.tordafen.yq.alertview;

/**
 * 提示框按钮点击监听：other 按钮为 0..n-1，其后是 destructive 按钮，取消按钮为 -1
 */
public interface AlertItemListener {
	void onItemClick(int position);
}
