/*
 * Hosts the saved-article screen. It fetches the user's tag names, shows a CollectionlistFragment
 * for the selected tag, and lets the edit button switch delete mode through a local broadcast to
 * that fragment. initView runs after setContentView because ViewUtils injects the tag group and
 * buttons from that layout. Back, by button or key, starts MainActivity2, and a global receiver
 * listens for the refreshcol broadcast.
 */
package com.tordafen.yq.page.collect;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListActivity;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.entity.ReqTagList;
import com.tordafen.yq.page.tag.CollectTagDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.ArrayList;

public class MyCollectionListActivity extends BaseListActivity
{

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.collection_list_layout);
		// currentPage and pageCount are inherited from BaseListActivity; they start at page 1 with
		// "10" per page.
		currentPage = 1;
		pageCount = "10";
		menuDialog = new CollectTagDialog(this, -1);
		initView();
		// This is a global receiver because DialogCancelListener sends "com.tordafen.yq.refreshcol"
		// through Context.sendBroadcast, which a LocalBroadcastManager registration would not
		// receive.
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.tordafen.yq.refreshcol"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that was never
		// registered throws, so the two must stay matched.
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * Whether rows show delete buttons; the edit button sends it to the fragment as "showdel".
	 */
	boolean deleteMode;

	@ViewInject(R.id.save)
	Button saveButton;
	@ViewInject(R.id.rg_tag)
	RadioGroup tagGroup;

	FragmentManager fragmentManager;

	private int tagIndex = 0;

	/**
	 * Label of the current tag; "全部" stands for all saved articles and becomes a null tag for the
	 * fragment.
	 */
	String selectedTag = "全部";

	CollectTagDialog menuDialog;

	/**
	 * Starts with "全部", which loadTags adds before its request; each call to loadTags adds it
	 * again.
	 */
	ArrayList<String> tagNames = new ArrayList<>();

	// Shows the list for the selected tag; "全部" means no tag filter
	static void showTagFragment(MyCollectionListActivity activity) {
		// Each call builds a new fragment, and replace() removes the previous one, whose onDestroy
		// then unregisters its receiver.
		CollectionlistFragment fragment = new CollectionlistFragment("全部".equals(activity.selectedTag) ? null
				: activity.selectedTag, activity);
		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		transaction.replace(R.id.fragmentcontainer, fragment);
		transaction.commit();
	}

	static void resetDeleteMode(MyCollectionListActivity activity) {
		activity.deleteMode = false;
	}

	/**
	 * Encrypts a tag-list request and posts it to favoriteTagListUrl, handing the reply to
	 * TagListCallback; if encryption throws, "p" is sent empty.
	 */
	final void loadTags(){
		tagNames.add("全部");
		ReqTagList req = new ReqTagList();
		req.setUsername(AppContext.context().getAccuntName());
		req.setUuid(AppContext.context().getUuid());
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(this));
		String json = GsonHelper.toJson(req);
		String encrypt = "";
		try {
			encrypt = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encrypt);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiUrls.favoriteTagListUrl, params, new TagListCallback(this));
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		super.initView();
		ViewUtils.inject(this);
		fragmentManager = getFragmentManager();

		tagGroup.setOnCheckedChangeListener(new TagCheckedListener(this));

		loadTags();
	}

	@OnClick({ R.id.back_gcinteraction, R.id.edit, R.id.save })
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.back_gcinteraction:
			Intent intent = new Intent(this, MainActivity2.class);
			startActivity(intent);
			break;
		
		case R.id.edit:
			// Leaving delete mode dismisses the tag dialog; otherwise the dialog is shown, with a
			// new dismiss listener set on each show.
			if (deleteMode) {
				deleteMode = false;
				menuDialog.dismiss();
			} else {
				menuDialog.show();
				menuDialog.setOnDismissListener(new CollectionDismissListener(
						this));
			}
			// Reaches the fragment registered for this tag's action, e.g. "com.tordafen.app.yq.全部"
			// for all articles, and carries the current deleteMode.
			Intent intent1 = new Intent(
					"com.tordafen.app.yq." + selectedTag);
			intent1.putExtra("showdel", deleteMode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
			break;
		}

	}

	private BroadcastReceiver refreshReceiver = new CollectionRefreshReceiver(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a press opens MainActivity2; repeats fall through to
			// default, since there is no break, and reach super.onKeyDown.
			if (event.getRepeatCount() == 0) {
				Intent intent = new Intent(this, MainActivity2.class);
				startActivity(intent);
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
