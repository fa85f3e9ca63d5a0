package com.tordafen.yq.page.channel;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.page.entity.Article;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<Article> available at runtime for GsonHelper.fromJsonList.
 */
final class ChannelUpdateTypeToken extends TypeToken<List<Article>> {
	ChannelUpdateTypeToken(ChannelUpdateCallback paramChannelUpdateCallback) {
		
	}
}
