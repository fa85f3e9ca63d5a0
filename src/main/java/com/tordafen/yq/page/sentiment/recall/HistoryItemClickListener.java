/*
 * Turns a tap on a history cell into sendKeyword with the keyword at that position in historyList,
 * which fills the input box without searching.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final HistoryFragment owner;

	HistoryItemClickListener(HistoryFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.sendKeyword(owner.historyList.get(position));
	}
}
