package com.tordafen.yq.page.sentiment;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.warning.WarningDetailActivity;

import standin.Newsroom;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** Main screen's search: an empty box is refused, no match shows the empty view, a keyword lists the matching articles newest first with no more to load; a row opens the article. */
	@Test
	public void keywordFindsArticlesAndARowOpensTheArticle() {
		SentimentRecallActivity search = openSearch();
		click(search, R.id.gc_info_but);
		toastSays("关键字不能为空");
		search(search, "没有这样的文章", 0);
		until(() -> search.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, results(search).getVisibility());
		search(search, "暴雨", 4);
		assertEquals("[暴雨过后农田排涝有序推进, 暴雨致部分路段积水 交警发布绕行提示, 【预警】网传暴雨致水库决堤系谣言, 暴雨预警升级为橙色]",
				cells(results(search), R.id.title).toString());
		assertEquals("农业农村局", cells(results(search), R.id.laiyuan).get(0));
		assertEquals(View.GONE, footer(search).getVisibility());

		AbsListView list = results(search);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WarningDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1016, opened.getIntExtra("docid", 0));
	}

	/** Pages of 10: the footer loads the next, a pull shows page 1 again, a page that failed comes on the next tap, a short page ends the list. */
	@Test
	public void resultsComePageByPage() {
		SentimentRecallActivity search = openSearch();
		// The app only refuses an empty box; the server trims the keyword, so a space matches all 32 articles of g1.
		search(search, " ", 10);
		footer(search).performClick();
		until(() -> rows(search) == 20);
		List<String> page2 = cells(results(search), R.id.title).subList(10, 20);
		pull(results(search));
		until(() -> rows(search) == 10);
		Newsroom.down();
		footer(search).performClick();
		toastSays("网络异常，请检查网络连接");
		Newsroom.back();
		assertEquals("查看更多", ((TextView) footer(search)).getText().toString());
		for (int n : new int[] { 20, 30, 32 }) {
			assertEquals(View.VISIBLE, footer(search).getVisibility());
			footer(search).performClick();
			until(() -> rows(search) == n);
			if (n == 20) assertEquals(page2, cells(results(search), R.id.title).subList(10, 20));
		}
		assertEquals(View.GONE, footer(search).getVisibility());
	}

	/** Turning the screen with results shown makes the screen again (it shows the keywords) without a crash. */
	@Test
	public void screenTurnsWithResultsShown() {
		Screens.loginZhangsan();
		ActivityController<SentimentRecallActivity> screen = Robolectric.buildActivity(SentimentRecallActivity.class).setup();
		search(screen.get(), "暴雨", 4);
		screen.recreate();
		until(() -> grid(screen.get()) != null);
		Screens.settle();
		assertEquals("[暴雨]", cells(grid(screen.get()), R.id.textview).toString());
	}

	/** Past keywords newest first; back from results shows them alone; a tap fills the box; long press deletes. */
	@Test
	public void historyListsKeywordsAndDeletesTheChosenOnes() {
		SentimentRecallActivity search = openSearch();
		for (String k : new String[] { "暴雨", "开", "预警" }) {
			search(search, k, -1);
			search.onBackPressed();
			until(() -> grid(search) != null);
		}
		assertEquals(1, ((ViewGroup) search.findViewById(R.id.fragmentContainer)).getChildCount());
		assertEquals("[预警, 开, 暴雨]", cells(grid(search), R.id.textview).toString());

		type(search, R.id.edit, "");
		grid(search).performItemClick(null, 2, 2);
		until(() -> text(search, R.id.edit).equals("暴雨"));

		longPress(search, 0, "删除此条");
		assertEquals("[开, 暴雨]", cells(grid(search), R.id.textview).toString());
		longPress(search, 1, "删除此条");
		assertEquals("[开]", cells(grid(search), R.id.textview).toString());
		assertEquals("开,", search.getSharedPreferences("history_strs", Context.MODE_PRIVATE).getString("history", null));
		longPress(search, 0, "清空全部");
		assertEquals(0, grid(search).getAdapter().getCount());
		assertFalse(search.getSharedPreferences("history_strs", Context.MODE_PRIVATE).contains("history"));
	}

	private static SentimentRecallActivity openSearch() {
		click(Screens.loginZhangsan(), R.id.main_search);
		return next(SentimentRecallActivity.class);
	}

	/** Types the keyword, searches and waits for that many rows (any rows when negative). */
	private static void search(SentimentRecallActivity search, String keyword, int rows) {
		type(search, R.id.edit, keyword);
		click(search, R.id.gc_info_but);
		until(() -> results(search) != null && (rows < 0 ? rows(search) > 0 : rows(search) == rows));
	}

	private static AbsListView results(SentimentRecallActivity search) {
		return (AbsListView) search.findViewById(R.id.xListView);
	}

	private static AbsListView grid(SentimentRecallActivity search) {
		return (AbsListView) search.findViewById(R.id.lishijiansuo);
	}

	private static int rows(SentimentRecallActivity search) {
		return ((HeaderViewListAdapter) results(search).getAdapter()).getWrappedAdapter().getCount();
	}

	/** The text of one view of every row, as the adapter draws it. */
	private static List<String> cells(AbsListView list, int id) {
		ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	/** The "查看更多" text below the results. */
	private static View footer(SentimentRecallActivity search) {
		AbsListView list = results(search);
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** Drags the list down from its top and lets go. */
	private static void pull(AbsListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 400; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Long-presses a history cell and picks the context menu entry. */
	private static void longPress(SentimentRecallActivity search, int position, String entry) {
		AbsListView grid = grid(search);
		grid.showContextMenuForChild(grid.getChildAt(position));
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < menu.getCount(); i++)
			if (entry.equals(menu.getAdapter().getItem(i).toString())) menu.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
