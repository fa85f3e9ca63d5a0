/*
 * Passes a row's tag to the dialog's deleteTag and resets the add button's label.
 */
package com.tordafen.yq.page.tag;

import android.view.View;

final class DeleteTagClickListener implements View.OnClickListener {
	final TagAdapter adapter;
	private final TagItem tag;

	DeleteTagClickListener(TagAdapter adapter,TagItem tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		adapter.dialog.deleteTag(tag);
		adapter.dialog.addButton.setText("添加标签");
	}
	
}
