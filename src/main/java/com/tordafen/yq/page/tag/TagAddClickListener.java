/*
 * Handles the add button, which doubles as a rename button. While its text reads "修改标签", it
 * renames the tag at selectedIndex to the typed text and switches back to add mode. Otherwise it
 * rate-limits clicks, checks the typed text for emptiness, length and duplicates, and asks the
 * dialog to add it.
 */
package com.tordafen.yq.page.tag;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.tordafen.app.util.ToastUtils;
import com.nfmedia.yq.R;

import java.util.Calendar;

final class TagAddClickListener implements OnClickListener {

	final CollectTagDialog dialog;
	/**
	 * Add clicks within 1000 ms of the last accepted one are ignored; lastClickTime starts at 0,
	 * so the first click always passes.
	 */
	final int clickInterval = 1000;
	long lastClickTime = 0;

	TagAddClickListener(CollectTagDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The button text, set by TagItemClickListener and initViews, serves as the mode flag.
		if(dialog.addButton.getText().equals("修改标签")){
			String tag = dialog.tagEdit.getText().toString().trim();
			// 修改标签的接口
			TagItem selectedItem = dialog.tagList.get(dialog.selectedIndex);
			dialog.renameTag(selectedItem.name,tag);
			Log.e("旧标签>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",selectedItem.name);
			Log.e("新标签》》》》》》》》》》》》》》",tag);
			dialog.tagEdit.setText("");
			
			// The list is not changed here; EditTagCallBack reloads it once the server accepts the
			// rename.
			dialog.tagAdapter.notifyDataSetChanged();
			dialog.addButton.setText("添加标签");
		}else{			
			long now = Calendar.getInstance().getTimeInMillis();
			if (now - lastClickTime > clickInterval) {
				lastClickTime = now;
				String tag = dialog.tagEdit.getText().toString().trim();			
				if (TextUtils.isEmpty(tag)) {
					ToastUtils.showToast(dialog.context, R.string.tag_not_null);
				} else {
					// length counts UTF-16 chars, so six Chinese characters pass and seven are
					// rejected.
					if (tag.length() <= 6) {
						boolean isSameTag = false;
						
						// Exact, case-sensitive match against every row, including "无".
						for(TagItem item : dialog.tagList){
							if(tag.equals(item.name)){
								isSameTag = true;
								break;
							}
						}
						if(isSameTag){
							//提示标签已存在
							ToastUtils.showToast(dialog.context, R.string.tag_is_exist);
						}else{
							//调用添加标签的接口
							dialog.addTag(tag);
							
						}						
					} else {
						ToastUtils.showToast(dialog.context,R.string.tag_size_big);
					}
				}
			}
		}
		

	}
}
