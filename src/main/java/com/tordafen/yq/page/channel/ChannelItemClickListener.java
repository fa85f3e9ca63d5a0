/*
 * Opens WarningDetailActivity for an article tapped in ChannelListActivity. The title is logged,
 * and docid is the only extra passed.
 */
package com.tordafen.yq.page.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.app.util.AppLog;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.warning.WarningDetailActivity;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelListActivity activity;

	ChannelItemClickListener(ChannelListActivity paramChannelListActivity) {
		activity = paramChannelListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		// List positions run one ahead of articles, so position 1 maps to index 0.
		Article localArticle = activity.articles.get(paramInt - 1);
		AppLog.error(localArticle.getDoctitle());
		Intent localIntent = new Intent(activity,
				WarningDetailActivity.class);
		localIntent.putExtra("docid", localArticle.getDocid());
		activity.startActivity(localIntent);
	}
}
