/*
 * Comparator that sorts Article objects by docreltime in descending order, so the newest articles
 * come first.
 */
package com.tordafen.yq.page.channel;

import com.tordafen.yq.page.entity.Article;

import java.util.Comparator;

final class ArticleTimeComparator implements Comparator {
	ArticleTimeComparator(ChannelListActivity paramChannelListActivity) {
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		Article localArticle1 = (Article) paramObject1;
		Article localArticle2 = (Article) paramObject2;
		// A smaller time ranks later. For example, times 100 and 200 give 1, so the article at 200
		// sorts ahead.
		if (localArticle1.getDocreltime() < localArticle2.getDocreltime())
			return 1;
		if (localArticle1.getDocreltime() == localArticle2.getDocreltime())
			return 0;
		return -1;
	}
}
