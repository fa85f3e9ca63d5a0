/*
 * Shows friends' true names in a list where one row at a time can be highlighted. setSeclection
 * records the chosen position. getView paints that row with the selected background and text
 * color, and every other row with the unselected ones.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordafen.yq.bean.Friend;
import com.nfmedia.yq.R;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private Context mContext; // 上下文变量
    private List<Friend> mList;
    /**
     * Shared by all calls, this field holds only the holder of the row most recently bound.
     */
    private FriendViewHolder holder = null;
    
	public FriendListAdapter(Context context, List<Friend> list) {
        mContext = context;
        mList = list;
    }
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Friend friend = mList.get(position);
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.private_letter_group_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.friend);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		holder.title.setText(friend.getTruename());
		// Both branches set the background and the text color, so a recycled row never keeps the
		// highlight from its previous position.
		if (selectedPosition == position) {
			holder.title.setBackgroundResource(R.drawable.friend_group_item_selected_bg);
			holder.title.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_selected));
		} else {
			holder.title.setBackgroundResource(R.drawable.friend_group_item_unselected_bg);
			holder.title.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_unselected));
		}
		return convertView;
	}
	
	private int selectedPosition = -1;
	  
    //标识选择的Item  
    public void setSeclection(int position){
        // No refresh is triggered, so the new highlight appears only once the list rebinds;
        // passing -1 clears it.
        selectedPosition = position;
    }
}
