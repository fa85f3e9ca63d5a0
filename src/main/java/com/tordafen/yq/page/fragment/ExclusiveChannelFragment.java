/*
 * Shows the current user's customized channels in a draggable grid, or a different layout,
 * depending on the VIP string in the stored user record. onCreateView picks the layout. For the
 * grid it starts a repeating PollTask and a click listener, then calls loadChannels, which
 * rebuilds the list of maps that the DragAdapter displays. The helper classes that receive this
 * fragment can reach the timer, the channels list and the handler, and onDestroy cancels the
 * timer.
 */
package com.tordafen.yq.page.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.bean.User;
import com.tordafen.yq.adapter.DragAdapter;
import com.tordafen.yq.adapter.DragGridView;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.GroupInfo;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class ExclusiveChannelFragment extends Fragment {
	private DragGridView channelGridView;
	private RelativeLayout customizedLayout;
	private ChannelDao channelManager;
	private UserDao userManager;
	/**
	 * Created with the fragment; onDestroy cancels it and sets it to null, which stops any
	 * scheduled PollTask.
	 */
	Timer timer = new Timer();
	List<Channel> channels = new ArrayList<Channel>();
	/**
	 * One map per channel with keys imageUrl, channelid, channelname and sort; the DragAdapter is
	 * built on this list.
	 */
	private List<HashMap<String, Object>> channelItems = new ArrayList<HashMap<String, Object>>();
	private DragAdapter dragAdapter;
	/**
	 * Set only in the grid branch of onCreateView; in the other branch it stays 0 when
	 * loadChannels queries the DAO.
	 */
	private long userId;
	private TextView chooseChannelView;
	final Handler handler = new FragmentRefreshHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		channelManager = new ChannelDao(getActivity());
		userManager = new UserDao(this.getActivity());
		User user = userManager.findUser(AppContext.context()
				.getAccuntName());
		String vip = user.getVip();
		if (vip.contains("") || vip.contains("")) {
			view = inflater.inflate(R.layout.exclusive_fragment1,
					container, false);
			customizedLayout = (RelativeLayout) view
					.findViewById(R.id.now_customized);
		} else {
			view = inflater.inflate(R.layout.exclusive_fragment,
					container, false);
			channelGridView = (DragGridView) view
					.findViewById(R.id.exclusive_gv);
			chooseChannelView = (TextView) view
					.findViewById(R.id.choose_channel);
			userId = user.getId();
			// Runs PollTask immediately, then every 60 000 ms (1 * 60 * 1000).
			timer.schedule(new PollTask(this), new Date(), 1 * 60 * 1000);
			channelGridView.setOnItemClickListener(new ChannelItemClickListener(this));
		}
		loadChannels();
		List<GroupInfo> groups = AppContext.context().getGroupList();
		// The choose-channel link exists only in the grid layout; it is shown when more than one
		// group is known and hidden for zero or one group.
		if (chooseChannelView != null && (vip.startsWith("") || vip.startsWith(""))) {
			if (groups != null && groups.size() > 1) {
				chooseChannelView.setVisibility(View.VISIBLE);
			} else {
				chooseChannelView.setVisibility(View.GONE);
			}
			chooseChannelView.setOnClickListener(new SelectInstitutionsClickListener(this));
		}
		return view;
	}


	/**
	 * Clears both lists, then replaces channels with the DAO result for userId and the current
	 * group code. A new DragAdapter is set only when that result is non-empty, so an empty or null
	 * result leaves the grid's old adapter in place over a list that has just been cleared.
	 */
	final void loadChannels() {
		channels.clear();
		channelItems.clear();
		channels = channelManager.findCustomizedChannels(userId,
				AppContext.context().getGroupCode());
		if (channels != null && channels.size() > 0) {
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = channels.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Appending "" stores the URL as a String, so a null URL becomes the text "null".
				map.put("imageUrl", channel.getImageUrl() + "");
				map.put("channelid", channel.getChannelid());
				map.put("channelname", channel.getChannelname());
				map.put("sort", channel.getSort());
				channelItems.add(map);
			}
			dragAdapter = new DragAdapter(getActivity(), channelItems);
			dragAdapter.setRefreshListener(new RefreshAdapterListener(this));
			channelGridView.setAdapter(dragAdapter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
