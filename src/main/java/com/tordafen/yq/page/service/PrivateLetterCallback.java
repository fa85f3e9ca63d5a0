/*
 * Handles the reply to a private-letter update request from HttpUpdateLetterService. It parses the
 * JSON, stores the server timestamp as the user's letter time and keeps only letters that are not
 * yet stored. Each new letter is saved, and a counter for its sender and recipient is incremented.
 * PrivateLetterListType gives Gson the list type, and a broadcast after each saved letter tells
 * listeners that the counts changed.
 */
package com.tordafen.yq.page.service;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.bean.LetterCount;
import com.tordafen.yq.bean.PrivateLetter;
import com.tordafen.yq.dao.LetterCountDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

final class PrivateLetterCallback extends RequestCallBack<String>{

	private final HttpUpdateLetterService service;

	PrivateLetterCallback(HttpUpdateLetterService service){
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		AppContext.context().getAeskey();
		if(!TextUtils.isEmpty(result)){
			JSONObject object = JSONObject.parseObject(result);
			int status = object.getIntValue("status");
			if(DialogUtils.handleHttpStatus(service, status)){
				JSONArray array = object.getJSONArray("result");
				Long timestamp = object.getLong("timestamp");
				User user = service.userDao.findUser(AppContext.context().getAccuntName());
				// The timestamp is written only if a user exists for the current account name.
				if(user != null){
					user.setLetterTime(timestamp);
					service.userDao.saveOrUpdateUser(user);
				}
				java.lang.reflect.Type type = new PrivateLetterListType(this).getType();
				List<PrivateLetter> list = GsonHelper.fromJsonList(array.toJSONString(), type);
				if(list != null && list.size() > 0){
					// Collects the letterid of each returned letter so the stored copies can be
					// fetched in one lookup.
					int[] ids = new int[list.size()];
					for(int i = 0; i < list.size(); i++){
						ids[i] = list.get(i).getLetterid();
					}
					if(ids.length > 0){
						List<PrivateLetter> letters = service.letterDao.findLettersByIds(ids);
						if(letters != null && letters.size() > 0){
							// removeAll matches letters through PrivateLetter's equals method.
							// Whatever remains is treated as new.
							list.removeAll(letters);
						}
						if(list.size() > 0){
							for(PrivateLetter letter :list){
								// Each letter is saved before its counter is touched, so a failed
								// counter update still leaves the letter stored.
								service.letterDao.saveOrUpdateLetter(letter);
								LetterCountDao letterCountDao = service.letterCountDao;
								String sender = letter.getSender();
								String recipient = letter.getRecipient();
								try {
									// find or create the sender/recipient counter, then increment it
									LetterCount letterCount = letterCountDao.db.findFirst(Selector.from(LetterCount.class)
											.where("sender", "=", sender).and("recipent", "=", recipient));
									// If no counter row exists yet, one starting at 0 is inserted
									// and read back. The increment below then makes a first letter
									// count 1.
									if(letterCount == null){
										LetterCount newCount = new LetterCount();
										newCount.setRecipent(recipient);
										newCount.setSender(sender);
										newCount.setCount(0);
										letterCountDao.db.saveBindingId(newCount);
										letterCount = letterCountDao.db.findFirst(Selector.from(LetterCount.class)
												.where("sender", "=", sender).and("recipent", "=", recipient));
									}
									letterCount.setCount(letterCount.getCount() + 1);
									letterCountDao.db.update(letterCount);
								} catch (Exception e) {
								}
								// This broadcast goes out for every saved letter, even when the
								// counter update threw, because any exception above is caught and
								// ignored.
								service.sendBroadcast(new Intent("com.tordafen.yq.letter_coun"));
							}
						}
					}
				}
			}
		}
	}

}
