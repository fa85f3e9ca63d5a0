/*
 * Checks the warning detail screen under Robolectric against a test server reset by
 * Screens.freshServer before each test. Each test reaches the screen through open, which taps a
 * row of the warning tab's list once it shows three rows and waits for the title; the test then
 * works the screen's buttons. Popups are read back through popup, the application's latest popup
 * window. Server-side effects are read through Newsroom's logs and letters, polled with until
 * because requests arrive off the main thread.
 */
package com.tordafen.yq.page.warning;

import static com.tordafen.yq.Screens.*;
import static com.tordafen.yq.page.channel.ChannelListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.yq.Screens;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.MainScreens;
import com.tordafen.yq.page.privateletter.PrivateLetterTest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import standin.Newsroom;

@RunWith(RobolectricTestRunner.class)
public class WarningDetailTest {
	/**
	 * TITLE and CONTENT are what the server sends for the article; CONTENT is the HTML body loaded
	 * into the web view and also the text sent by SMS.
	 */
	static final String TITLE = "【预警】网传暴雨致水库决堤系谣言";
	static final String CONTENT = "<p>经核实，该消息不实，请勿传播。</p>";

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** The warning tab's row of an article, tapped; the detail shown. */
	static WarningDetailActivity open(MainActivity2 main, int row) {
		click(main, R.id.tab_warning);
		ListView list = (ListView) main.findViewById(R.id.xListView);
		// rows and tapRow come from ChannelListTest; row is the index tapped once exactly three
		// rows are shown.
		until(() -> rows(list) == 3);
		tapRow(list, row);
		WarningDetailActivity detail = next(WarningDetailActivity.class);
		until(() -> text(detail, R.id.detail_title).length() > 0);
		return detail;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void detailShowsTheArticleAtTheStoredTextSize() throws Exception {
		WarningDetailActivity detail = open(home(), 2);
		assertEquals(TITLE, text(detail, R.id.detail_title));
		assertEquals("网信办", text(detail, R.id.detail_source));
		// The expected time is parsed in GMT+8 and formatted in the JVM's default zone, as the
		// screen shows it: in a JVM at UTC, 07:30 becomes 23:30 of the day before.
		SimpleDateFormat seed = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		seed.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(seed.parse("2024-06-04 07:30")), text(detail, R.id.detail_time));
		WebView page = (WebView) detail.findViewById(R.id.detail_webview);
		assertEquals(CONTENT, shadowOf(page).getLastLoadDataWithBaseURL().data);
		// Before any choice the zoom is the default 100.
		assertEquals(100, page.getSettings().getTextZoom());

		click(detail, R.id.detail_textsize);
		PopupWindow sizes = popup();
		ListView options = (ListView) sizes.getContentView().findViewById(R.id.textSizeListVew);
		// The third option sets zoom 120 and stores size 3; a new activity built from the same
		// intent reads that stored size back.
		View large = options.getAdapter().getView(2, null, options);
		large.performClick();
		assertEquals(120, page.getSettings().getTextZoom());
		assertEquals(3, AppContext.context().getDetailTextSize());
		WarningDetailActivity again = Robolectric.buildActivity(WarningDetailActivity.class, detail.getIntent()).setup().get();
		assertEquals(120, ((WebView) again.findViewById(R.id.detail_webview)).getSettings().getTextZoom());
	}

