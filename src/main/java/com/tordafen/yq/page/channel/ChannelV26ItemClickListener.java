/*
 * Opens WarningDetailActivity for an article tapped in ChannelListActivityV26. It logs the title
 * and passes docid along with the activity's channelId and channelName as extras.
 */
package com.tordafen.yq.page.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.app.util.AppLog;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.warning.WarningDetailActivity;

final class ChannelV26ItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelListActivityV26 activity;

	ChannelV26ItemClickListener(ChannelListActivityV26 paramChannelListActivityV26) {
		activity = paramChannelListActivityV26;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		// List positions run one ahead of articles, so position 1 opens articles index 0.
		Article localArticle = activity.articles.get(paramInt - 1);
		AppLog.error(localArticle.getDoctitle());
		Intent localIntent = new Intent(activity,
				WarningDetailActivity.class);
		localIntent.putExtra("docid", localArticle.getDocid());
		localIntent.putExtra("channelid", activity.channelId);
		localIntent.putExtra("channelname", activity.channelName);
		activity.startActivity(localIntent);
    }
}
