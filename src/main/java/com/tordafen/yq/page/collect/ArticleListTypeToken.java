/*
 * Captures the generic type List<CollectionArticle> so that Gson can rebuild the parsed "result"
 * array; the parent callback is only stored.
 */
package com.tordafen.yq.page.collect;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.CollectionArticle;

import java.util.List;

final class ArticleListTypeToken extends TypeToken<List<CollectionArticle>> {
	final ListLoadCallback parent;

	ArticleListTypeToken(ListLoadCallback parent) {
		this.parent = parent;
	}
}
