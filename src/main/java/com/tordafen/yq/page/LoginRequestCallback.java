/*
 * Processes the login response for LoginActivity: the raw text is unquoted, parsed with org.json
 * and branched on its status field. Status 200 saves or updates the local User row, stores the
 * account name and AES key, stops push, and routes to phone verification or to RepeatCodeActivity
 * depending on whether a mobile number came back. Status 403 shows the disabled-account dialog,
 * and any other status toasts the tips text. Each failure path puts the pre-login layout back at
 * once, while the success path defers that by three seconds through HideProgressTask.
 */
package com.tordafen.yq.page;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.tordafen.app.AppContext;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.ActivityLauncher;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果
 */
final class LoginRequestCallback extends RequestCallBack<String> {
    final LoginActivity activity;
    private final String vipCode;

    LoginRequestCallback(final LoginActivity loginActivity, final String vipCode) {
        this.activity = loginActivity;
        this.vipCode = vipCode;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
        this.activity.loginLoadContainer.setVisibility(View.GONE);
        this.activity.beforeLoginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        JSONArray jsonArray;
        String username = null;
        String tips;
        int status;
        String result = responseInfo.result;// 请求结果
        Log.e("返回的数据>>>>>>>>>>>>>>>>>>", result);
        // 处理失败时为空
        String body = "";
        try {
            AppLog.error("返回--->>>");
            // Strips surrounding double quotes; if this step throws, body keeps its empty value
            // and no branch below runs.
            if (result.startsWith("\"")) {
                result = result.substring(1, result.length() - 1);

            }
            AppLog.error(result);
            body = result;

            AppLog.error(body);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // With an empty body no branch runs, so the loading layout is neither hidden nor replaced.
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jb = new JSONObject(body);
                // getInt and getString throw JSONException when a key is missing; that lands in
                // the catch below, which restores the pre-login layout.
                status = jb.getInt("status");// 返回的状态
                tips = jb.getString("tips");// 返回的消息
                if (status == 200) { // 正常
                    String mobileNum = jb.getString("mobilenum");
                    this.activity.mobileNum = mobileNum;
                    username = jb.getString("username");// 用户名
                    jsonArray = jb.getJSONArray("result");
                    final String uuid = jb.getString("uuid");
                    boolean isinsider = jb.getBoolean("isinsider");
                    AppLog.error(uuid);
                    AppLog.error("----------------------ary.tostring" + jsonArray.toString());

                    User user = new User(username, jsonArray.toString(), uuid, this.vipCode, isinsider);
                    UserDao userDao = this.activity.userDao;
                    try {
                        // The row is matched by account name, so a repeat login updates the group
                        // JSON, uuid, vip and insider flag on the existing row instead of adding a
                        // duplicate. A DbException is only printed, and login carries on.
                        User oldUser = userDao.db.findFirst(Selector.from(User.class).where("accountName", "=", user.getAccountName()));
                        if (oldUser == null) userDao.db.save(user);
                        else {
                            oldUser.setGroupJson(user.getGroupJson());
                            oldUser.setUuid(user.getUuid());
                            oldUser.setVip(user.getVip());
                            oldUser.setIsinsider(user.getIsinsider());
                            userDao.db.saveOrUpdate(oldUser);
                        }
                    }
                    catch (DbException e) {
                        e.printStackTrace();
                    }

                    final AppContext ac = AppContext.context();
                    ac.saveAccountName(username);
                    ac.saveAesKey(this.activity.key);

                    JPushInterface.stopPush(this.activity.getApplicationContext());

                    // A missing number may arrive as the text "null" or as an empty string, and
                    // either routes to PhoneVerificationActivity. Any other value is saved and
                    // passed to RepeatCodeActivity as the phonenum extra.
                    if (jb.getString("mobilenum").equals("null") || jb.getString("mobilenum").equals("")) {
                        ActivityLauncher.startActivityWithExtras(this.activity, PhoneVerificationActivity.class);
                    }
                    else {
                        ac.saveAccountPhone(this.activity.mobileNum);

                        Intent intent = new Intent();
                        Application application = this.activity.getApplication();
                        intent.setClass(application, RepeatCodeActivity.class);
                        intent.putExtra("phonenum", this.activity.mobileNum);
                        this.activity.startActivity(intent);
                    }

                    // The inputs are cleared only on success, so failed attempts keep what the
                    // user typed.
                    this.activity.usernameEdit.setText("");
                    this.activity.passwordEdit.setText("");
                    this.activity.vipEdit.setText("");

                    // The progress view stays visible for 3000 ms while the next screen opens, and
                    // then HideProgressTask swaps the layouts back.
                    this.activity.handler.postDelayed(new HideProgressTask(this), 3000);

                }
                else if (status == 403) {
                    this.activity.showAccountDisabledDialog();
                    this.activity.loginLoadContainer.setVisibility(View.GONE);
                    this.activity.beforeLoginLayout.setVisibility(View.VISIBLE);
                }
                else {
                    ToastUtils.showToast(this.activity, tips);
                    this.activity.loginLoadContainer.setVisibility(View.GONE);
                    this.activity.beforeLoginLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                this.activity.loginLoadContainer.setVisibility(View.GONE);
                this.activity.beforeLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
