/*
 * Backs a channel reordering grid with a CustomSortChannel list that exchange rearranges and
 * remove shrinks. After each exchange, the onSorted listener receives the new list. getView
 * rebuilds each cell and blanks its text in three cases: the just-moved cell at holdPosition, once
 * after an exchange unless setShowDropItem(true) was called; the last cell while setVisible(false)
 * is in effect; and the cell marked by setRemove.
 */
package com.tordafen.yq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordafen.yq.bean.CustomSortChannel;
import com.nfmedia.yq.R;

import java.util.List;

/**
 * 频道重排GridView的适配器
 */
public class DragChannelAdapter extends BaseAdapter {
    public List<CustomSortChannel> channelList;

    private Context context;
    private int holdPosition;
    private boolean isChanged = false;
    private boolean isItemShow = false;
    private static final String TAG = "DragAdapter";
    public int remove_position = -1;
    private TextView item_text;
    boolean isVisible = true;
    private OnChannelSortedListener mRefreshTabsListener;
    

    public DragChannelAdapter(Context context, List<CustomSortChannel> channelList) {
        this.context = context;
        this.channelList = channelList;
    }
    public void addItem(CustomSortChannel channel) {
    	channelList.add(channel);
        notifyDataSetChanged();
    }

    public void exchange(int startPosition, int endPosition) {
        // Remembered so that getView can blank the cell that received the dragged item.
        holdPosition = endPosition;
        CustomSortChannel moveChannel = getItem(startPosition);
        Log.d(TAG, "startPostion=" + startPosition + ";endPosition=" + endPosition);
        // Insert-then-remove must offset the index on the side that shifts. With [A,B,C,D,E],
        // start 1 and end 3 inserts B at 4 and then removes index 1, giving [A,C,D,B,E]. Start 3
        // and end 1 inserts D at 1 and then removes index 4, giving [A,D,B,C,E]. Equal positions
        // leave the list unchanged.
        if(startPosition < endPosition) {
        	channelList.add(endPosition + 1, moveChannel);
        	channelList.remove(startPosition);
        } else {
        	channelList.add(endPosition, moveChannel);
        	channelList.remove(startPosition + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
        if (mRefreshTabsListener != null) {
        	mRefreshTabsListener.onSorted(channelList);
        }
    }

    public List<CustomSortChannel> getChannelList() {
        return channelList;
    }

    @Override
    public int getCount() {
        // A null list reports no items, so the grid asks getView for no cells.
        return (null == channelList ? 0 : channelList.size());
    }

    @Override
    public CustomSortChannel getItem(int position) {
        if (null != channelList && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
    	convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        item_text = (TextView) convertView.findViewById(R.id.text_item);
        CustomSortChannel channel = getItem(position);
        item_text.setText(channel.getChannelname());
        if ((isChanged) && (position == holdPosition) && !isItemShow) {
        	item_text.setText("");
        	item_text.setSelected(true);
        	item_text.setEnabled(true);
        	// The flag is cleared here, so only the first bind of holdPosition after an exchange
        	// is blanked.
        	isChanged = false;
        }
        if (!isVisible && (position == -1 + channelList.size())) {
        	item_text.setText("");
        	item_text.setSelected(true);
        	item_text.setEnabled(true);
        }
        if(remove_position == position){
        	item_text.setText("");
        }
        return convertView;
    }

    public boolean isVisible() {
        return isVisible;
    }
    
    /** 移除频道列表(可删除项)的删除节点View */
    public void remove() {
        // Requires a prior setRemove with an index inside the list; with remove_position at -1,
        // List.remove throws IndexOutOfBoundsException.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setListData(List<CustomSortChannel> list) {
        // Replaces the list without calling notifyDataSetChanged, so callers must refresh the grid
        // themselves.
        channelList = list;
    }

    public void setRefreshTabsListener(OnChannelSortedListener refreshListener) {
    	mRefreshTabsListener = refreshListener;
    }
    
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void setShowDropItem(boolean show) {
    	isItemShow = show;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
