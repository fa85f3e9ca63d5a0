/*
 * Lists the articles that a server search returns for one keyword, with pull-to-refresh and
 * load-more paging. onCreateView inflates the layout and calls initView, which wires the list and
 * then calls initData; initData attaches the adapter, shows a progress dialog and sends the first
 * search. Each search posts an AES-encrypted request, and SearchCallback appends the returned page
 * to articles and updates the list, the empty view and currentPage. message restarts from page 1
 * on refresh or asks for the next page on load-more.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.base.BaseListFragment;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.entity.ReqSearch;
import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword arrives through the constructor and is kept in the arguments, so the fragment the
 * system makes again (through the no-argument constructor) searches the same keyword.
 */
public final class RecallResultFragment extends BaseListFragment {
	/**
	 * Shared with SearchCallback, which appends each returned page here, and with
	 * ResultItemClickListener, which looks up tapped rows here.
	 */
	List<Article> articles = new ArrayList<Article>();
	CommonAdapter<Article> resultAdapter;
	private View rootView;
	/**
	 * Dismissed by SearchCallback when a response arrives, and cancelled in onDestroy if it was
	 * created.
	 */
	ProgressDialog loadingDialog;
	private String keyword;

	public RecallResultFragment(){
	}

	public RecallResultFragment(String k){
		Bundle args = new Bundle();
		args.putString("keyword", k);
		setArguments(args);
	}

	private void search(String keyword) {
		ReqSearch reqSearch = new ReqSearch();
		reqSearch.setUuid(AppContext.context().getUuid());
		reqSearch.setGroupcode(AppContext.context().getGroupCode());
		// currentPage is the inherited page counter; message changes it before a request and
		// SearchCallback after one.
		reqSearch.setPageno(currentPage);
		reqSearch.setUsername(AppContext.context().getAccuntName());
		reqSearch.setClienttype(AppContext.context().getClienttype());
		reqSearch.setSystemversion(Build.VERSION.RELEASE);
		reqSearch.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		reqSearch.setKeyword(keyword);

		String json = GsonHelper.toJson(reqSearch);
		String p = "";
		try {
			// The request JSON is encrypted with the session AES key; if encryption throws, the
			// trace is printed and p stays empty while the request is still sent.
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 提交参数，获得检索结果
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		// The uuid is also sent in plain form beside the encrypted body.
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.searchUrl, params, new SearchCallback(this));
	}

	@Override
	protected final void dealData(Object... params) {
	}

	@Override
	protected final void initData() {
		resultAdapter = new ResultAdapter(this, getActivity(), articles);
		mListView.setAdapter(resultAdapter);
		mListView.setOnItemClickListener(new ResultItemClickListener(this));

		loadingDialog = DialogUtils.showProgress(getActivity(), "加载中……");
		keyword = getArguments().getString("keyword");
		search(keyword);
	}

	@Override
	protected final void initView() {
		mListView = (XListView) rootView.findViewById(R.id.xListView);
		emptyLayout = (EmptyLayout) rootView.findViewById(R.id.emptylayout);

		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);

		initData();
	}

	@Override
	public final void message(Message msg) {
		switch (msg.what) {
		// 刷新
		case WHAT_REFRESH:
			// Refresh drops the shown articles before asking for page 1, because SearchCallback
			// only appends.
			articles.clear();
			resultAdapter.notifyDataSetChanged();
			currentPage = 1;
			search(keyword);
			break;
		// 加载更多
		case WHAT_DID_MORE:
			++currentPage;
			search(keyword);
			break;
		default:
			break;
		}
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recall_result_fragment,null);
		initView();
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}
}
