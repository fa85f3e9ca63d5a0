/*
 * Shows the current group's "common" channels for the logged-in user as a grid, drawn by
 * GridViewAdapter from one list that this fragment owns. loadChannels refills that list from the
 * database and tells the adapter to redraw. It runs on every resume and on every
 * "count.refresh.data" broadcast. Tapping a cell opens ChannelListActivity for that channel. The
 * broadcast receiver lives exactly as long as the fragment's view: it is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tordafen.app.AppContext;
import com.tordafen.app.bean.User;
import com.tordafen.yq.adapter.GridViewAdapter;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.channel.ChannelListActivity;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：当前机构的 common 频道宫格（图标、名称、未读数），点开进入该频道的文章列表。
 * 文章或菜单更新（count.refresh.data）和回到页面时重新读取。
 */
public final class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * The adapter holds this same instance, so it must be cleared and refilled in place; assigning
	 * a new list would leave the grid drawing the old one.
	 */
	private final List<Channel> channels = new ArrayList<Channel>();
	private GridViewAdapter adapter;

	private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadChannels();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView gridView = (GridView) inflater.inflate(R.layout.home_fragment, container, false);
		adapter = new GridViewAdapter(getActivity(), channels);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// Registered once per created view and paired with the unregister in onDestroyView, so a
		// re-created view does not leave a second registration behind.
		getActivity().registerReceiver(countReceiver, new IntentFilter("count.refresh.data"));
		return gridView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadChannels();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(countReceiver);
	}

	/**
	 * Needs the adapter, so it may only run after onCreateView. If no user is found for the
	 * account name, the list stays empty and the grid shows no cells.
	 */
	void loadChannels() {
		channels.clear();
		User user = new UserDao(getActivity()).findUser(AppContext.context().getAccuntName());
		if (user != null) {
			channels.addAll(new ChannelDao(getActivity()).findChannelsByType("common",
					AppContext.context().getGroupCode(), user.getId()));
		}
		// Called even when the list ended up empty, so the grid drops the cells it drew before.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter draws, so the tapped cell and the channel
		// always match.
		Channel channel = channels.get(position);
		Intent intent = new Intent(getActivity(), ChannelListActivity.class);
		intent.putExtra("showtype", channel.getShowtype());
		// intValue unboxes the Integer id, so the channel must carry a non-null id here.
		intent.putExtra("channelid", channel.getChannelid().intValue());
		intent.putExtra("channelname", channel.getChannelname());
		startActivity(intent);
	}
}
