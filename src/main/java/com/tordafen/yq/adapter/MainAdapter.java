/*
 * Binds channel rows. Each row shows the channel name with one of two icons, chosen by channel
 * type, and an unread count built from the channel's today value, with the number drawn in red.
 * Both icons are loaded and given bounds once, in the constructor. insert and remove edit mData
 * and then call notifyDataSetChanged so the list redraws.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordafen.app.base.BasesAdapter;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ArticleDao;
import com.nfmedia.yq.R;

public class MainAdapter extends BasesAdapter<Channel> {

	private int selectedPosition = -1;

	private Drawable icon_boutique, icon_list;

	private MainViewHolder holder = null;

	private int hidePosition = -1;

	private ArticleDao dao;

	public MainAdapter(Context context) {
		super(context);
		dao = new ArticleDao(context);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
		// here to its minimum width and height.
		icon_boutique = context.getResources().getDrawable(
				R.drawable.icon_index_list_boutique);
		icon_boutique.setBounds(0, 0, icon_boutique.getMinimumWidth(),
				icon_boutique.getMinimumHeight());
		icon_list = context.getResources().getDrawable(
				R.drawable.icon_index_list);
		icon_list.setBounds(0, 0, icon_list.getMinimumWidth(),
				icon_list.getMinimumHeight());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Channel channel = mData.get(position);
		String today = String.valueOf(channel.getToday());


		if (convertView == null) {
			holder = new MainViewHolder(this);

			convertView = mInflater.inflate(R.layout.main_list_item, null);
			holder.count = (TextView) convertView.findViewById(R.id.updateCount);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.popLayout = (LinearLayout) convertView
					.findViewById(R.id.drag_handle);

			convertView.setTag(holder);
		} else {
			holder = (MainViewHolder) convertView.getTag();
		}

		// Only the exact type "common" gets the boutique icon; any other value, null included,
		// gets the list icon.
		if ("common".equals(channel.getChanneltype())) {
			holder.title.setCompoundDrawables(icon_boutique, null, null, null);
		} else {
			holder.title.setCompoundDrawables(icon_list, null, null, null);
		}

		holder.title.setText(channel.getChannelname());

		// Example: today 12 gives "未读12条", and the span below covers indexes 2 to 4 (end
		// exclusive), so only the digits turn red.
		SpannableString spanString = new SpannableString("未读" + today + "条");

		// A count of 0 hides the counter with GONE, freeing its space, but its text is still set
		// below.
		if (Integer.parseInt(today) == 0) {
			holder.count.setVisibility(View.GONE);
		} else {
			holder.count.setVisibility(View.VISIBLE);
		}

		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);

		spanString.setSpan(span, 2, today.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.count.setText(spanString);

		return convertView;
	}

	/**
	 * position must lie between 0 and the current size, as List.add requires; otherwise it throws
	 * before the list is notified.
	 */
	public void insert(Channel item, int position) {
		mData.add(position, item);
		notifyDataSetChanged();
	}

	public void remove(int pos) {
		mData.remove(pos);
		notifyDataSetChanged();
	}

	public void setSeclection(int position) {
		selectedPosition = position;
	}

}
