/*
 * Generic grid adapter over a Channel list whose subclasses fill each cell through convert. Each
 * getView gets a cell from ViewHolder.get for the layout id given at construction and hands
 * convert the channel cast to T. It then pads the root view by 8 pixels on each side and attaches
 * to that root the CircleIcon created for the position.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.library.swipe.CircleIcon;

import java.util.ArrayList;
import java.util.List;

public abstract class GridViewCommonAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int mItemLayoutId;
    private LayoutInflater mInflater;
    private Channel currentChannel;
    private List<Channel> mDatas;
    private ArticleDao articleDao;

    private List<CircleIcon> circleIcons = new ArrayList<CircleIcon>();

    /**
     * itemLayoutId is the layout that ViewHolder.get inflates for every cell.
     */
    public GridViewCommonAdapter(Context context, List<Channel> list, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = list;
        this.mItemLayoutId = itemLayoutId;
        articleDao = new ArticleDao(context);
        // Builds one CircleIcon per channel up front. circleIcons.get(position) in getView depends on
        // the list not growing after construction.
        for (int i = 0; i < list.size(); i++) {
            CircleIcon circleIcon = new CircleIcon(mContext);
            circleIcons.add(circleIcon);
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // This is an unchecked cast: T must be Channel or a supertype of it, otherwise a
        // ClassCastException surfaces where the caller uses the returned item.
        return (T) mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView,
                parent);

        currentChannel = mDatas.get(position);
        CircleIcon circleIcon = circleIcons.get(position);
        int num = articleDao.countUnread(currentChannel.getChannelid());

        convert(viewHolder, getItem(position));
        // The padding is in pixels, not dp, and is set on every bind, replacing any padding from
        // the item layout.
        viewHolder.rootView.setPadding(8, 8, 8, 8);

        // Each position keeps the same CircleIcon across binds, and it is given whichever root
        // view currently shows that position.
        circleIcon.setTargetView(viewHolder.rootView);
        circleIcon.setVisibility(View.VISIBLE);
        return viewHolder.rootView;
    }

    /**
     * Subclasses set the cell's views from item here. It runs before the padding and the circle
     * icon are applied.
     */
    public abstract void convert(ViewHolder helper, T item);
}
