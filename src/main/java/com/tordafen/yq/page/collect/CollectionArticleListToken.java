/*
 * Gson type token that captures List<CollectionArticle>, so a JSON array can be parsed into that
 * list; it keeps a reference to its MoreLoadCallback.
 */
package com.tordafen.yq.page.collect;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.CollectionArticle;

import java.util.List;

final class CollectionArticleListToken extends TypeToken<List<CollectionArticle>> {
    final MoreLoadCallback owner;

    CollectionArticleListToken(MoreLoadCallback moreLoadCallback) {
        super();
        this.owner = moreLoadCallback;
    }
}
