/*
 * Shows each Friend's real name as a grid cell and styles the cell as selected when its position
 * is in the list of selected positions passed in by the caller. The adapter keeps that same list
 * object, so a caller that changes it and calls notifyDataSetChanged sees the new selection on the
 * next redraw. Each call to getView builds a new row.
 */
package com.tordafen.yq.page.warning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordafen.app.base.BasesAdapter;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.library.swipe.CircleIcon;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

public class MoreFriendsAdapter extends BasesAdapter<Friend> {
	private int clickTemp = -1;
	private ViewHolder holder = null;

	private LetterCountDao lcDao = null;
	private List<CircleIcon> listic = new ArrayList<CircleIcon>();
	private ArrayList<String> mList = new ArrayList<String>();
	// 已选中的位置
	private ArrayList<Integer> list = new ArrayList<Integer>();

	public MoreFriendsAdapter(Context context, List<Friend> list,
			ArrayList<Integer> selectedPositions) {
		super(context);
		mData = list;
		// Keeps the caller's list object itself, not a copy, so selections the caller makes later
		// appear in getView.
		this.list = selectedPositions;
		lcDao = new LetterCountDao(context);

		// Here list is the constructor's friend list, which hides the field, so one CircleIcon is
		// made per friend.
		for (int i = 0; i < list.size(); i++) {
			CircleIcon c = new CircleIcon(mContext);
			listic.add(c);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Friend mContent = mData.get(position);
		holder = new ViewHolder(this);
		// Inflates a new row on every call and ignores convertView, so no row view is reused.
		convertView = mInflater.inflate(R.layout.private_letter_group_item,
				null);
		holder.friend = (TextView) convertView.findViewById(R.id.friend);
		convertView.setTag(holder);
		holder.friend.setText(mContent.getTruename());
		// Every row first gets the unselected style, and the loop below switches it when the
		// position is in list; with list [2, 5], row 5 turns selected and row 3 stays unselected.
		holder.friend.setBackgroundResource(R.drawable.friend_group_item_unselected_bg);
		holder.friend.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_unselected));
		for (int i = 0; i < list.size(); i++) {
			int j = list.get(i);
			if (position == j) {
				holder.friend.setBackgroundResource(R.drawable.friend_group_item_selected_bg);
				holder.friend.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_selected));
			}
		}
		return convertView;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

}
