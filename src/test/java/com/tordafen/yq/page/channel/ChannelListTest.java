/*
 * Tests the channel article lists: the channel screen started on its own, the home grid's channel
 * with its local article store, and the warning tab. Helpers read rows through the list adapter,
 * whose first position is the pull header and last the load-more footer, so article i sits at
 * adapter position i + 1. Paging is driven by tapping the footer and refreshing by a made-up
 * downward drag, each followed by a wait for the reply. The last test takes the server down and
 * changes the AES key to show how lists recover or stop.
 */
package com.tordafen.yq.page.channel;

import static com.tordafen.yq.Screens.settle;
import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.app.util.AesUtils;
import com.tordafen.yq.Screens;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.warning.WarningDetailActivity;

import standin.Newsroom;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** Article rows shown (the pull header and the load-more footer left out). */
	public static int rows(ListView list) {
		// For 10 articles the adapter counts 12; subtracting two drops header and footer, so an
		// empty list gives 0.
		return list.getAdapter().getCount() - 2;
	}

	public static String rowText(ListView list, int i, int id) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
		// off screen can be read too.
		return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(id)).getText().toString();
	}

	public static void tapRow(ListView list, int i) {
		// Uses the shifted adapter position, the one the list reports to its listener for article
		// i.
		list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, 0);
	}

	/** "查看更多" under the list. */
	static View footer(ListView list) {
		// The footer is the adapter's last view; the test reads its first child's visibility to
		// know whether loading more is offered.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	static void loadMore(ListView list) {
		// Fails at once if the footer is hidden, rather than clicking a view the user cannot see.
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		footer(list).performClick();
	}

	/** Drags the list down from its top and lets go. */
	static void pullDown(ListView list) {
		// Down at y 10, seven moves in 60-pixel steps from 40 to 400, then up at 400.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 60) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** Logged in, with the channel menu loaded. */
	public static MainActivity2 home() {
		// Two cells in the home grid mean the menu reply has been applied.
		MainActivity2 main = loginZhangsan();
		until(() -> main.findViewById(R.id.home_grid) != null && ((GridView) main.findViewById(R.id.home_grid)).getCount() == 2);
		return main;
	}

	/** Started as the exclusive grid starts it. */
	static ActivityController<ChannelListActivityV26> openChannel(Context from, int id, String name) {
		Intent intent = new Intent(from, ChannelListActivityV26.class);
		// The id goes in as an Integer, so the screen can read it with getIntExtra.
		intent.putExtra("channelid", Integer.valueOf(id));
		intent.putExtra("channelname", name);
		intent.putExtra("showtype", "1");
		return Robolectric.buildActivity(ChannelListActivityV26.class, intent).setup();
	}

	static ChannelListActivity openFromHome(MainActivity2 main) {
		GridView grid = (GridView) main.findViewById(R.id.home_grid);
		// Clicking the first cell opens the channel screen that keeps a local store.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return next(ChannelListActivity.class);
	}

	@Test
	public void channelListPagesRefreshesOpensArticlesAndReportsTheVisit() throws Exception {
		ActivityController<ChannelListActivityV26> screen = openChannel(home(), 102, "今日要闻");
		ChannelListActivityV26 channel = screen.get();
		ListView list = (ListView) channel.findViewById(R.id.xListView);
		// The first page holds 10 articles.
		until(() -> rows(list) == 10);
		assertEquals("今日要闻", text(channel, R.id.listtitle));
		assertEquals("城市马拉松报名火爆", rowText(list, 0, R.id.title));
		// The seed time is in GMT+8 and the row shows it in the default zone as MM-dd HH:mm, so
		// the expected text is formatted the same way instead of fixed.
		SimpleDateFormat seed = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		seed.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(seed.parse("2024-06-13 08:00")), rowText(list, 0, R.id.time));
		// Position 1 is article 0, which has a picture; position 2, article 1, has none.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.picture).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.picture).getVisibility());

		// Pages go 10 then 20; the pull resets to the first 10; two more loads give 20 and 25; one
		// further load finds nothing and toasts, leaving 25.
		loadMore(list);
		until(() -> rows(list) == 20);
		pullDown(list);
		until(() -> rows(list) == 10);
		// n is 20 then 25; shown copies it because the lambda needs an effectively final value.
		for (int n = 20; n <= 25; n += 5) {
			loadMore(list);
			int shown = n;
			until(() -> rows(list) == shown);
		}
		loadMore(list);
		toastSays("已加载全部数据");
		assertEquals(25, rows(list));

		// Article 24, the last row, puts doc 1001 and its channel into the detail intent.
		tapRow(list, 24);
		Intent detail = shadowOf(channel).getNextStartedActivity();
		assertEquals(WarningDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1001, detail.getIntExtra("docid", 0));
		assertEquals(102, detail.getIntExtra("channelid", 0));

		click(channel, R.id.back_gcinteraction);
		assertTrue(channel.isFinishing());
		// Ending the lifecycle sends the visit log: one entry must reach the server, carrying the
		// channel name.
		screen.pause().stop().destroy();
		until(() -> Newsroom.logs("app/log/channel").size() == 1);
		assertEquals("今日要闻", Newsroom.logs("app/log/channel").get(0).getString("channelname"));
	}

	@Test
	public void homeChannelStoresArticlesPagesThemAndWorksOffline() {
		MainActivity2 main = home();
		ChannelListActivity channel = openFromHome(main);
		ListView list = (ListView) channel.findViewById(R.id.xListView);
		// The first open stores the fetched articles and toasts how many arrived.
		toastSays("为您更新了10篇文章");
		assertEquals("今日要闻", text(channel, R.id.listtitle));
		until(() -> rows(list) == 10);
		loadMore(list);
		until(() -> rows(list) == 20);
		loadMore(list);
		until(() -> rows(list) == 25);
		// After the last page the footer hides itself.
		assertEquals(View.GONE, footer(list).getVisibility());
		// Having shown them, the store counts no unread articles for channel 102.
		assertEquals(0, new ArticleDao(channel).countUnread(102));
		click(channel, R.id.back_gcinteraction);
		assertTrue(channel.isFinishing());

		// Again: nothing new on the server; the stored articles page by page.
		int toasts = ShadowToast.shownToastCount();
		// An unchanged toast count when reopened shows no update toast appeared, since nothing was
		// new.
		ListView again = (ListView) openFromHome(main).findViewById(R.id.xListView);
		until(() -> rows(again) == 10);
		assertEquals(toasts, ShadowToast.shownToastCount());
		loadMore(again);
		until(() -> rows(again) == 20);
		// The pull finds nothing new, toasts so, and resets to the first 10 stored rows.
		pullDown(again);
		toastSays("暂无新数据");
		until(() -> rows(again) == 10);

		// With no active network the screen fills from the store at once.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView offline = (ListView) openFromHome(main).findViewById(R.id.xListView);
		assertEquals(10, rows(offline));
		assertEquals("城市马拉松报名火爆", rowText(offline, 0, R.id.title));
	}

	@Test
	public void warningTabPagesTheWarningChannel() {
		MainActivity2 main = home();
		click(main, R.id.tab_warning);
		ListView list = (ListView) main.findViewById(R.id.xListView);
		until(() -> rows(list) == 3);
		assertEquals(View.GONE, main.findViewById(R.id.back_gcinteraction).getVisibility());
		assertEquals("【预警】景区门票涨价引发讨论", rowText(list, 0, R.id.title));
		loadMore(list);
		toastSays("已加载全部数据");
		pullDown(list);
		until(() -> rows(list) == 3);
		tapRow(list, 2);
		assertEquals(1101, next(WarningDetailActivity.class).getIntent().getIntExtra("docid", 0));
	}

	/** A failed first load offers a retry; load-more on an empty list; a refused update closes the spinner and ends the pull. */
	@Test
	public void failuresAndEmptyLists() {
		MainActivity2 main = home();
		// With requests failing, the first load hides the list and shows the empty layout with its
		// retry text.
		Newsroom.down();
		ChannelListActivityV26 failed = openChannel(main, 104, "专属报告").get();
		toastSays("网络异常，请检查网络连接");
		ListView failedList = (ListView) failed.findViewById(R.id.xListView);
		assertEquals(View.GONE, failedList.getVisibility());
		TextView retry = (TextView) ((ViewGroup) failed.findViewById(R.id.emptylayout)).getChildAt(1);
		assertEquals("网络异常，点击屏幕重新加载", retry.getText().toString());
		Newsroom.back();
		// Tapping the empty layout retries once the server is back; channel 104 then shows one
		// article.
		click(failed, R.id.emptylayout);
		until(() -> rows(failedList) == 1);
		assertEquals(View.VISIBLE, failedList.getVisibility());

		// A withdrawn channel loads empty with the all-loaded toast; reset clears the toast record
		// so the next check cannot pass on the earlier toast.
		Newsroom.withdraw(104);
		ListView empty = (ListView) openChannel(main, 104, "专属报告").get().findViewById(R.id.xListView);
		toastSays("已加载全部数据");
		ShadowToast.reset();
		loadMore(empty);
		toastSays("已加载全部数据");
		// The same for channel 101 behind the warning tab.
		Newsroom.withdraw(101);
		click(main, R.id.tab_warning);
		toastSays("已加载全部数据");
		ShadowToast.reset();
		loadMore((ListView) main.findViewById(R.id.xListView));
		toastSays("已加载全部数据");
		settle();

		// The server cannot read the request (another key): the update is refused.
		AppContext.context().saveAesKey(AesUtils.generateKey());
		// With a key the server cannot use, the home channel still closes its progress dialog and
		// the pull still ends.
		click(main, R.id.tab_home);
		ChannelListActivity refused = openFromHome(main);
		until(() -> !refused.progressDialog.isShowing());
		ListView refusedList = (ListView) refused.findViewById(R.id.xListView);
		pullDown(refusedList);
		// Position 0 is the header; its text going back to the pull prompt shows the refresh
		// ended.
		until(() -> ((TextView) refusedList.getAdapter().getView(0, null, refusedList)).getText().toString().startsWith("下拉刷新"));
	}
}
