/*
 * Gson type token that captures the generic type List<Article>, so the article update callback can
 * turn a JSON array into a list of articles.
 */
package com.tordafen.yq.page.service;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.Article;

import java.util.List;

final class ArticleListType extends TypeToken<List<Article>> {

	private final ArticleUpdateCallback outer;

	ArticleListType(ArticleUpdateCallback outer){
		this.outer = outer;
	}
}
