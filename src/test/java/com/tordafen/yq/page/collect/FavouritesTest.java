/*
 * Tests favourites on the favourites tab and on the list opened from the me tab: the tag bar,
 * paging and refresh, swipe deletion, and the tag dialog that sets and manages tags. collect
 * creates favourites directly on the server with an encrypted request, then the screens are opened
 * and read. Readers go through the list adapter or the radio group's children, and the tag dialog
 * is found as the latest dialog that still shows. Gestures are built from motion events, and the
 * main looper is idled after each one so the list reacts before the next check.
 */
package com.tordafen.yq.page.collect;

import static com.tordafen.yq.Screens.click;
import static com.tordafen.yq.Screens.next;
import static com.tordafen.yq.Screens.toastSays;
import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.Screens;

import standin.Newsroom;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.entity.ReqCollect;
import com.tordafen.yq.page.tag.CollectTagDialog;
import com.tordafen.yq.page.warning.WarningDetailActivity;

/** Favourites of zhangsan (tags 重要, 待办; the seed has no favourites) from the favourites tab and the "me" tab's row. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Titles of documents 1001 to 1003, the ones most tests collect.
	 */
	static final String T1001 = "全市防汛工作会议召开", T1002 = "暴雨预警升级为橙色", T1003 = "地铁三号线延长段开通";

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** Logs in and waits for the home grid (the menu reply has then been handled). */
	static MainActivity2 main() {
		MainActivity2 main = Screens.loginZhangsan();
		until(() -> main.findViewById(R.id.home_grid) != null);
		return main;
	}

	/** Collects an article as the tag dialog does: doFavorite, opertype false. */
	static void collect(int docid, String tag) throws Exception {
		// The JSON is AES-encrypted with the key saved at login and sent as p with the device
		// uuid, so a login must come first.
		ReqCollect req = new ReqCollect();
		req.setDocid(docid);
		req.setTagname(tag);
		req.setUsername(AppContext.context().getAccuntName());
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", AesUtils.encrypt(GsonHelper.toJson(req), AppContext.context().getAeskey()));
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		String[] reply = new String[1];
		new HttpUtils().send(HttpMethod.POST, ApiUrls.doFavoriteUrl, params, new RequestCallBack<String>() {
			// A failure stores its message, so the wait below ends and the assertion fails with
			// that text.
			public void onSuccess(ResponseInfo<String> info) { reply[0] = info.result; }
			public void onFailure(HttpException error, String msg) { reply[0] = msg; }
		});
		until(() -> reply[0] != null);
		// Passes only on a status 200 reply.
		assertTrue(reply[0], reply[0].contains("\"status\":200"));
	}

	static MyCollectionListActivity openFavourites(MainActivity2 main) {
		// Goes through the me tab's row, then waits for the tag bar, which fills from the server's
		// reply.
		click(main, R.id.tab_me);
		click(main, R.id.my_collection);
		MyCollectionListActivity favs = next(MyCollectionListActivity.class);
		until(() -> bar(favs).size() > 0);
		return favs;
	}

	static List<String> bar(Activity screen) {
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.rg_tag);
		List<String> names = new ArrayList<>();
		// Button texts in bar order.
		for (int i = 0; i < group.getChildCount(); i++) names.add(((TextView) group.getChildAt(i)).getText().toString());
		return names;
	}

	static void tapTag(Activity screen, String name) {
		((RadioGroup) screen.findViewById(R.id.rg_tag)).getChildAt(bar(screen).indexOf(name)).performClick();
	}

	/** The texts of view id in the rows the list draws, in order. */
	static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<>();
		// Checks the adapter each pass so it can be polled before the list has one; rows lacking
		// the view, such as header and footer, are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.xListView);
	}

	static void showsTitles(Activity screen, String... titles) {
		// Waits until the titles match in order; with no titles it waits for an empty list.
		until(() -> list(screen) != null && Arrays.asList(titles).equals(rows(list(screen), R.id.title)));
	}

	static String emptyText(Activity screen) {
		// The empty layout's second child holds its message.
		until(() -> screen.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
		return ((TextView) ((ViewGroup) screen.findViewById(R.id.emptylayout)).getChildAt(1)).getText().toString();
	}

	/** The tag dialog while it shows, else null. */
	static CollectTagDialog dialog() {
		// Yields the dialog only if it is a CollectTagDialog still showing, so until(dialog() !=
		// null) also waits for it to open.
		return ShadowDialog.getLatestDialog() instanceof CollectTagDialog d && d.isShowing() ? d : null;
	}

	static ListView tags() {
		return (ListView) dialog().findViewById(R.id.listView);
	}

	static String text(CollectTagDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** A finger drag over the view from (x0, y0) to (x1, y1). */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Four moves at quarter steps, at times 10 to 40, then up at 50; from x 470 to 10 the
		// moves land at 355, 240, 125 and 10.
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x1, y1, 0));
		// Runs what the gesture posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void swipeLeft(ListView list, View row) {
		// Right to left across the row, 10 px inside each edge and 5 px below its top, in list
		// coordinates.
		drag(list, row.getWidth() - 10, row.getTop() + 5, 10, row.getTop() + 5);
	}

	/** Job 1: tab and "me" row show the tag bar and each tag's favourites; "+" keeps the list; back goes to the main screen. */
	@Test
	public void tagBarAndATagsFavourites() throws Exception {
		MainActivity2 main = main();
		// One favourite tagged, one with a null tag, which rows show as 无.
		collect(1003, "重要");
		collect(1002, null);
		click(main, R.id.tab_collect);
		until(() -> bar(main).equals(List.of("全部", "重要", "待办", "+")));
		// The later collect comes first.
		showsTitles(main, T1002, T1003);
		tapTag(main, "重要");
		showsTitles(main, T1003);
		// The + button opens the tag dialog and keeps the filtered list.
		tapTag(main, "+");
		until(() -> dialog() != null);
		showsTitles(main, T1003);
		dialog().findViewById(R.id.collect_cancel).performClick();
		until(() -> bar(main).size() == 4); // the bar reloads

		MyCollectionListActivity favs = openFavourites(main);
		assertEquals(List.of("全部", "重要", "待办", "+"), bar(favs));
		showsTitles(favs, T1002, T1003);
		// Each row's tag label in row order; the null tag shows as 无.
		assertEquals(List.of("无", "重要"), rows(list(favs), R.id.lockfav));
		tapTag(favs, "重要");
		showsTitles(favs, T1003);
		tapTag(favs, "+");
		until(() -> dialog() != null);
		showsTitles(favs, T1003);
		dialog().findViewById(R.id.collect_cancel).performClick();
		showsTitles(favs, T1002, T1003);

		click(favs, R.id.back_gcinteraction);
		next(MainActivity2.class);
	}

	/** Job 2: newest first, 10 a page, "查看更多" for older, a pull for newer; a row opens the article. */
	@Test
	public void pagesPullAndOpen() throws Exception {
		MainActivity2 main = main();
		// Twelve collected in docid order, so 1012 is newest and 1002 and 1001 are the two oldest.
		for (int docid = 1001; docid <= 1012; docid++) collect(docid, "待办");
		MyCollectionListActivity favs = openFavourites(main);
		until(() -> rows(list(favs), R.id.title).size() == 10);
		assertEquals("医保异地结算范围扩大", rows(list(favs), R.id.title).get(0));
		// After the header and 10 rows, position 11 is the footer.
		View more = ((ViewGroup) list(favs).getAdapter().getView(11, null, list(favs))).getChildAt(0);
		more.performClick();
		until(() -> rows(list(favs), R.id.title).size() == 12);
		assertEquals(List.of(T1002, T1001), rows(list(favs), R.id.title).subList(10, 12));
		// Nothing older remains after 12, so the footer hides.
		assertEquals(View.GONE, more.getVisibility());

		collect(1013, "待办");
		// The drag needs laid-out rows; it pulls from y 5 to 300 at the list's top.
		until(() -> list(favs).getChildCount() > 1);
		drag(list(favs), 50, 5, 50, 300);
		until(() -> rows(list(favs), R.id.title).size() == 13);
		assertEquals("中小学暑期托管服务报名开始", rows(list(favs), R.id.title).get(0));

		// Child 1 is the first row after the header, now the newly collected 1013.
		list(favs).performItemClick(list(favs).getChildAt(1), 1, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WarningDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1013, detail.getIntExtra("docid", 0));
	}

	/** Job 2's other ends: no favourites shows "no data"; a failed load shows the network error and a toast. */
	@Test
	public void emptyAndFailedLists() throws Exception {
		MyCollectionListActivity favs = openFavourites(main());
		// With no favourites the empty layout shows no data.
		assertEquals("暂无数据", emptyText(favs));
		Newsroom.down();
		// With the server down, switching tags reloads and fails.
		tapTag(favs, "重要");
		toastSays("网络异常，请检查网络连接");
		assertEquals("网络异常，点击屏幕重新加载", emptyText(favs));
		assertEquals(View.GONE, list(favs).getVisibility());
	}

	/** Job 3: a swiped row shows "删除"; tapping it drops the row and the server forgets the favourite. */
	@Test
	public void swipeDelete() throws Exception {
		MainActivity2 main = main();
		collect(1001, null);
		collect(1002, null);
		MyCollectionListActivity favs = openFavourites(main);
		showsTitles(favs, T1002, T1001);
		until(() -> list(favs).getChildCount() > 2);
		View row = list(favs).getChildAt(1);
		ArrayList<View> delete = new ArrayList<>();
		row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT); // visible views only
		assertTrue(delete.isEmpty());
		swipeLeft(list(favs), row);
		// After the swipe the delete button shows and is found.
		row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
		delete.get(0).performClick();
		showsTitles(favs, T1001);
		// 重要 has no favourites left, so its list is empty; 全部 still shows the other one.
		tapTag(favs, "重要");
		showsTitles(favs);
		tapTag(favs, "全部");
		until(() -> rows(list(favs), R.id.title).equals(List.of(T1001)));
	}

	/** Job 4: the row's tag label opens the dialog; the chosen tag shows on the row and the tag bar reloads. */
	@Test
	public void setAFavouritesTag() throws Exception {
		MainActivity2 main = main();
		collect(1003, null);
		MyCollectionListActivity favs = openFavourites(main);
		// Waits until the first row is drawn with its tag label.
		until(() -> list(favs).getChildCount() > 1 && list(favs).getChildAt(1).findViewById(R.id.lockfav) != null);
		TextView label = (TextView) list(favs).getChildAt(1).findViewById(R.id.lockfav);
		assertEquals("无", label.getText().toString());
		label.performClick();
		// Three rows: 无 plus the two seed tags.
		until(() -> dialog() != null && rows(tags(), R.id.radioBut).size() == 3);
		CollectTagDialog d = dialog();
		assertEquals("设置标签 确定", text(d, R.id.collect_title) + " " + text(d, R.id.finish));
		((TextView) d.findViewById(R.id.tagedit)).setText("出差");
		d.findViewById(R.id.collect_add).performClick();
		until(() -> rows(tags(), R.id.radioBut).equals(List.of("无", "重要", "待办", "出差")));
		// Position 3 picks the new tag; finish saves it to the favourite and closes the dialog.
		tags().performItemClick(null, 3, 3);
		d.findViewById(R.id.finish).performClick();
		until(() -> !d.isShowing() && rows(list(favs), R.id.lockfav).equals(List.of("出差")));
		until(() -> bar(favs).equals(List.of("全部", "重要", "待办", "出差", "+")));
	}

	/** Job 5: the edit button's dialog checks names, adds, renames, deletes; "确定" only closes it; the bar follows. */
	@Test
	public void manageTags() throws Exception {
		MyCollectionListActivity favs = openFavourites(main());
		click(favs, R.id.edit);
		until(() -> dialog() != null && rows(tags(), R.id.radioBut).size() == 3);
		CollectTagDialog d = dialog();
		assertEquals("设置标签 确定", text(d, R.id.collect_title) + " " + text(d, R.id.finish));
		TextView input = (TextView) d.findViewById(R.id.tagedit), add = (TextView) d.findViewById(R.id.collect_add);
		// Each bad name has its toast: blank, seven characters against a limit of six, and an
		// existing tag.
		String[][] tries = { { " ", "标签不能为空" }, { "一二三四五六七", "标签不能超过6个字" }, { "重要", "标签已存在" } };
		for (String[] t : tries) {
			input.setText(t[0]);
			add.performClick();
			toastSays(t[1]);
			Thread.sleep(1100); // the add button takes one tap a second
		}
		input.setText("出差");
		add.performClick();
		until(() -> rows(tags(), R.id.radioBut).equals(List.of("无", "重要", "待办", "出差")));
		// A successful add clears the input.
		assertEquals("", input.getText().toString());

		// Selecting a tag turns the add button into rename.
		tags().performItemClick(null, 2, 2);
		assertEquals("修改标签", add.getText().toString());
		input.setText("已办");
		add.performClick();
		until(() -> rows(tags(), R.id.radioBut).equals(List.of("无", "重要", "已办", "出差")));

		// The swipe needs a laid-out row; row 1 is 重要, the tag deleted here.
		until(() -> tags().getChildCount() > 1);
		View row = tags().getChildAt(1);
		swipeLeft(tags(), row);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
		row.findViewById(R.id.delete).performClick();
		until(() -> rows(tags(), R.id.radioBut).equals(List.of("无", "已办", "出差")));

		// A tag is selected before finish, yet the dialog just closes and the bar reloads the
		// tags.
		tags().performItemClick(null, 2, 2);
		d.findViewById(R.id.finish).performClick();
		assertFalse(d.isShowing());
		until(() -> bar(favs).equals(List.of("全部", "已办", "出差", "+")));
		click(favs, R.id.edit);
		until(() -> dialog() != null);
		// Reopened, the dialog is back in add mode.
		assertEquals("添加标签", add.getText().toString());
	}
}
