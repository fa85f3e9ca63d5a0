package com.tordafen.app.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView.IXListViewListener;
import com.tordafen.app.widget.swipelist.SwipeMenuListView;

/**
 * List fragment over a SwipeMenuListView: pull up sends what 2 and pull down what 3 to
 * handleMessage() on the main thread.
 */
public abstract class BaseSwipeListFragment extends Fragment implements IXListViewListener {
	public Context context;
	public SwipeMenuListView listView;
	public EmptyLayout emptyLayout;
	Handler uiHandler = new ForwardingHandler(this);

	protected abstract void loadData();

	public abstract void handleMessage(Message msg);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onLoadMore() {
		new Thread(new LoadMorePoster(this)).start();
	}

	@Override
	public void onRefresh() {
		new Thread(new RefreshPoster(this)).start();
	}
}
