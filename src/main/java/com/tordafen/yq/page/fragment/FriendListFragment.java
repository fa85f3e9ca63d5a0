/*
 * Fragment for the private-letter friend list, with the list and back button hidden. From view
 * creation onward, a timer runs RefreshTask every 5 seconds, which posts message 1 to
 * refreshHandler; FriendListHandler then clears firstLoad and rebuilds the three DAOs on the
 * handler's thread. Row taps go through FriendItemClickListener, which reads friendMsgs and fills
 * friendMap. onDestroy cancels the timer.
 */
package com.tordafen.yq.page.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.PrivateLetterDao;
import com.tordafen.yq.page.entity.FriendListMsg;
import com.tordafen.yq.utils.SerializableMap;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public final class FriendListFragment extends Fragment{
	final SerializableMap friendMap = new SerializableMap();
	private RelativeLayout backLayout;
	/**
	 * Set to false by FriendListHandler on the first timer tick.
	 */
	boolean firstLoad = true;
	Timer refreshTimer = new Timer();
	private ImageView selectFriendsView;
	private ListView friendListView;
	/**
	 * Created in the field initializer, so it binds to the looper of the thread that builds the
	 * fragment, and the timer thread posts to it instead of doing the work itself.
	 */
	final Handler refreshHandler = new FriendListHandler(this);
	private List<Friend> friends = new ArrayList<Friend>();
	private PrivateLetterDao privateLetterDao;
	private LetterCountDao letterCountDao;
	private FriendDao friendDao;
	List<FriendListMsg> friendMsgs = new ArrayList<FriendListMsg>();
	private ProgressDialog loadingDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_privateletterlist, container, false);
		backLayout = (RelativeLayout) view.findViewById(R.id.iv_back);
		selectFriendsView = (ImageView) view.findViewById(R.id.select_friends);
		friendListView = (ListView) view.findViewById(R.id.friend_list);
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("载入数据中，请稍后...");
		loadingDialog.setCancelable(false);
		loadingDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		friendListView.setVisibility(View.GONE);
		backLayout.setVisibility(View.GONE);
		selectFriendsView
				.setOnClickListener(new SelectFriendsClickListener(this));
		initDaos();
		friendListView
				.setOnItemClickListener(new FriendItemClickListener(
						this));
		// The first run is immediate, and later runs follow every 5000 ms on the timer's own
		// thread.
		refreshTimer.schedule(new RefreshTask(this),
				new Date(), 5000);
		return view;
	}
	
	final void initDaos() {
		privateLetterDao =  new PrivateLetterDao(getActivity());
		letterCountDao =  new LetterCountDao(getActivity());
		friendDao =  new FriendDao(getActivity());
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (refreshTimer != null) {
			// Cancelling stops further RefreshTask runs, and nulling the field makes a second
			// onDestroy skip this block.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

}
