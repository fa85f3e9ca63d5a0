/*
 * Handles the channel-list response for MainActivity2. It closes the progress dialog and parses
 * the JSON body into Channel objects tagged with the current user id and group code, then writes
 * them through the activity's channelDao. After storing them it sends count-refresh broadcasts,
 * rebuilds the channel views and tabs, and reloads activity.channels from the database, so that
 * list mirrors the stored rows rather than the parsed ones. A failed request and a status rejected
 * by handleHttpStatus both go to MainActivity2.handleChannelFailure.
 */
package com.tordafen.yq.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.yq.bean.Channel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视野列表结果
 */
final class ChannelListCallback extends RequestCallBack<String> {
    final MainActivity2 activity;

    ChannelListCallback(final MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        // The dialog is dismissed before failure handling so it does not stay up over the failure
        // state.
        DialogUtils.dismissProgress(this.activity.dia);
        MainActivity2.handleChannelFailure(this.activity);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        DialogUtils.dismissProgress(this.activity.dia);
        AppLog.error("返回--->>>----------------channle");
        String body = responseInfo.result;// 请求结果
        // A body wrapped in double quotes loses its first and last character before parsing, so a
        // quoted JSON string such as "\"{...}\"" becomes "{...}".
        if (body.startsWith("\"")) body = body.substring(1, body.length() - 1);
        AppContext ac = AppContext.context();
        ac.getAeskey();
        AppLog.error(body);

        if (!TextUtils.isEmpty(body)) {
            String groupcode;
            // The user is reloaded by account name on each response, and its id is the key for
            // every parsed channel and for the DAO calls below.
            this.activity.user = this.activity.userDao.findUser(this.activity.accountName);
            this.activity.userId = this.activity.user.getId();
            groupcode = ac.getGroupCode();
            AppLog.error(groupcode + "groupcode------------------");
            JSONObject json = JSONObject.parseObject(body);
            int code = json.getIntValue("status");
            if (!DialogUtils.handleHttpStatus(this.activity, code)) MainActivity2.handleChannelFailure(this.activity);
            else {
                List<Channel> channels = new ArrayList<Channel>();
                JSONArray array = json.getJSONArray("result");
                // With no result array the method returns before any database write, broadcast or
                // view refresh.
                if (array == null) return;
                int i = 1;
                for (JSONObject jo : (Iterable<JSONObject>) (Iterable) array) {
                    Channel channel = new Channel();
                    channel.setChannelid(jo.getInteger("channelid"));
                    channel.setChannelname(jo.getString("channelname"));
                    channel.setChanneltype(jo.getString("channeltype"));
                    channel.setImageUrl(jo.getString("channelpic"));
                    channel.setChannelDesc(jo.getString("channeldesc"));
                    channel.setUserId(this.activity.userId);
                    channel.setGroupcode(groupcode);
                    channel.setShowtype(jo.getString("showtype"));
                    // Only non-warning channels get a sort value, numbered from 1 in response
                    // order; for the types news, warning, news the sorts are 1, unset, 2.
                    if (!"warning".equals(channel.getChanneltype())) {
                        channel.setSort(i);
                        ++i;
                    }
                    channels.add(channel);
                }

                // 更新数据库
                if (ac.getChannelChange()) {
                    this.activity.channelDao.deleteByUser(this.activity.userId, groupcode);
                    this.activity.channelDao.saveChannels(channels);
                    ac.setChannelChange(false);
                }
                else if (ac.getLastUserId() != this.activity.userId) {
                    this.activity.channelDao.deleteByUser(this.activity.userId, groupcode);
                    this.activity.channelDao.saveChannels(channels);

                }
                else this.activity.channelDao.updateChannels(channels);
                // The id is recorded after the write so the next response compares against this
                // user.
                ac.saveLastUserId(this.activity.userId);

                this.activity.sendAppBroadcast("warning.count.refresh.data");
                this.activity.sendAppBroadcast("count.refresh.data");
                MainActivity2.updateChannelViews(this.activity);
                // 更新视野列表
                MainActivity2.refreshChannelTabs(this.activity);

                // 重新实例化channel head的数据
                this.activity.channels = this.activity.channelDao.queryChannels(this.activity.userId,
                        AppContext.context().getGroupCode());

            }
        }
    }
}
