/*
 * Binds a list of Channel objects to the rows of a pop-up list. Each row shows the channel's name
 * and its image, which Universal Image Loader fetches from ApiUrls.baseUrl joined with the
 * channel's relative image path. Rows are recycled through a view holder stored as the view's tag.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.bean.Channel;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ChannelListPopAdapter extends BaseAdapter {

	private Context mContext; // 上下文变量
	private List<Channel> mList;
	private DisplayImageOptions mOptions;

	public ChannelListPopAdapter(Context context, List<Channel> list) {
		mContext = context;
		mList = list;
        // The display options are built once here from the given drawable resource, and every
        // row's image load shares them.
        mOptions = ToastUtils.getDisplayOptions(R.drawable.demo_pic_trsp);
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
		ChannelListPopViewHolder holder = null;
		// A new row is inflated only when the list has no view to recycle. Otherwise the holder
		// saved in the tag supplies the two child views without another findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_pop_list_item, null);
			holder = new ChannelListPopViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.channelPic);
			holder.label = (TextView) convertView.findViewById(R.id.channelName);
			convertView.setTag(holder);
		} else {
			holder = (ChannelListPopViewHolder) convertView.getTag();
		}
		Channel channel = mList.get(position);
		// A null entry leaves the row's views as they are and binds nothing.
		if (channel != null) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().
                        displayImage(ApiUrls.baseUrl + channel.getImageUrl(), holder.icon, mOptions);
			holder.label.setText(channel.getChannelname());
		}
		return convertView;
	}

}
