/*
 * Shows the user's favorite-collection tags as a radio group and swaps in a list of collected
 * items for the chosen tag. onCreateView binds the views, attaches TagCheckListener and starts
 * loadTags, which posts an encrypted tag-list request whose reply goes to TagLoadCallback.
 * TagCheckListener, TagResetReceiver and that callback read and write the package-private fields
 * here directly, so these fields are shared state across those classes. A reset broadcast clears
 * the tags and calls loadTags again.
 */
package com.tordafen.yq.page.fragment;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.page.entity.ReqTagList;
import com.tordafen.yq.page.tag.CollectTagDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.ArrayList;

public final class CollectionTagFragment extends Fragment {

	// 保存按钮
	Button saveButton;
	// 标签的选择组
	RadioGroup tagGroup;
	// 回退资讯按钮
	private ImageView backButton;
	// 选择的标签内容
	String selectedTag = "全部";
	// 标签显示列表
	ArrayList<String> tagList = new ArrayList<String>();
	/**
	 * Cleared by resetDeleteMode and by TagCheckListener on every tag switch.
	 */
	boolean deleteMode;
	CollectTagDialog menuDialog;
	/**
	 * The activity's platform FragmentManager, not the support one; TagCheckListener uses it to
	 * replace the list container.
	 */
	FragmentManager fragmentManager;
	// 收藏标签更新通知广播接收者
	private BroadcastReceiver refreshReceiver = new TagResetReceiver(this);

	/**
	 * 从网络加载收藏标签
	 */
	final void loadTags() {
		// The all-tag goes in before the request is sent; both callers clear tagList first, so
		// each load starts with exactly one such entry.
		tagList.add("全部");
		// 服务器请求加载标签
		ReqTagList req = new ReqTagList();
		req.setUsername(AppContext.context().getAccuntName());
		req.setUuid(AppContext.context().getUuid());
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String rawData = GsonHelper.toJson(req);
		String encryData = "";
		// If encryption throws, the exception is only printed and the request still goes out with
		// p left at its initial value.
		try {
			encryData = AesUtils.encrypt(rawData, AppContext.context().getAeskey());

		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encryData);
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.favoriteTagListUrl, params, new TagLoadCallback(this));
	}

	/**
	 * 收藏标签界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collection_list_layout, container, false);
		// 保存按钮
		saveButton = (Button) view.findViewById(R.id.save);
		// 标签的选择组
		tagGroup = (RadioGroup) view.findViewById(R.id.rg_tag);
		// 回退资讯按钮
		backButton = (ImageView) view.findViewById(R.id.back_gcinteraction);
		backButton.setVisibility(View.GONE);
		menuDialog = new CollectTagDialog(getActivity(), -1);
		fragmentManager = getActivity().getFragmentManager();
		tagGroup.setOnCheckedChangeListener(new TagCheckListener(this));
		// Clearing here keeps a re-created view from stacking a second all-tag entry onto the
		// earlier list.
		tagList.clear();
		loadTags();
		// The receiver is registered in onCreateView but unregistered only in onDestroy.
		// "com.tordafen.yq.refreshcol" makes TagResetReceiver reload the tags.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.tordafen.yq.refreshcol"));
		return view;
	}

	/** Leaves delete mode (twin of MyCollectionListActivity.resetDeleteMode). */
	final void resetDeleteMode() {
		deleteMode = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
	}
}
