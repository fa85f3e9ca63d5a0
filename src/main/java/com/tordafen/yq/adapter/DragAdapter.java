/*
 * Feeds a drag-to-reorder grid of channels held as maps keyed by "channelid", "sort", "imageUrl"
 * and "channelname". Each cell shows the channel's image, its name and an unread-article badge
 * counted through ArticleDao. A drag helper calls setHideItem to blank the dragged cell, and calls
 * reorderItems when the item is dropped. reorderItems moves the map, hands the range's existing
 * sort numbers back out in the new order, writes them through ChannelDao and then fires the
 * refresh callback. Because sort values are reused by position, the list is expected to be in
 * ascending sort order.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordafen.app.api.ApiUrls;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.dao.ChannelDao;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragItemListener {

	private Context mContext; // 上下文变量
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> list;
	/**
	 * The value -1 matches no position, so nothing is hidden.
	 */
	private int mHidePosition = -1;// 拖动时需要隐藏的item Position
	private ActionCallback mRefreshListener;
	private ArticleDao articleDao = null; // 文章数据操作对象
	private ChannelDao channelDao = null; // 栏目数据操作对象
    private DisplayImageOptions options;
	public DragAdapter(Context context, List<HashMap<String, Object>> list) {
		this.list = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
        articleDao = new ArticleDao(mContext);
        channelDao = new ChannelDao(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The unread count is queried from the database on every bind, using the map's "channelid"
		// Integer.
		Integer id = (Integer) list.get(position).get("channelid");
        int unreadNum = articleDao.countUnread(id);
		DragViewHolder holder = new DragViewHolder(this);
		// A fresh view is inflated on every call, so the visibility changes below never need
		// undoing on a reused cell.
		convertView = mInflater.inflate(R.layout.gridview_item, null);
		holder.title = (TextView) convertView.findViewById(R.id.item_text);
		holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
		holder.popNum = (TextView) convertView.findViewById(R.id.pop_num);
		holder.popLayout = (LinearLayout) convertView.findViewById(R.id.pop_ly);
		convertView.setTag(holder);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().
                displayImage(ApiUrls.baseUrl + list.get(position).get("imageUrl"), holder.icon, options);
		holder.title.setText((CharSequence) list.get(position).get("channelname"));
		if (position == mHidePosition) {
			convertView.setVisibility(View.INVISIBLE);
		}
        // A count of zero or less hides the whole badge layout rather than showing zero.
        if (unreadNum > 0) {
            holder.popNum.setText(unreadNum+"");
        } else {
            holder.popLayout.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	/** 重新排列拖动后的数据 */
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
        // 当前选项的信息
		HashMap<String, Object> movedItem = list.get(oldPosition);
        int movedId = (Integer)movedItem.get("channelid");
        int movedSort = (Integer)movedItem.get("sort");
        Log.e("第一个id", movedId+"");
        Log.e("第一个sort", movedSort+"");
        // 选中的目标信息
        HashMap<String, Object> targetItem = list.get(newPosition);
        int targetId = (Integer)targetItem.get("channelid");
        int targetSort = (Integer)targetItem.get("sort");
        Log.e("第二个id", targetId+"");
        Log.e("第二个sort", targetSort+"");
        // 区间内原有的排序号（列表按 sort 升序），移动后依次分给新位置上的各项
        int from = Math.min(oldPosition, newPosition);
        int[] sorts = new int[Math.abs(newPosition - oldPosition) + 1];
        for (int i = 0; i < sorts.length; i++) sorts[i] = (Integer) list.get(from + i).get("sort");
		// Adjacent swaps carry the moved item step by step to newPosition, while every item in
		// between shifts one place back toward oldPosition.
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(list, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
		list.set(newPosition, movedItem);
        // 数据库中同步
        for (int i = 0; i < sorts.length; i++) {
            list.get(from + i).put("sort", sorts[i]);
            channelDao.setChannelSort((Integer) list.get(from + i).get("channelid"), sorts[i]);
        }
		if (mRefreshListener != null) {
			mRefreshListener.onAction();
		}
	}

	@Override
	public void setHideItem(int hidePosition) {
		mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	public void setRefreshListener(ActionCallback refreshListener) {
		mRefreshListener = refreshListener;
	}

}
