/*
 * Exercises HttpIntentService end to end. The caller's intent carries a URL, a parameter map and
 * the action under which the reply should come back. The service posts to the StandInServer and
 * sends a ResponseVo back by local broadcast. A receiver registered for that action collects
 * replies in arrival order, and post waits until a new one appears. A known URL yields success
 * with status 200 in its JSON result, and an unknown page yields failure with the failure tip.
 */
package com.tordafen.app.service;

import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.object.ResponseVo;
import com.tordafen.yq.Screens;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpIntentServiceTest {
	final Application app = RuntimeEnvironment.getApplication();
	final List<ResponseVo> replies = new ArrayList<ResponseVo>();

	/** Starts the service as a caller would and lets the host hand it the intent. */
	ResponseVo post(String url, HashMap<String, String> params) {
		// The receiver_action extra must match the IntentFilter registered in the test. Otherwise
		// no reply is collected and until times out.
		Intent intent = new Intent(app, HttpIntentService.class).putExtra("receiver_action", "test.reply")
				.putExtra("url", url).putExtra("paramMap", params);
		app.startService(intent);
		// startService only records the start, so the service is built here and handleIntent runs
		// the request directly.
		Robolectric.buildIntentService(HttpIntentService.class, intent).create().handleIntent();
		// The size is taken before waiting, so the reply returned belongs to this call. For
		// example, if one reply is already stored, before is 1 and replies.get(1) is returned.
		int before = replies.size();
		until(() -> replies.size() > before);
		return replies.get(before);
	}

	@Test
	public void postsTheParamsAndDeliversTheReplyByLocalBroadcast() throws Exception {
		Screens.freshServer();
		// The receiver is registered before any post, so the first reply cannot be missed.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				replies.add((ResponseVo) intent.getSerializableExtra("ResponseVo"));
			}
		}, new IntentFilter("test.reply"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", "13800138001");

		ResponseVo ok = post(ApiUrls.graphCodeUrl, params);
		assertTrue(ok.getVoStatus());
		assertEquals(200, JSON.parseObject(ok.getVoResult()).getIntValue("status"));
		// The server kept a picture code for the posted mobile, which shows the parameters
		// arrived.
		assertTrue(StandInServer.pictureCode("13800138001") != null);

		ResponseVo missing = post(ApiUrls.baseUrl + "no/such/page.html", params);
		assertFalse(missing.getVoStatus());
		assertEquals("请求失败", missing.getVoStatusTip());
	}
}
