/*
 * Gson type token that captures List<PrivateLetter>, letting the private-letter callback turn a
 * JSON array into a list of letters.
 */
package com.tordafen.yq.page.service;

import com.google.gson.reflect.TypeToken;
import com.tordafen.yq.bean.PrivateLetter;

import java.util.List;

final class PrivateLetterListType extends TypeToken<List<PrivateLetter>>{

	private final PrivateLetterCallback outer;

	PrivateLetterListType(PrivateLetterCallback outer){
		this.outer = outer;
	}
}
