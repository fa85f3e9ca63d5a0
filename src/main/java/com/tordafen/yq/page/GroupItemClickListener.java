/*
 * When a group is tapped, stores its code, name and picture path in the app-wide context and marks
 * the channel as changed. It then opens MainActivity2 and finishes the selection screen.
 */
package com.tordafen.yq.page;

import android.view.View;
import android.widget.AdapterView;

import com.tordafen.app.AppContext;
import com.tordafen.app.util.ActivityLauncher;
import com.tordafen.yq.page.entity.GroupInfo;

/**
 * 进入选中的群组
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final SelectInstitutionsActivity activity;

	GroupItemClickListener(final SelectInstitutionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position indexes activity.groups directly, so that list must be in the same order as the
		// adapter's data.
		final GroupInfo info = activity.groups.get(position);
		AppContext.context().setGroupCode(info.getGroupcode());
		AppContext.context().setGroupName(info.getGroupname());
		AppContext.context().setGrouppicpath(info.getGrouppicpath());
		AppContext.context().setChannelChange(true);
		ActivityLauncher.startActivityWithExtras(activity.mContext, MainActivity2.class);
		activity.finish();
	}
}
