/*
 * Opens WarningDetailActivity for the tapped result, passing the article's id under the "docid"
 * extra.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.warning.WarningDetailActivity;

final class ResultItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final RecallResultFragment owner;

	ResultItemClickListener(RecallResultFragment recallResultFragment)
	{
		owner = recallResultFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id)
	{
		// The list position runs one ahead of the articles index, so position 1 opens articles[0].
		Article newsInfo = owner.articles.get(position - 1);
		Intent it = new Intent(owner.getActivity(), WarningDetailActivity.class);
		it.putExtra("docid", newsInfo.getDocid());
		owner.startActivity(it);
	}
}
