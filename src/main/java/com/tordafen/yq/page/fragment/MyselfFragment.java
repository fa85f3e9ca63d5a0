/*
 * Builds the account page. It binds the profile, masked phone, collection count, text size, push
 * switch and notification views, and wires each row to a listener class that receives this
 * fragment. onCreateView registers the phone-refresh and cache-size receivers, sends an encrypted
 * version request and a favorite-count request, and for non-insider accounts starts a 5-second
 * timer whose UpdateLetterTask posts to the handler. Helper classes reach back through
 * package-private fields such as the count labels, the DAOs and the badge. onDestroy cancels the
 * timer and unregisters both receivers, and onResume reloads the text size, collection count and
 * cache size.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.library.swipe.CircleIcon;
import com.tordafen.yq.library.swipe.SlideSwitch;
import com.tordafen.yq.library.popview.NotificationSettingView;
import com.tordafen.yq.page.AppUpdater;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.entity.ReqChannel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class MyselfFragment extends Fragment {
	/**
	 * Used by updateUnreadLetterCount to count unread letters for the friends' usernames.
	 */
	LetterCountDao letterCountDao;
	private LinearLayout smsLayout;
	private LinearLayout collectionLayout;
	private RelativeLayout productInfoLayout;
	private RelativeLayout contactUsLayout;
	private UserDao userRecordManager;
	/**
	 * The view the unread-letter badge is attached to when the count is nonzero.
	 */
	TextView bvText;
	private RadioGroup typefaceGroup;
	private RadioButton littleRadio;
	private RadioButton middleRadio;
	private RadioButton biggerRadio;
	private RelativeLayout cleanCacheLayout;
	LinearLayout popLayout;
	private Button loginOutButton;
	FriendDao friendDao;
	/**
	 * Written by CollectionCountCallback after the favorite-count request succeeds.
	 */
	TextView collectionNumText;
	ArticleDao cacheManager;
	/**
	 * Written by onResume and by CacheSizeReceiver with the result of getCacheSize.
	 */
	TextView cacheNumText;
	TextView smsNumText;
	private SlideSwitch msgSendSwitch;
	private RelativeLayout changePassLayout;
	private ImageView titleImage;
	private TextView titleUsername;
	private TextView userNameText;
	private RelativeLayout commonNotificationLayout;
	private RelativeLayout warningNotificationLayout;
	private RelativeLayout exclusiveNotificationLayout;
	private SlideSwitch commonSwitch;
	private SlideSwitch warningSwitch;
	private SlideSwitch exclusiveSwitch;
	private TextView userGroupText;
	private User user;
	private RelativeLayout bindPhoneLayout;
	/**
	 * Replaced with the current friend list on each updateUnreadLetterCount call, and may be null.
	 */
	List<Friend> friends;
	private DisplayImageOptions avatarOptions;
	private TextView versionText;
	TextView mobileText;
	/**
	 * Created in onCreateView, so updateUnreadLetterCount needs onCreateView to have run first.
	 */
	CircleIcon badgeIcon;
	/**
	 * Registered in onCreateView and unregistered either there, when the view is made again, or in
	 * onDestroy, which also sets it to null.
	 */
	private BroadcastReceiver phoneNumReceiver;
	/**
	 * Created once with the fragment, registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver cacheSizeReceiver = new CacheSizeReceiver(this);
	/**
	 * Runs UpdateLetterTask only for non-insider accounts; onDestroy cancels it and sets it to
	 * null.
	 */
	Timer timer = new Timer();
	/**
	 * Receives the message with what set to 1 that UpdateLetterTask posts on each tick.
	 */
	final Handler handler = new TitleRefreshHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// a view made again (back stack) replaces the receiver its last view registered
		if (phoneNumReceiver != null) {
			getActivity().unregisterReceiver(phoneNumReceiver);
		}
		phoneNumReceiver = new PhoneRefreshReceiver(this);
        // Only broadcasts with the phone-number refresh action are delivered to
        // PhoneRefreshReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordafen.app.phonenumrefresh");
        getActivity().registerReceiver(phoneNumReceiver, intentFilter);
		final View contentView = inflater.inflate(R.layout.myself_fragment, container,
				false);
		avatarOptions = ToastUtils
				.getDisplayOptions(R.drawable.demo_pic_88x88);
		productInfoLayout = (RelativeLayout) contentView
				.findViewById(R.id.product_info);
		popLayout = (LinearLayout) contentView.findViewById(R.id.pop_ly);
		versionText = (TextView) contentView.findViewById(R.id.version_num);

		// 联系我们
		contactUsLayout = (RelativeLayout) contentView
				.findViewById(R.id.contact_us);

		// 登出
		loginOutButton = (Button) contentView.findViewById(R.id.login_out);
		// 我的短消息布局
		smsLayout = (LinearLayout) contentView.findViewById(R.id.my_sms);
		// 我的收藏布局
		collectionLayout = (LinearLayout) contentView
				.findViewById(R.id.my_collection);
		userGroupText = (TextView) contentView.findViewById(R.id.user_group);
		userNameText = (TextView) contentView.findViewById(R.id.user_name);
		bvText = (TextView) contentView.findViewById(R.id.bv_tv);
		// 修改密码布局
		changePassLayout = (RelativeLayout) contentView
				.findViewById(R.id.change_pass);
		// 字体大小调整按钮
		typefaceGroup = (RadioGroup) contentView
				.findViewById(R.id.rg_typeface);
		littleRadio = (RadioButton) contentView.findViewById(R.id.rb_little);
		middleRadio = (RadioButton) contentView.findViewById(R.id.rb_middle);
		biggerRadio = (RadioButton) contentView.findViewById(R.id.rb_bigger);
		msgSendSwitch = (SlideSwitch) contentView
				.findViewById(R.id.switch_msgsend);
		cleanCacheLayout = (RelativeLayout) contentView
				.findViewById(R.id.clean_cache);
		cacheNumText = (TextView) contentView.findViewById(R.id.cache_num);
		titleUsername = (TextView) contentView
				.findViewById(R.id.title_username);
		titleImage = (ImageView) contentView.findViewById(R.id.title_image);
		collectionNumText = (TextView) contentView
				.findViewById(R.id.my_collection_num);
		smsNumText = (TextView) contentView.findViewById(R.id.my_sms_num);
		popLayout = (LinearLayout) contentView.findViewById(R.id.pop_ly);
		commonNotificationLayout = (RelativeLayout) contentView
				.findViewById(R.id.commonNotification);
		warningNotificationLayout = (RelativeLayout) contentView
				.findViewById(R.id.warnningNotification);
		exclusiveNotificationLayout = (RelativeLayout) contentView
				.findViewById(R.id.exclusiveNotification);
		commonSwitch = (SlideSwitch) contentView
				.findViewById(R.id.switchCommon);
		warningSwitch = (SlideSwitch) contentView
				.findViewById(R.id.switchWarnning);
		exclusiveSwitch = (SlideSwitch) contentView
				.findViewById(R.id.switchExclusive);
		bindPhoneLayout = (RelativeLayout) contentView
				.findViewById(R.id.change_bunding_phone);
		mobileText = (TextView) contentView.findViewById(R.id.mobileTextView);
		bindPhoneLayout.setOnClickListener(new BindingClickListener(this));
		ImageLoader.getInstance().displayImage(AppContext.context().getGrouppicpath(),
				titleImage, avatarOptions);
		// The "" + prefix turns a null version into the text "null"; the later AppVersionHelper
		// call overwrites this text unless it throws.
		versionText.setText("" + getVersionName());
		smsLayout.setOnClickListener(new TrialAccountClickListener(getActivity()));
		collectionLayout.setOnClickListener(new CollectionClickListener(this));
		changePassLayout.setOnClickListener(new PasswordClickListener(this));
		cleanCacheLayout.setOnClickListener(new CacheClearClickListener(this));
		productInfoLayout.setOnClickListener(new RefreshClickListener(this));
		contactUsLayout.setOnClickListener(new PhoneCallClickListener(this));
		loginOutButton.setOnClickListener(new LogoutClickListener(this));
		// 提醒方式（无/震动/铃声）弹窗
		contentView.findViewById(R.id.notification_mode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the host activity to be MainActivity2.
				new NotificationSettingView((MainActivity2) getActivity()).showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
			}
		});

		userRecordManager = new UserDao(this.getActivity());
		friendDao = new FriendDao(this.getActivity());
		cacheManager = new ArticleDao(this.getActivity());
		letterCountDao = new LetterCountDao(this.getActivity());
		badgeIcon = new CircleIcon(getActivity());
		String account = AppContext.context().getAccuntName();
		String group = AppContext.context().getGroupName();
		user = userRecordManager.findUser(account);
		userGroupText.setText(group);
		userNameText.setText(account);
		titleUsername.setText(account);
		String phone = AppContext.context().getAccountPhone();
		String phoneStr = "";
		if (phone.equals("")) {
			phoneStr = "未绑定手机号";
		} else {
			// Keeps the first three characters and everything from index 8 onward, putting six
			// asterisks in place of indices 3 to 7; for example, 12345678901 becomes 123******901.
			phoneStr = phone.substring(0, 3) + "******"
					+ phone.substring(8, phone.length());
		}
		mobileText.setText(phoneStr);
		loadCollectionCount();
		RequestParams params = new RequestParams();
		String uuid = AppContext.context().getUuid();
		String data = "";
		// If encryption throws, the stack trace is printed, data keeps its initial value and the
		// request is still sent.
		try {
			data = AesUtils.encrypt(uuid, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("", data);
		// The uuid goes out twice: once encrypted in the first parameter and once in plain text
		// under the name "uuid".
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		// 设置接口请求超时时间
		httpUtils.configTimeout(12000);
		String url = ApiUrls.androidVersionUrl;
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new VersionCheckCallback(this));
		applyTextSize();
		int warningpush = AppContext.context().getWarningPushSetting();
		// Only the stored value 1 turns the switch on; any other value leaves it off.
		if (warningpush == 1) {
			msgSendSwitch.setChecked(true);
		} else {
			msgSendSwitch.setChecked(false);
		}
		// The listener is attached after the initial setChecked, so that call runs before any
		// listener exists.
		msgSendSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		getActivity().registerReceiver(cacheSizeReceiver, new IntentFilter(""));
		
		// 注入Viewutils
        ViewUtils.inject(getActivity());
        try {
			versionText.setText("" + AppVersionHelper.getVersionName(getActivity()));
		} catch (Exception e) {
		}
		// 每5秒启动信件更新服务
        if (!AppContext.context().isInsider()) {
        	// Insider accounts get no letter polling; the first run is immediate because the start
        	// date is now.
        	timer.schedule(new UpdateLetterTask(this), new Date(), 5 * 1000);
        }
		return contentView;
	}



	/**
	 * Measures the article database file. A missing or zero-length file leaves dataSize at its
	 * initial value. Otherwise the result is in KB, or in MB once it reaches 1024 KB, with up to
	 * two decimals and no unit; for example, 1 572 864 bytes is 1536 KB and is shown as 1.5.
	 */
	final String getCacheSize() {
		File file = new File(cacheManager.db.getDatabase().getPath());
		long dirSize = 0;
		if (file.exists()) {
			dirSize = file.length();
		}
		String dataSize = "";
		if (dirSize > 0) {
			DecimalFormat df = new DecimalFormat("##.##");
			float temp = (float) dirSize / 1024;
			if (temp >= 1024) {
				dataSize = df.format(temp / 1024) + "";
			} else {
				dataSize = df.format(temp) + "";
			}
		}
		return dataSize;

	}

	final void checkUpdate() {
		new AppUpdater(getActivity()).checkVersion(true);
	}

	/**
	 * Checks the radio button for the stored size 1, 2 or 3, with any other value falling back to
	 * middle, and then attaches TextSizeCheckListener; on the first call the restored check
	 * happens before the listener exists.
	 */
	private void applyTextSize() {
		switch (AppContext.context().getDetailTextSize()) {
		case 1:
			littleRadio.setChecked(true);
			break;
		case 2:
			middleRadio.setChecked(true);
			break;
		case 3:
			biggerRadio.setChecked(true);
			break;
		default:
			middleRadio.setChecked(true);
			break;
		}
		typefaceGroup.setOnCheckedChangeListener(new TextSizeCheckListener(this));
	}

	/**
	 * Collects the usernames of the current account's friends in the current group and asks
	 * LetterCountDao for the unread total over them. It then shows the badge on bvText or hides
	 * it, and returns the total as text. A null friend list gives an empty username array.
	 */
	final String updateUnreadLetterCount() {
		friends = friendDao.findFriends(AppContext.context().getAccuntName(),
				AppContext.context().getGroupCode());
		List<String> usernames = new ArrayList<String>();
		if (friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				usernames.add(friends.get(i).getUsername());
			}
		}
		String[] usernameArray = new String[usernames.size()];
		usernames.toArray(usernameArray);
		int count = letterCountDao.countUnreadLetters(usernameArray);
		// 数量不为0时在bvText上显示角标
		if (count != 0) {
			badgeIcon.setTargetView(bvText);
			badgeIcon.setVisibility(View.VISIBLE);
		} else {
			badgeIcon.setVisibility(View.GONE);
		}
		return String.valueOf(count);
	}

	/**
	 * Serializes a ReqChannel with the account, uuid, client type, OS release and app version to
	 * JSON, encrypts it with the stored AES key and posts it with the plain uuid;
	 * CollectionCountCallback then writes the count into collectionNumText.
	 */
	private void loadCollectionCount() {
		ReqChannel reqChannel = new ReqChannel();
		reqChannel.setUsername(AppContext.context().getAccuntName());
		reqChannel.setUuid(AppContext.context().getUuid());
		reqChannel.setClienttype(AppContext.context().getClienttype());
		reqChannel.setSystemversion(android.os.Build.VERSION.RELEASE);
		reqChannel.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String json = GsonHelper.toJson(reqChannel);
		String key = AppContext.context().getAeskey();
		String data = "";
		try {
			data = AesUtils.encrypt(json, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("", data);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		String url = ApiUrls.favoriteCountUrl;
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new CollectionCountCallback(this));
	}

	/**
	 * Deletes all article records but does not update cacheNumText.
	 */
	final void clearCache() {
		cacheManager.deleteAll();
	}

	/**
	 * Posts the encrypted account, client type and version data to the logout URL with no
	 * callback, so the result is neither awaited nor checked.
	 */
	final void sendLogout() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("username", AppContext.context().getAccuntName());
		map.put("clienttype", AppContext.context().getClienttype());
		map.put("appversion", AppVersionHelper.getVersionName(getActivity()));
		map.put("systemversion", Build.VERSION.RELEASE);
		String json = GsonHelper.toJson(map);
		String data = "";
		try {
			data = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("", data);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.logoutUrl, params, null);
	}




	/**
	 * Reads versionName from the host package's info; any exception, including one from a detached
	 * fragment with no activity, is printed and null is returned.
	 */
	public String getVersionName() {
		String version = null;
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Releases the timer and both receivers before super.onDestroy; the cache-size receiver is
	 * unregistered without a check, so onCreateView must have registered it.
	 */
	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		getActivity().unregisterReceiver(cacheSizeReceiver);
        if (this.phoneNumReceiver != null) {
        	getActivity().unregisterReceiver(this.phoneNumReceiver);
            this.phoneNumReceiver = null;
        }
		super.onDestroy();
	}

	/**
	 * Refreshes values that may have changed while the page was away: the text size, the
	 * collection count (a new request each time) and the cache size.
	 */
	@Override
	public void onResume() {
		super.onResume();
		applyTextSize();
		loadCollectionCount();
		cacheNumText.setText(getCacheSize());
	}
}
