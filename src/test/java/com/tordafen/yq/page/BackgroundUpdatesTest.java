/*
 * Checks the background services the main screen starts. After logging in through the real
 * screens, each test runs one recorded service start itself and waits for its effects. Those
 * effects are home badges plus a notification with a sound, stored unread counts plus a vibrating
 * notification, or, for a disabled account, the login screen with an alert. The notification
 * setting saved before login decides which notice form each test expects.
 */
package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.loginZhangsan;
import static com.tordafen.yq.Screens.next;
import static com.tordafen.yq.Screens.toastSays;
import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.yq.Screens;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.page.service.GetChannelNotReadCountService;
import com.tordafen.yq.page.service.HttpUpdateService;

import standin.StandInServer;

/** The services the main screen starts: new articles, channel counts, and the notices they lead to. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdatesTest {

	@Before
	public void server() throws Exception {
		// Each test starts from the seed data.
		Screens.freshServer();
	}

	/** Runs the service of this class the app started, as the host would. */
	static void run(Class<? extends Service> service) {
		// The array holds the intent the lambda finds, since a lambda cannot assign a local
		// variable.
		final Intent[] started = new Intent[1];
		// Each check pops one recorded start. Starts of other services are therefore consumed and
		// dropped while waiting for this one.
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& service.getName().equals(started[0].getComponent().getClassName()));
		// One create, then one start command with flags 0 and start id 1, as the host would do for
		// a single start.
		Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
	}

	static Notification notice() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The test expects both services to post under this id. The result is null until one is
		// posted.
		return shadowOf(nm).getNotification(888168);
	}

	static GridView homeGrid(MainActivity2 main) {
		// Waits until the menu has loaded the group's two channels into the grid.
		until(() -> main.findViewById(R.id.home_grid) != null && ((GridView) main.findViewById(R.id.home_grid)).getAdapter().getCount() == 2);
		return (GridView) main.findViewById(R.id.home_grid);
	}

	/** The unread badge of a home grid cell, or null when hidden. */
	static String badge(GridView grid, int position) {
		// A fresh cell is built from the adapter, so the badge reflects the data at call time.
		View cell = grid.getAdapter().getView(position, null, grid);
		return cell.findViewById(R.id.pop_ly).getVisibility() == View.VISIBLE
				? ((TextView) cell.findViewById(R.id.pop_num)).getText().toString() : null;
	}

	@Test
	public void newArticlesRaiseTheHomeBadgesAndRingTheWarningNotice() {
		// This setting is saved before login so the services read it. With it the notice is
		// expected to carry a sound.
		AppContext.context().saveNotificationSetting("3");
		MainActivity2 main = loginZhangsan();
		GridView grid = homeGrid(main);
		// No badge shows before the service has run.
		assertNull(badge(grid, 0));

		run(HttpUpdateService.class);
		until(() -> notice() != null);
		Notification n = notice();
		assertEquals("您有2条未读预警信息提醒，请及时查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The sound is a resource URI for raw dt2 in the app's package.
		assertEquals(Uri.parse("android.resource://com.nfmedia.yq/" + R.raw.dt2), n.sound);
		assertEquals(MainActivity2.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// the newest ten of group g1: seven in 102, one in 103 (the two cells of the home grid)
		assertEquals("7", badge(grid, 0));
		assertEquals("1", badge(grid, 1));
	}

	@Test
	public void channelCountsAreStoredAndTheUpdateNoticeVibrates() {
		// With this setting the notice is expected to vibrate and have no sound.
		AppContext.context().saveNotificationSetting("2");
		MainActivity2 main = loginZhangsan();
		homeGrid(main);

		run(GetChannelNotReadCountService.class);
		ChannelDao channels = new ChannelDao(main);
		// Waits on channel 105's count, then reads the other stored counts directly.
		until(() -> channels.getChannel(105).getNotreadcount() == 1);
		assertEquals(3, channels.getChannel(101).getNotreadcount());
		assertEquals(25, channels.getChannel(102).getNotreadcount());
		Notification n = notice();
		assertEquals("今日更新32条舆情信息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertNull(n.sound);
	}

	@Test
	public void aStoppedAccountIsTakenFromTheArticleServiceToTheLoginScreen() {
		MainActivity2 main = loginZhangsan();
		homeGrid(main);
		// The account is disabled after login, so only the service's next request is refused.
		StandInServer.disable("zhangsan");

		run(HttpUpdateService.class);
		LoginActivity login = next(LoginActivity.class);
		assertEquals("您的账号已被停用，请联系我们", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The login screen is started from a service, which needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
