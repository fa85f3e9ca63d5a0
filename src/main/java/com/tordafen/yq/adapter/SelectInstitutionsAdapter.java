/*
 * Shows each GroupInfo's group name in an item_group row, reusing a recycled row through the
 * InstitutionViewHolder stored as its tag.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordafen.app.base.BasesAdapter;
import com.tordafen.yq.page.entity.GroupInfo;
import com.nfmedia.yq.R;

public class SelectInstitutionsAdapter extends BasesAdapter<GroupInfo> {

	/**
	 * Holds only the holder of the row bound last; getView reassigns it on every call.
	 */
	private InstitutionViewHolder holder = null;

	public SelectInstitutionsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView,
							ViewGroup parent) {

		GroupInfo info = mData.get(position);

		// Only a new row inflates the layout and looks up its view; later binds read the holder
		// back from the tag.
		if (convertView == null) {
			holder = new InstitutionViewHolder(this);

			convertView = mInflater.inflate(R.layout.item_group, null);
			holder.name = (TextView) convertView.findViewById(R.id.groupName);
			convertView.setTag(holder);
		} else {
			holder = (InstitutionViewHolder) convertView.getTag();
		}

		holder.name.setText(info.getGroupname());

		return convertView;
	}
}
