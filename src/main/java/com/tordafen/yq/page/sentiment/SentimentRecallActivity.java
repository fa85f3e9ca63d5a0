/*
 * Hosts a keyword search screen whose fragment container shows either the saved-keyword history or
 * the results for one keyword. Searching saves the keyword newest-first into a comma-joined
 * "history" preference, swaps in a result fragment and sets resultShown, so back returns to
 * history instead of closing. A local broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, lets the history list write a keyword into the input box.
 */
package com.tordafen.yq.page.sentiment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.sentiment.recall.HistoryFragment;
import com.tordafen.yq.page.sentiment.recall.RecallResultFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

public class SentimentRecallActivity extends BaseActivity {

	@ViewInject(R.id.edit)
	EditText keywordInput;
	private HistoryFragment historyFragment;
	private FragmentManager fragmentManager;
	/**
	 * True while the container shows search results; onBackPressed reads it to choose between
	 * returning to history and closing the screen.
	 */
	boolean resultShown;
	private BroadcastReceiver receiver;
	
	@Override
	public void initData() {
		super.initData();
		// 用历史记录Fragment填充fragmentContainer
		FragmentTransaction ft = fragmentManager.beginTransaction();

		historyFragment = new HistoryFragment();

		ft.replace(R.id.fragmentContainer, historyFragment).commit();	}

	@Override
	public void initView() {
		super.initView();
		fragmentManager = getSupportFragmentManager();
		ViewUtils.inject(this);
	}
	
	@Override
	public void onBackPressed() {
		if(resultShown){
			// A new fragment reads the stored history again in its onCreateView, so keywords saved
			// during this visit appear.
			fragmentManager.beginTransaction().replace(R.id.fragmentContainer, new HistoryFragment()).commit();
			resultShown=false;
		} else{
			super.onBackPressed();
		}
	}
	
	@OnClick({ R.id.back_gcinteraction, R.id.gc_info_but })
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回
		case R.id.back_gcinteraction:
			finish();
			break;
		// 全文检索
		case R.id.gc_info_but:
			String keyword = keywordInput.getText().toString();
			if(TextUtils.isEmpty(keyword)){
				ToastUtils.showToast(this,R.string.keyword_cant_null);
				return;
			}
			
			SharedPreferences sharedPreferences = getSharedPreferences("history_strs",Context.MODE_PRIVATE);
			String history = sharedPreferences.getString("history","");
			// The stored string ends with a comma, e.g. "b,a,", and split drops the trailing empty
			// string, giving [b, a]; an empty history gives [""], which matches no non-empty
			// keyword.
			String[] keywords = history.split(",");
			// 关键字已在历史记录中时不再重复保存
			boolean exists = false;
			for(int i=0;i<keywords.length;i++){
				if(keywords[i].equals(keyword)){
					exists = true;
					break;
				}
			}
			if(!exists){
				// New keywords go in front, so "b,a," becomes "c,b,a," after searching c; a
				// repeated keyword keeps its old place.
				history = keyword+","+history;
				sharedPreferences.edit().putString("history", history).commit();
			}
			
			// 二级页面
			fragmentManager.beginTransaction().replace(R.id.fragmentContainer, new RecallResultFragment(keyword)).commit();
			resultShown=true;
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuqing_jiansuo);
		// initView must run first because initData uses the fragment manager that initView sets.
		initView();
		initData();
		
		receiver = new RecallReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tordafen.yq.editrecall");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
}
