/*
 * Turns the list of TagItem objects into rows of the tag dialog, each showing the name, an icon
 * whose selected state follows the tag, and a delete button.
 */
package com.tordafen.yq.page.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nfmedia.yq.R;

import java.util.List;

final class TagAdapter extends BaseAdapter {

	final CollectTagDialog dialog;
	/**
	 * The list is stored as given, not copied, so changes to it appear after notifyDataSetChanged;
	 * it is a raw List and must hold only TagItem values.
	 */
	public TagAdapter(CollectTagDialog dialog,Context context,List ls)
	{
		this.dialog = dialog;
		this.context = context;
		this.tags = ls;
		layoutId = R.layout.list_item_dia;
	}
	private Context context;
	
	private List<TagItem> tags;
	private int layoutId;
	@Override
	public final int getCount() {
		return tags.size();
	}

	@Override
	public final Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call inflates a fresh row and attaches a new delete
		// listener bound to that row's tag.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		final TagItem tag = tags.get(position);
		TextView titleView = (TextView) view.findViewById(R.id.radioBut);
		ImageView tagIcon = (ImageView) view.findViewById(R.id.icon);
		
		titleView.setText(tag.name);
		// The icon's selected state is set in both branches to match tag.selected.
		if(tag.selected){
			tagIcon.setSelected(true);
		}else{
			tagIcon.setSelected(false);
		}
		view.findViewById(R.id.delete).setOnClickListener(new DeleteTagClickListener(this, tag));
		
		return view;
	}
}
