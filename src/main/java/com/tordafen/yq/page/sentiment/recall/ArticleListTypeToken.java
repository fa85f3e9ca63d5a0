/*
 * Subclassing Gson's TypeToken captures List<Article> as a full generic type, which SearchCallback
 * passes to the JSON list parser.
 */
package com.tordafen.yq.page.sentiment.recall;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.Article;

import java.util.List;

final class ArticleListTypeToken extends TypeToken<List<Article>> {
	final SearchCallback owner;

	ArticleListTypeToken(SearchCallback callback) {
		owner = callback;
	}
}
