/*
 * Tests the private letter screens: the inbox list, a conversation with one friend, and the poller
 * service that stores letters and friends. The static helpers drive them. poll runs one start of
 * HttpUpdateLetterService, unread reads LetterCountDao, started takes the next started intent,
 * open builds PrivateLetterActivity for a friend, and rows reads the conversation's texts through
 * its adapter. Tests log in, place letters on the server through Newsroom, then poll or page and
 * wait for the expected rows.
 */
package com.tordafen.yq.page.privateletter;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.*;
import android.widget.*;


import com.nfmedia.yq.R;
import com.tordafen.yq.dao.*;
import com.tordafen.yq.friendselectbook.SelectFriendActivity;
import com.tordafen.yq.page.LoginActivity;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.service.HttpUpdateLetterService;
import com.tordafen.yq.page.warning.WarningDetailActivity;
import com.tordafen.yq.utils.SerializableMap;

import standin.Newsroom;

/** The letter screens, started directly after a real login (the trial notice keeps users out of them). */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

	@Before
	public void server() throws Exception {
		freshServer();
	}

	/** One run of the letter poller, as the main screen starts it. */
	public static void poll() {
		// create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand
		// once each, which counts as one poll.
		Robolectric.buildService(HttpUpdateLetterService.class).create().startCommand(0, 1);
	}

	static int unread(String friend) {
		// A new DAO is built on each call, so it reads whatever the poller last stored for that
		// friend.
		return new LetterCountDao(RuntimeEnvironment.getApplication()).getUnreadCount(friend);
	}

	/** The next screen the app starts (its intent), which must be of this class. */
	static Intent started(Class<?> screen) {
		// A one-element array lets the lambda keep the intent it found. Each check takes the next
		// started intent in order, so a different screen started first fails the class assertion.
		Intent[] i = new Intent[1];
		until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	static PrivateLetterActivity open(String name, String truename) {
		// The friend goes in as a SerializableMap extra named map, with the keys friendName and
		// friendtruename.
		Map<String, Object> map = new HashMap<>();
		map.put("friendName", name);
		map.put("friendtruename", truename);
		SerializableMap extra = new SerializableMap();
		extra.setMap(map);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class).putExtra("map", extra);
		return Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
	}

	static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts of the conversation's rows, top to bottom. */
	static List<String> rows(PrivateLetterActivity chat) {
		List<String> out = new ArrayList<>();
		// An empty list is returned until the fragment has built its list view, so a waiting
		// condition can keep asking.
		if (chat.fragment.mListView == null) return out;
		// Rows come from the wrapped adapter of the HeaderViewListAdapter. A row with user_content
		// is read from there, otherwise friend_content is read.
		ListAdapter a = ((HeaderViewListAdapter) chat.fragment.mListView.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, chat.fragment.mListView);
			out.add(cell(row, row.findViewById(R.id.user_content) != null ? R.id.user_content : R.id.friend_content));
		}
		return out;
	}

	@Test
	public void inboxShowsEachFriendsLatestLetterWithItsBadgeAndRefreshes() throws Exception {
		loginZhangsan();
		poll();
		// The wait covers both the unread count and the two friends of group g1, which the poll
		// writes.
		until(() -> unread("lisi") == 1 && new FriendDao(RuntimeEnvironment.getApplication()).findFriends("zhangsan", "g1").size() == 2);
		PrivateLetterListActivity inbox = Robolectric.buildActivity(PrivateLetterListActivity.class).setup().get();
		until(() -> inbox.friend_list.getAdapter() != null);
		ListView list = inbox.friend_list;
		assertEquals(1, list.getAdapter().getCount()); // 赵六 has no letter yet
		View row = list.getAdapter().getView(0, null, list);
		// The seed time is parsed in GMT+8 and the expected text is formatted in the default zone.
		SimpleDateFormat seed = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		seed.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(seed.parse("2024-06-12 09:00")), cell(row, R.id.tv_time));
		assertEquals(Arrays.asList("李四", "今天的预警信息请关注一下。", "1"),
				Arrays.asList(cell(row, R.id.friend_name), cell(row, R.id.msg_details), cell(row, R.id.pop_num)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.pop_ly).getVisibility());

		click(inbox, R.id.select_friends);
		started(SelectFriendActivity.class);

		// Tapping the row starts the chat intent, and a controller built from that intent plays
		// the opened conversation. Destroying it leaves the inbox to refresh.
		list.performItemClick(row, 0, 0);
		ActivityController<PrivateLetterActivity> chat = Robolectric.buildActivity(PrivateLetterActivity.class,
				started(PrivateLetterActivity.class)).setup();
		assertEquals("李四", text(chat.get(), R.id.above_title));
		until(() -> rows(chat.get()).size() == 2);
		chat.pause().stop().destroy();

		// read: the 5 s refresh hides the badge and shows my reply, the latest of the pair
		until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.pop_ly).getVisibility() == View.INVISIBLE);
		View read = list.getAdapter().getView(0, null, list);
		assertEquals("收到，已经在跟进。", cell(read, R.id.msg_details));

		// a new letter brings the badge back, also on a recycled row
		Newsroom.send("lisi", "zhangsan", "下午三点碰头");
		poll();
		until(() -> "下午三点碰头".equals(cell(list.getAdapter().getView(0, null, list), R.id.msg_details)));
		View again = list.getAdapter().getView(0, read, list);
		assertEquals(View.VISIBLE, again.findViewById(R.id.pop_ly).getVisibility());
		assertEquals("1", cell(again, R.id.pop_num));
	}

	@Test
	public void conversationShowsThePairOldestFirstPagesBothWaysAndLettersThatArrive() {
		loginZhangsan();
		// Twelve letters are added to the pair's two, and the first page shows the newest ten, 第3封
		// to 第12封, oldest first.
		for (int i = 1; i <= 12; i++) Newsroom.send("lisi", "zhangsan", "第" + i + "封");
		PrivateLetterActivity chat = open("lisi", "李四");
		assertEquals("李四", text(chat, R.id.above_title));
		until(() -> rows(chat).size() == 10);
		assertEquals("第3封", rows(chat).get(0));
		assertEquals("第12封", rows(chat).get(9));

		chat.fragment.onRefresh(); // pull down: older letters on top
		// Pulling down adds four older letters, the pair's two and 第1封, 第2封, giving 10 + 4 = 14
		// rows.
		until(() -> rows(chat).size() == 14);
		assertEquals(Arrays.asList("今天的预警信息请关注一下。", "收到，已经在跟进。", "第1封"), rows(chat).subList(0, 3));

		Newsroom.send("lisi", "zhangsan", "第13封");
		chat.fragment.onLoadMore(); // pull up: newer letters at the bottom
		// Pulling up appends only the letter sent after the last row, giving 15.
		until(() -> rows(chat).size() == 15);
		assertEquals("第13封", rows(chat).get(14));

		// a shared article arrives through the poller while the conversation is open: shown and read
		Newsroom.send("lisi", "zhangsan", "{\"docid\":1002,\"msg\":\"请看这篇\",\"title\":\"暴雨预警升级为橙色\"}");
		poll();
		until(() -> rows(chat).size() == 16);
		assertEquals("暴雨预警升级为橙色", rows(chat).get(15));
		// The poller stored this letter while the conversation was open, yet the unread count is
		// 0.
		assertEquals(0, unread("lisi"));
		ListAdapter a = ((HeaderViewListAdapter) chat.fragment.mListView.getAdapter()).getWrappedAdapter();
		a.getView(15, null, chat.fragment.mListView).findViewById(R.id.content_zone).performClick();
		assertEquals(1002, started(WarningDetailActivity.class).getIntExtra("docid", 0));

		click(chat, R.id.above_back);
		assertTrue(chat.isFinishing());
	}

	/** Pull up fetches every newer letter of the pair, oldest first, even when another friend's letter is newer. */
	@Test
	public void pullUpShowsEveryNewerLetterInOrder() {
		loginZhangsan();
		PrivateLetterActivity chat = open("lisi", "李四");
		until(() -> rows(chat).size() == 2);
		String text = "请把 title、msg 和 docid 三栏都填上"; // a plain letter naming the share words, sent from another device
		Newsroom.send("zhangsan", "lisi", text);
		Newsroom.send("zhaoliu", "zhangsan", "赵六的信");
		poll();
		// Waiting for the other friend's unread letter makes sure the poll has finished. That
		// letter is newer than the pair's latest one at the time.
		until(() -> unread("zhaoliu") == 1);
		List<String> expected = new ArrayList<>(Arrays.asList("今天的预警信息请关注一下。", "收到，已经在跟进。", text));
		for (int i = 1; i <= 12; i++) {
			Newsroom.send("lisi", "zhangsan", "第" + i + "封");
			expected.add("第" + i + "封");
		}
		// The first pull up shows 12 rows: the 2 already shown plus the next 10, starting with the
		// text sent from the other device. The second pull adds the last 3, for 15.
		chat.fragment.onLoadMore();
		until(() -> rows(chat).size() == 12);
		assertEquals(expected.subList(0, 12), rows(chat));
		chat.fragment.onLoadMore();
		until(() -> rows(chat).size() == 15);
		assertEquals(expected, rows(chat));
	}

	@Test
	public void sentLetterShowsAtTheBottomAndReachesTheOtherAccount() throws Exception {
		loginZhangsan();
		PrivateLetterActivity chat = open("lisi", "李四");
		until(() -> rows(chat).size() == 2);
		click(chat, R.id.fun_btn);
		toastSays("发送内容不能为空");

		Thread.sleep(1100); // taps less than 1 s apart count as one
		type(chat, R.id.input, "明天上午开会");
		click(chat, R.id.fun_btn);
		until(() -> rows(chat).size() == 3);
		assertEquals("明天上午开会", rows(chat).get(2));
		// The input box is emptied once the letter is sent.
		assertEquals("", text(chat, R.id.input));
		// The pair's letters from the sender's side on the server are the earlier reply and the
		// new letter.
		assertEquals(Arrays.asList("收到，已经在跟进。", "明天上午开会"), Newsroom.between("zhangsan", "lisi"));

		// logged in elsewhere: nothing is sent or shown, and the app returns to the login screen
		Newsroom.endSessions();
		Thread.sleep(1100);
		type(chat, R.id.input, "还在吗");
		click(chat, R.id.fun_btn);
		toastSays("您的账号已在其他设备登录，您已被迫下线");
		next(LoginActivity.class);
		assertEquals(3, rows(chat).size());
		// Three rows and still two letters on the server: the refused letter was neither stored
		// nor shown.
		assertEquals(2, Newsroom.between("zhangsan", "lisi").size());
	}

	@Test
	public void pollerStartedByTheMainScreenStoresLettersAndFriendsAndShowsTheDot() {
		MainActivity2 main = loginZhangsan();
		// The dot is the view after tab_me in its parent, and it stays hidden until the poller
		// finds an unread letter.
		View dot = ((ViewGroup) main.findViewById(R.id.tab_me).getParent()).getChildAt(1);
		assertEquals(View.GONE, dot.getVisibility());
		Intent[] service = new Intent[1];
		// The service is built from the very intent the main screen started, so it runs with that
		// start's extras.
		until(() -> (service[0] = shadowOf(main.getApplication()).getNextStartedService()) != null
				&& HttpUpdateLetterService.class.getName().equals(service[0].getComponent().getClassName()));
		Robolectric.buildService(HttpUpdateLetterService.class, service[0]).create().startCommand(0, 1);
		until(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(1, unread("lisi"));
		List<String> friends = new ArrayList<>();
		new FriendDao(main).findFriends("zhangsan", "g1").forEach(f -> friends.add(f.getTruename()));
		// The friends of group g1 come back in this order.
		assertEquals(Arrays.asList("李四", "赵六"), friends);
	}
}
