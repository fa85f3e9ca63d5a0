/*
 * Binds each list item to an item_group row. It shows the group name and loads the group picture
 * from its path, using the image options held by the selecting activity.
 */
package com.tordafen.yq.page;

import android.content.Context;
import android.widget.ImageView;

import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.yq.page.entity.GroupInfo;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class GroupInfoAdapter extends CommonAdapter {
	final SelectInstitutionsActivity activity;

	GroupInfoAdapter(final SelectInstitutionsActivity activity, final Context context, final List datas) {
		super(context, datas, R.layout.item_group);
		this.activity = activity;
	}

	@Override
	public final void convert(final ViewHolder holder, final Object item) {
		// Every item must be a GroupInfo; any other type fails this cast.
		final GroupInfo info = (GroupInfo) item;
		holder.setText(R.id.groupName, info.getGroupname());
		ImageLoader.getInstance().displayImage(info.getGrouppicpath(), (ImageView) holder.getView(R.id.iv_group), activity.imageOptions);
	}
}
