/*
 * Lets the user pick friends from a grid and sends each one a warning about a document whose
 * title, text and id come from the launching Intent. onCreate sets the listeners, then initview
 * creates the DAOs, then initData loads the current account's friends from the local database into
 * the grid. Taps toggle a friend, and two lists are kept in step: grid positions, which the
 * adapter reads to style cells, and usernames. The commit button sends one encrypted POST per
 * selected username and closes the screen.
 */
package com.tordafen.yq.page.warning;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.adapter.MutilSelectFriendListAdapter;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.PrivateLetterDao;
import com.tordafen.yq.page.entity.SendLetter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * [选择好友发送预警]
 * 
 */
public class MoreFriendsChoiceActivity extends BaseActivity {
	/**
	 * Created in initview, which must run before getLocalFriend reads it.
	 */
	private FriendDao fdao;
	private PrivateLetterDao pdao;
	private LetterCountDao lcdao;

	// 已选中的位置
	ArrayList<Integer> list = new ArrayList<Integer>();
	// 已选中的好友用户名
	ArrayList<String> selectedNames = new ArrayList<String>();
	MutilSelectFriendListAdapter friendAdapter;
	private RelativeLayout iv_back;
	private ImageView commit_select_friend;
	List<Friend> fList;
	private GridView friend_gridview;
	String friendName;
	String inputstr;
	int docid;
	String doctitle;
	private String friendtruename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectfriend);

		Intent intent = getIntent();
		doctitle = intent.getStringExtra("doctitle");
		inputstr = intent.getStringExtra("inputstr");
		// Becomes 0 when the Intent has no docid extra.
		docid = intent.getIntExtra("docid", 0);

		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		commit_select_friend = (ImageView) findViewById(R.id.commit_select_friend);
		commit_select_friend.setVisibility(View.VISIBLE);

		friend_gridview = (GridView) findViewById(R.id.friend_gridview);

		friend_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Toggles one friend. list holds grid positions and selectedNames holds the matching
				// usernames, so both are added or removed together to stay paired.
				Friend f = fList.get(position);
				friendName = f.getUsername();
				if (list.contains(position)) {
					for (int i = 0; i < list.size(); i++) {
						if (position == list.get(i)) {
							// i is an int, so this calls remove(int) and drops the entry at index
							// i rather than searching for a value.
							list.remove(i);
							selectedNames.remove(friendName);
						}
					}
				} else {
					list.add(position);
					selectedNames.add(friendName);
				}

				// The adapter holds this same list, so the redraw shows the toggled cell.
				friendAdapter.notifyDataSetChanged();
			}

		});

		commit_select_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each request runs asynchronously, and finish() below runs straight away without
				// waiting for any reply.
				for (int i = 0; i < selectedNames.size(); i++) {
					String name = selectedNames.get(i);
					// 去请求网络
					sendLetter(name, doctitle, inputstr, docid);
				}
				finish();

			}

		});

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// Must come before initData, because getLocalFriend needs the fdao created here.
		initview();
		initData();
	}

	/**
	 * 
	 * 从本地获取好友姓名只显示在界面上
	 */

	void getLocalFriend() {

		// Filters the stored friends by the current account name and group code.
		fList = fdao.findFriends(AppContext.context().getAccuntName(),
				AppContext.context().getGroupCode());
		// When nothing is found, no adapter is set and the grid stays empty.
		if (fList != null && fList.size() > 0) {
			friendAdapter = new MutilSelectFriendListAdapter(this, fList, list);

			friend_gridview.setAdapter(friendAdapter);

			// Marks position 0 and stores its username in friendName, which each tap later
			// overwrites.
			friendAdapter.setSeclection(0);
			friendAdapter.notifyDataSetChanged();
			Friend f = fList.get(0);
			friendName = f.getUsername();

		}

	}

	/**
	 * Wraps the title, text and docid in a WarnDocEntity and turns it into fastjson JSON. That
	 * JSON becomes the msg of a SendLetter, which also carries sender, recipient, group and device
	 * details. The SendLetter is turned into Gson JSON, AES-encrypted with the account's key and
	 * posted as "p", with uuid sent alongside unencrypted.
	 */
	void sendLetter(final String sendname, String doctitle, String inputstr,
			int docid) {

		WarnDocEntity wde = new WarnDocEntity(this);
		wde.setTitle(doctitle);
		wde.setMsg(inputstr);
		wde.setDocid(docid);

		String msg = JSON.toJSONString(wde);

		final SendLetter sl = new SendLetter();
		sl.setGroupcode(AppContext.context().getGroupCode());
		sl.setMsg(msg);
		sl.setRecipient(sendname);
		sl.setSender(AppContext.context().getAccuntName());
		sl.setUuid(AppContext.context().getUuid());
		sl.setClienttype(AppContext.context().getClienttype());

		sl.setSystemversion(Build.VERSION.RELEASE);
		sl.setAppversion(AppVersionHelper.getVersionName(this));

		String p = GsonHelper.toJson(sl);
		// If encryption throws, the stack trace is printed and p is sent with this initial value.
		String psecre = "";
		try {
			psecre = AesUtils.encrypt(p, AppContext.context().getAeskey());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("p", psecre);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.sendLetterUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String errorMsg) {
						// Runs once for each recipient whose request fails, so several failures
						// show several toasts.
						ToastUtils.showToast(MoreFriendsChoiceActivity.this,
								R.string.http_exception_error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						AppContext.context().getAeskey();
						AppLog.error(result);

						// An empty reply shows nothing. Otherwise handleHttpStatus judges the
						// "status" field, and fastjson's getIntValue gives 0 when that field is
						// absent.
						if (!TextUtils.isEmpty(result)) {
							JSONObject reply = JSONObject.parseObject(result);
							int status = reply.getIntValue("status");

							if (DialogUtils.handleHttpStatus(
									MoreFriendsChoiceActivity.this, status)) {
								ToastUtils.showToast(
										MoreFriendsChoiceActivity.this, "发送成功");
							}

						}

					}
				});
	}

	@Override
	public void initData() {
		getLocalFriend();

	}

	public void initview() {
		fdao = new FriendDao(this);
		pdao = new PrivateLetterDao(this);
		lcdao = new LetterCountDao(this);

	}

}
