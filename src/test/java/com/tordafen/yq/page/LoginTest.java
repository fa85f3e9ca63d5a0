/*
 * Walks a first install from the launcher through the four-page guide, login, SMS check and
 * gesture setup to the main screen. At each step, next takes the screen from the recorded starts,
 * then fields are filled and buttons tapped as a user would. The SMS code is read back from what
 * the StandInServer sent.
 */
package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.click;
import static com.tordafen.yq.Screens.drawGesture;
import static com.tordafen.yq.Screens.next;
import static com.tordafen.yq.Screens.smsCode;
import static com.tordafen.yq.Screens.text;
import static com.tordafen.yq.Screens.type;
import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.GridView;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.screenlock.CreateGesturePasswordActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void server() throws Exception {
		// Each test starts from the seed data.
		Screens.freshServer();
	}

	/** Fresh install: launcher, guide, login, SMS check, gesture, then the main screen with the group's channels. */
	@Test
	public void firstRunThenLoginWithBoundPhoneReachesTheChannels() {
		Robolectric.buildActivity(IndexActivity.class).setup();
		WelcomeActivity guide = next(WelcomeActivity.class);
		assertEquals(4, guide.pager.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.welcome_start).getVisibility());
		// Skip jumps to the last page, index 3 of 4, and only that page shows the start button.
		click(guide, R.id.welcome_text);
		assertEquals(3, guide.pager.getCurrentItem());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.welcome_start).getVisibility());
		// Going back to page 2 hides the button again, so its visibility follows the page.
		guide.pager.setCurrentItem(2);
		assertEquals(View.GONE, guide.findViewById(R.id.welcome_start).getVisibility());
		guide.pager.setCurrentItem(3);
		click(guide, R.id.welcome_start);

		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.login_username, "zhangsan");
		type(login, R.id.login_password, "Abc12345");
		type(login, R.id.login_vip, "482916");
		click(login, R.id.login_button);

		RepeatCodeActivity sms = next(RepeatCodeActivity.class);
		// The bound phone number is shown masked.
		assertEquals("138******001", text(sms, R.id.phonenum_tv));
		// Waits until the screen has its code from the server, so the typed code is not compared
		// with null.
		until(() -> sms.expectedCode != null);
		type(sms, R.id.phone_num, smsCode("13800138001"));
		click(sms, R.id.commit);

		CreateGesturePasswordActivity gesture = next(CreateGesturePasswordActivity.class);
		// The gesture is drawn twice, once to set it and once to confirm it.
		drawGesture(gesture, "1235");
		drawGesture(gesture, "1235");

		MainActivity2 main = next(MainActivity2.class);
		// The grid is null, or empty, until the channel menu loads the group's two channels.
		until(() -> {
			GridView grid = (GridView) main.findViewById(R.id.home_grid);
			return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
		});
		assertEquals("舆情监测中心", text(main, R.id.main_title));
	}
}
