/*
 * Drives the main screen after logging in through the real screens. The tests cover each tab's
 * page, taps made before their answers arrive, the two-press back exit, the title bar buttons, and
 * the notices for a missing warning channel and a refused menu. The per-test reset and shared
 * steps come from MainScreens.
 */
package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import android.os.Looper;

import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.yq.page.sentiment.SentimentRecallActivity;
import com.tordafen.yq.page.user.AboutUsActivity;

import standin.Newsroom;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainScreens {

	@Test
	public void tabsShowTheirPages() {
		MainActivity2 main = loginZhangsan();
		homeShows(main, "今日要闻", "本地动态");
		click(main, R.id.tab_warning);
		waitFor(main, "【预警】景区门票涨价引发讨论");
		waitFor(main, "【预警】网传暴雨致水库决堤系谣言");
		click(main, R.id.tab_exclusive);
		waitFor(main, "专属频道正在定制中");
		click(main, R.id.tab_collect);
		waitFor(main, "待办");
		// both private-letter entries show the trial notice and open nothing
		click(main, R.id.tab_letter);
		click(main, R.id.select_friends);
		inDialog("该账户是体验账号，私信功能暂不开放。", "确定");
		click(main, R.id.tab_me);
		click(main, R.id.my_sms);
		inDialog("该账户是体验账号，私信功能暂不开放。", "确定");
		// Neither private-letter entry recorded a screen start.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tabsChosenBeforeTheirAnswersArriveKeepTheirPages() {
		MainActivity2 main = loginZhangsan();
		homeShows(main, "今日要闻", "本地动态");
		synchronized (StandInServer.class) {
			// the server answers the favourites' tags and the Me tab's version and count only after these taps
			click(main, R.id.tab_collect);
			click(main, R.id.tab_home);
			click(main, R.id.tab_me);
			click(main, R.id.tab_home);
		}
		// Waits for every held request and runs its callback, so the late answers land while the
		// home tab is selected. Home must still show afterwards.
		settle();
		homeShows(main, "今日要闻", "本地动态");
		click(main, R.id.tab_collect);
		waitFor(main, "待办");
		click(main, R.id.tab_me);
		waitFor(main, "138******001");
		click(main, R.id.tab_home);
		homeShows(main, "今日要闻", "本地动态");
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity2 main = loginZhangsan();
		back(main);
		toastSays("再按一次退出程序");
		// 2100 ms passes the two-second window, so the first press's hint expires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(main);
		assertFalse("the hint was reset, so this press only shows it again", main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		// Advancing past the window again lets delayed work from these presses run within this
		// test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	@Test
	public void searchAndAboutOpenFromTheTitleBar() {
		MainActivity2 main = loginZhangsan();
		click(main, R.id.main_search);
		// next consumes the search start, so the about start is the next one recorded.
		next(SentimentRecallActivity.class);
		click(main, R.id.main_about);
		next(AboutUsActivity.class);
	}

	@Test
	public void noWarningChannelAndAFailedMenuShowTheirNotices() {
		// Removes group g1's warning channel from the server data before login.
		Newsroom.dropChannels("g1", "warning");
		MainActivity2 main = loginZhangsan();
		homeShows(main, "今日要闻", "本地动态");
		click(main, R.id.tab_warning);
		waitFor(main, "无预警数据！");

		// the account is no longer in the stored institution: the server refuses its menu
		AppContext.context().setGroupCode("g2");
		// A new main screen reads the stored group code g2 when it loads its menu.
		waitFor(Robolectric.buildActivity(MainActivity2.class).setup().get(), "菜单加载失败，请退出重试！");
	}
}
