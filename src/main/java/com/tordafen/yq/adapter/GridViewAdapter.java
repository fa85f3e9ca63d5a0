/*
 * Fills grid cells with a channel's icon, name and unread-article badge. getView reads the channel
 * from mData and asks ArticleDao for its unread count. It then reuses the GridViewHolder kept as a
 * recycled cell's tag, or inflates gridview_item and builds one. It loads the icon from
 * ApiUrls.baseUrl plus the channel's image path and shows the badge only when the count is above
 * zero.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BasesAdapter;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.library.swipe.CircleIcon;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BasesAdapter<Channel> {

	private ArticleDao articleDao = null;

	private List<CircleIcon> listic = new ArrayList<CircleIcon>();

	private DisplayImageOptions options = ToastUtils
			.getImageOptions(R.drawable.yq2016_fico03);

	public GridViewAdapter(Context context, List<Channel> list) {
		super(context);
		mData = list;
		articleDao = new ArticleDao(context);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		Channel channel = mData.get(position);
		// The count is queried again on every bind, recycled cells included, so each redraw
		// reflects what ArticleDao holds at that moment.
		int unreadCount = articleDao.countUnread(channel.getChannelid());
		GridViewHolder holder = null;
		// Only a new cell inflates the layout and looks up its views; later binds of the same view
		// read the holder back from its tag.
		if (convertView == null) {
			holder = new GridViewHolder(this);

			convertView = mInflater.inflate(R.layout.gridview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			holder.popNum = (TextView) convertView.findViewById(R.id.pop_num);
			holder.popLayout = (LinearLayout) convertView
					.findViewById(R.id.pop_ly);
			convertView.setTag(holder);

		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// The image path is appended to baseUrl as it stands. A recycled cell gets a new request
		// for its icon view, replacing the previous channel's image.
		ImageLoader.getInstance().displayImage(ApiUrls.baseUrl + channel.getImageUrl(),holder.icon,options);

		holder.title.setText(channel.getChannelname());

		// Example: a count of 3 sets the badge text to "3" and shows it. A count of 0 hides it
		// with INVISIBLE, which keeps its space in the cell.
		if (unreadCount > 0) {
			holder.popNum.setText(unreadCount+"");
			holder.popLayout.setVisibility(View.VISIBLE);
		} else {
			holder.popLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
