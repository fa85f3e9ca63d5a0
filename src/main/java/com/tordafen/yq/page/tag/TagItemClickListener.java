/*
 * Marks the tapped row as the only selected tag, stores its index in selectedIndex and switches
 * the add button into rename mode.
 */
package com.tordafen.yq.page.tag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** 设置对应列表项的点击事件 */
	final class TagItemClickListener implements OnItemClickListener {

		final CollectTagDialog dialog;

		TagItemClickListener(CollectTagDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			TagItem selectedItem = dialog.tagList.get(position);
			dialog.selectedIndex = position;
			// The tapped row is marked first, and the loop then unmarks every other row.
			selectedItem.selected = true;
			
			
			for(TagItem item : dialog.tagList){
				if(!selectedItem.equals(item)){
					item.selected = false;
				}
			}
			// TagAddClickListener checks this text to rename instead of add.
			dialog.addButton.setText("修改标签");

			dialog.tagAdapter.notifyDataSetChanged();
		}

	}
