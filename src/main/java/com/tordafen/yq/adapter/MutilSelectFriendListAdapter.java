/*
 * Lists friends by real name and marks as selected every row whose position appears in the
 * selectedPositions list passed to the constructor. getView first paints each row in the
 * unselected style. It then scans that list and switches the row to the selected background and
 * text colour on a match, so a recycled row never keeps another position's style.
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

import java.util.ArrayList;
import java.util.List;

public class MutilSelectFriendListAdapter extends BaseAdapter {

    private int selectedPosition = -1;
    private List<Friend> mList;
    private Context mContext;
    private SelectFriendViewHolder holder = null;
    /**
     * The constructor replaces this list with the caller's own, which getView reads directly, so
     * changes the caller makes to it show on the next bind.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();


    public MutilSelectFriendListAdapter(Context context, List<Friend> list, ArrayList<Integer> selectedPositions) {
        this.mContext = context;
        this.mList = list;
        this.selectedPositions = selectedPositions;
    }


    @Override
    public int getCount() {
        return this.mList.size();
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

        Friend item = mList.get(position);

        if (convertView == null) {
            holder = new SelectFriendViewHolder(this);

            convertView = LayoutInflater.from(mContext).inflate(R.layout.private_letter_group_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend);

            convertView.setTag(holder);
        } else {
            holder = (SelectFriendViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.getTruename());


        // The row is reset to unselected first, because a recycled view may still carry the
        // selected style from another position.
        holder.nameView.setBackgroundResource(R.drawable.friend_group_item_unselected_bg);

        holder.nameView.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_unselected));

        // position is compared with each Integer after unboxing. Example: [1, 4] styles rows 1 and
        // 4 as selected, and a duplicate entry only restyles the same row.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (position == selectedPositions.get(i)) {
                holder.nameView.setBackgroundResource(R.drawable.friend_group_item_selected_bg);
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.friend_group_item_selected));
            }
        }
        return convertView;
    }


    public void setSeclection(int position) {
        selectedPosition = position;
    }

}
