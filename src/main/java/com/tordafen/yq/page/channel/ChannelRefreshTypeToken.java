package com.tordafen.yq.page.channel;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.Article;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<Article> available at runtime for GsonHelper.fromJsonList.
 */
final class ChannelRefreshTypeToken extends TypeToken<List<Article>> {
	ChannelRefreshTypeToken(ChannelRefreshCallback paramChannelRefreshCallback) {
		
	}
}
