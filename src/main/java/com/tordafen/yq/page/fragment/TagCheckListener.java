/*
 * Reacts to a tag being checked in the collection tag group by recording the tag and replacing the
 * collection list with one filtered by it.
 */
package com.tordafen.yq.page.fragment;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordafen.yq.page.collect.CollectionlistFragment;
import com.nfmedia.yq.R;

final class TagCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CollectionTagFragment fragment;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
		// The "+" button only opens the tag dialog (TagAddClickListener).
		if ("add".equals(radioButton.getTag())) return;
		// 设置选择标签
		fragment.selectedTag = radioButton.getText().toString();
		// 切换列表
		CollectionlistFragment listFragment = new CollectionlistFragment(
				"全部".equals(fragment.selectedTag) ? null : fragment.selectedTag, fragment.getActivity());
		// The all-tag is passed to the new list as a null filter, while any other tag text becomes
		// the filter itself; the fragment's platform FragmentManager swaps it into
		// R.id.fragmentcontainer.
		FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
		transaction.replace(R.id.fragmentcontainer, listFragment);
		transaction.commit();
		// After each switch the save button is hidden and delete mode is left.
		fragment.saveButton.setVisibility(View.GONE);
		fragment.deleteMode = false;
	}

	TagCheckListener(CollectionTagFragment fragment) {
		this.fragment = fragment;
	}
}
