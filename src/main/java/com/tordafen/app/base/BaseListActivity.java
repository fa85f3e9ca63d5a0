/*
 * Base for paged pull-to-refresh list screens built on XListView. setXListView binds the list and
 * adapter, and the list's refresh and load-more gestures start threads. Messages on mUIHandler
 * drive paging through message, which calls initData to load the page held in currentPage.
 * loadEmpty clears the adapter and hides the list when there is nothing to show.
 */
package com.tordafen.app.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordafen.app.dialog.DialogUtils;
import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.library.view.pulldown.XListView.IXListViewListener;
import com.nfmedia.yq.R;

public abstract class BaseListActivity extends BaseActivity implements IXListViewListener {

	/* 分页 */
	protected int currentPage = 1;
	/**
	 * While it stays 0, every load-more request counts as past the last page.
	 */
	protected int totalPages = 0;
	public String pageCount = "10";
	protected String maxId = "0";
	public XListView mListView;
	public EmptyLayout emptyLayout;
	protected BasesAdapter mAdapter;
	protected TextView content_empty_zone;

	/**
	 * What codes for mUIHandler; message acts only on WHAT_DID_MORE and WHAT_REFRESH, and other
	 * codes fall through the switch.
	 */
	public static final int WHAT_DID_MORE = 2;
	public static final int WHAT_REFRESH = 3;
	public static final int WHAT_DID_MORE_NET = 4;
	public static final int WHAT_REFRESH_NET = 5;

	/**
	 * xlistview加载空数据
	 * 
	 * @param adapter
	 */
	protected void loadEmpty(BasesAdapter adapter) {
		adapter.mData.clear();
		adapter.notifyDataSetChanged();
		mListView.setVisibility(View.GONE);
	}

	protected void loadEmpty(BasesAdapter adapter, int emptyType) {
		adapter.mData.clear();
		adapter.notifyDataSetChanged();
		if (emptyLayout != null)
			emptyLayout.setErrorType(emptyType);
		mListView.setVisibility(View.GONE);
	}

	/**
	 * Created during activity construction, so it is bound to the main looper and message runs on
	 * the UI thread whichever thread sends.
	 */
	protected Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			message(msg);
		};
	};

	public void message(Message msg) {
		switch (msg.what) {
		case WHAT_DID_MORE:
			// currentPage advances before the check. With totalPages 3 and currentPage 3 it
			// becomes 4, so the dialog is dismissed and the no-more-data toast shows; otherwise
			// initData loads the new page.
			currentPage++;
			if (currentPage > totalPages) {
				DialogUtils.dismissProgress(dia);
				onLoad();
				DialogUtils.showLongToast(mContext, "没有更多的数据");
			} else {
				this.initData();
			}
			break;
		case WHAT_REFRESH:
			onLoad();

			// Both adapter lists are cleared before the reset to page 1, so the reloaded first
			// page does not land after the old rows.
			mAdapter.dateList.clear();
			mAdapter.mData.clear();
			mAdapter.notifyDataSetChanged();
			currentPage = 1;
			this.initData();
			break;
		}
	}

	/**
	 * Stops both the refresh and load-more animations and stamps the header time; call it after
	 * each load finishes.
	 */
	public void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		new Thread(new LoadMore(this)).start();
	}

	@Override
	public void onRefresh() {
		// Pull-up loading is switched off before the refresh thread starts, so a load-more cannot
		// begin mid-refresh.
		mListView.setPullLoadEnable(false);
		new Thread(new Refresh(this)).start();
	}

	/**
	 * 动态设置ListView的高度
	 * 
	 * @param listView
	 */
	protected void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Sums each row's measured height and adds a divider between rows; three 50 px rows with a
		// 2 px divider give 150 + 2*2 = 154. Each getView call builds a fresh row.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// The parent must supply margin layout params or this cast throws ClassCastException; the
		// margins are raw 10 px on every side.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(10, 10, 10, 10);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Load-more starts disabled and refresh enabled; emptyLayout comes from R.id.emptylayout and
	 * stays null if absent, which the second loadEmpty checks.
	 */
	protected XListView setXListView(int id, BasesAdapter adapter) {
		mListView = (XListView) findViewById(id);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		this.mAdapter = adapter;
		emptyLayout = (EmptyLayout) findViewById(R.id.emptylayout);
		return mListView;
	}
}
