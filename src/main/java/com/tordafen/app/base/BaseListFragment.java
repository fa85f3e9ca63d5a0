package com.tordafen.app.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.library.view.pulldown.XListView.IXListViewListener;
import com.nfmedia.yq.R;

/**
 * Fragment version of BaseListActivity: pull down sends what 3 (refresh) and pull up what 2
 * (load more) to message() on the main thread; subclasses page with currentPage.
 */
public abstract class BaseListFragment extends Fragment implements IXListViewListener {

	public int currentPage = 1;
	public String pageCount = "10";
	public XListView mListView;
	public EmptyLayout emptyLayout;

	public static final int WHAT_DID_MORE = 2;
	public static final int WHAT_REFRESH = 3;

	protected Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			message(msg);
		}
	};

	protected abstract void dealData(Object... objects);

	protected abstract void initData();

	protected abstract void initView();

	public void message(Message msg) {
	}

	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
	}

	@Override
	public void onRefresh() {
		mUIHandler.sendEmptyMessage(WHAT_REFRESH);
	}

	/**
	 * Finds the list in root, gives it the adapter and this fragment as listener; refresh on,
	 * load-more off.
	 */
	protected XListView setXListView(View root, int id, BasesAdapter adapter) {
		mListView = (XListView) root.findViewById(id);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		emptyLayout = (EmptyLayout) root.findViewById(R.id.emptylayout);
		return mListView;
	}
}