	@Test
	public void shareBySmsLinkAndWeChat() {
		WarningDetailActivity detail = open(home(), 2);
		click(detail, R.id.detail_share);
		// The board's buttons are used only after the static url is set and the popup shows.
		until(() -> WarningDetailActivity.url != null && popup() != null && popup().isShowing());
		View board = popup().getContentView();

		board.findViewById(R.id.sendmsg).performClick();
		// The SMS button starts an activity for a result whose sms_body is the HTML content; the
		// link button then copies url to the clipboard.
		assertEquals(CONTENT, shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("sms_body"));
		board.findViewById(R.id.fzlj).performClick();
		assertEquals(WarningDetailActivity.url, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		board.findViewById(R.id.wechat).performClick();
		// The share service keeps the last platform and content it was asked to share; the share
		// log reaches the server asynchronously.
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share", null);
		assertEquals(SHARE_MEDIA.WEIXIN, share.lastMedia);
		assertEquals(TITLE, share.shareContent.title);
		assertEquals(WarningDetailActivity.url, share.shareContent.targetUrl);
		until(() -> !Newsroom.logs("app/share/doshare").isEmpty());
		assertEquals("WEIXIN", Newsroom.logs("app/share/doshare").get(0).getString("type"));
	}

	@Test
	public void collectUnderATag() {
		MainActivity2 main = home();
		WarningDetailActivity detail = open(main, 2);
		// The button reads 收藏 until the article is collected, and 已收藏 after.
		assertEquals("收藏", text(detail, R.id.detail_collect));
		click(detail, R.id.detail_collect);
		ListView tags = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		until(() -> tags.getAdapter().getCount() == 3);
		// Picks the second of three tags by passing its view, then confirms with the dialog's
		// finish button.
		tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
		toastSays("收藏成功");
		assertEquals("已收藏", text(detail, R.id.detail_collect));

		click(main, R.id.tab_collect);
		View page = main.findViewById(R.id.fragmentcontainer);
		// The collect tab shows the article in row 1, with the chosen tag's label 重要 in its
		// lockfav view.
		until(() -> page.findViewById(R.id.xListView) != null && ((ListView) page.findViewById(R.id.xListView)).getAdapter().getCount() == 3);
		ListView favourites = (ListView) page.findViewById(R.id.xListView);
		View row = favourites.getAdapter().getView(1, null, favourites);
		assertEquals(TITLE, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("重要", ((TextView) row.findViewById(R.id.lockfav)).getText().toString());
	}

	/** 转发 sends private letters, so it shows the trial notice; the forward job is tested behind it. */
	@Test
	public void forwardShowsTheTrialNoticeAndBehindItColleaguesGetTheArticle() {
		MainActivity2 main = home();
		WarningDetailActivity detail = open(main, 2);
		click(detail, R.id.detail_forward);
		MainScreens.inDialog("该账户是体验账号，私信功能暂不开放。", "确定");
		// The trial notice blocks forwarding: after 确定 no activity has started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Friends are polled from the server into the local FriendDao, two in group g1 for
		// zhangsan, before the choice screen can list them.
		PrivateLetterTest.poll();
		until(() -> new FriendDao(detail).findFriends("zhangsan", "g1").size() == 2);
		// The choice screen is opened directly, skipping the notice, with title, note and docid
		// extras.
		Intent forward = new Intent(detail, MoreFriendsChoiceActivity.class).putExtra("doctitle", TITLE)
				.putExtra("inputstr", "请尽快核实").putExtra("docid", 1101);
		MoreFriendsChoiceActivity choice = Robolectric.buildActivity(MoreFriendsChoiceActivity.class, forward).setup().get();
		GridView friends = (GridView) choice.findViewById(R.id.friend_gridview);
		until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
		friends.performItemClick(null, 0, 0);
		friends.performItemClick(null, 1, 1);
		click(choice, R.id.commit_select_friend);
		toastSays("发送成功");
		for (String colleague : new String[] { "lisi", "zhaoliu" }) {
			until(() -> Newsroom.lettersTo(colleague).size() > 0);
			List<JSONObject> letters = Newsroom.lettersTo(colleague);
			// Each colleague's newest letter carries the forward as JSON in msg, holding the
			// title, the note as msg, and the docid.
			JSONObject ref = JSON.parseObject(letters.get(letters.size() - 1).getString("msg"));
			assertEquals(TITLE, ref.getString("title"));
			assertEquals("请尽快核实", ref.getString("msg"));
			assertEquals(1101, ref.getIntValue("docid"));
		}
	}
}
