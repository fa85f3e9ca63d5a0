/*
 * Shows the saved search keywords in a grid, sends a tapped keyword to the activity's input box,
 * and offers a long-press menu to delete one keyword or all of them. onCreateView splits the
 * stored "history" string into historyList, which backs the adapter. Deletions update both the
 * preference and that list, then refresh the grid. Taps go through HistoryItemClickListener to
 * sendKeyword, whose local broadcast RecallReceiver handles.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tordafen.app.adapter.CommonAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

public final class HistoryFragment extends Fragment {
	List<String> historyList = new ArrayList<String>();

	private CommonAdapter<String> historyAdapter;

	@ViewInject(R.id.lishijiansuo)
	private GridView historyGrid;

	@ViewInject(R.id.histTips)
	private TextView tipsView;

	private String[] historyItems;

	/**
	 * Broadcasts locally with the action and "history" extra that SentimentRecallActivity's
	 * receiver listens for.
	 */
	final void sendKeyword(String key) {
		Intent intent = new Intent("com.tordafen.yq.editrecall");
		intent.putExtra("history", key);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.delete_all:
			// clear() empties the whole history_strs file, not only the "history" key.
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("history_strs", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();

			historyList.clear();
			historyAdapter.notifyDataSetChanged();
			return true;
		case R.id.delete_this:
			long id = info.id;

			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("history_strs",Context.MODE_PRIVATE);
			String history = sharedPreferences.getString("history", "");
			String[] keywords = history.split(",");

			StringBuilder sb = new StringBuilder();
			// Rebuilds the string without index id while keeping the trailing-comma format:
			// "a,b,c," with id 1 becomes "a,c,".
			for (int i = 0; i < keywords.length; i++) {
				if (i != id) {
					sb.append(keywords[i]).append(",");
				}
			}

			String remaining = sb.toString();

			// Deleting the last keyword removes "history", as clearing does.
			if (remaining.length() == 0) sharedPreferences.edit().remove("history").commit();
			else sharedPreferences.edit().putString("history", remaining).commit();

			// The grid shows historyList in order, so the same index removes the same entry.
			historyList.remove((int) id);
			historyAdapter.notifyDataSetChanged();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.context_menu_history, menu);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.history_recall_fragment, null);
		ViewUtils.inject(this, v);
		
		// Long-pressing a cell opens context_menu_history, whose items onContextItemSelected
		// handles.
		registerForContextMenu(historyGrid);

		SharedPreferences preferences = getActivity().getSharedPreferences("history_strs", Context.MODE_PRIVATE);
		// The null default separates an absent key, as left by clearing or deleting the last
		// keyword, from a stored string; when it is absent the tips are hidden and no adapter is
		// built.
		String history = preferences.getString("history",null);
		
		if(history==null)
			tipsView.setVisibility(View.GONE);
		else
			tipsView.setVisibility(View.VISIBLE);
		
		if (history != null) {
			historyItems = history.split(",");
			for (int i = 0; i < historyItems.length; i++) {
				historyList.add(historyItems[i]);
			}
			historyAdapter = new HistoryAdapter(this,getActivity(), historyList);
		}
		
		historyGrid.setAdapter(historyAdapter);
		historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
		
		return v;
	}
}
