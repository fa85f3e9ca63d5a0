/*
 * Handles the reply to the channel unread-count request for GetChannelNotReadCountService. On
 * status 200 it copies the parallel channelid and count arrays into fields on the service and lets
 * the service compare the totals. It then starts a ChannelCountThread that writes the counts to
 * the database. A failed request shows an error toast.
 */
package com.tordafen.yq.page.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class ChannelCountCallback extends RequestCallBack<String>{
	
	private final GetChannelNotReadCountService service;

	ChannelCountCallback(GetChannelNotReadCountService service){
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(service, "请求出错");

	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		AppContext.context().getAeskey();
		if(!TextUtils.isEmpty(result)){
			JSONObject object = JSONObject.parseObject(result);
			int status = object.getIntValue("status");
			// Only status 200 goes on; any other status is ignored without a message.
			if(status == 200){
				JSONObject json = object.getJSONObject("result");
				JSONArray channelid = json.getJSONArray("channelid");
				JSONArray count = json.getJSONArray("count");
				if(channelid != null){
					// If an array is missing from the reply, that field keeps its value from
					// before this reply.
					service.channelIds = channelid.toArray(new Integer[channelid.size()]);
				}
				if(count != null){
					service.newCounts = count.toArray(new Integer[count.size()]);
				}
				service.notifyIfTotalGrew(count);
				// The database writes run on a new thread, which reads the fields set just above.
				new ChannelCountThread(service).start();
			}
		}

	}

}
