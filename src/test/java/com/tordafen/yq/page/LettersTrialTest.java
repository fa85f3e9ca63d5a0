package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.TextView;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;

@RunWith(RobolectricTestRunner.class)
public class LettersTrialTest {

	static Dialog notice() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("该账户是体验账号，私信功能暂不开放。", ((TextView) d.findViewById(R.id.alertview_message)).getText().toString());
		return d;
	}

	/** The letters tab's "select friends" and the "my letters" row show the trial notice and open no letter screen. */
	@Test
	public void lettersTabAndMyLettersRowShowTheTrialNotice() throws Exception {
		Screens.freshServer();
		MainActivity2 main = Screens.loginZhangsan();
		Screens.until(() -> main.findViewById(R.id.home_grid) != null); // the home page has loaded
		while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
		}
		click(main, R.id.tab_letter);
		click(main, R.id.select_friends);
		Dialog first = notice();
		click(main, R.id.tab_me);
		click(main, R.id.my_sms);
		assertNotSame(first, notice());
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}
}
