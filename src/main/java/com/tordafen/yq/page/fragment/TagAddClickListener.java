package com.tordafen.yq.page.fragment;

import android.view.View;

final class TagAddClickListener implements View.OnClickListener {
	final TagLoadCallback callback;
	TagAddClickListener(TagLoadCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(View v) {
		if (callback.fragment.loading) {
			callback.fragment.changeView();
			callback.fragment.adapter.dismiss();
		} else {
			callback.fragment.adapter.show();
			callback.fragment.adapter.setOnDismissListener(new TagDialogDismissListener(this));
		}
	}
}
