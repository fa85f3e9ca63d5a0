/*
 * Checks two screens reached from the logged-in main screen: the password change form, opened from
 * the Me tab, and the about page. The password test runs fill through a table of inputs with a
 * toast check after each, then logs in with the new password to show the server took it. The about
 * test reads the WebView's loaded URL directly. It then calls the WebView client's page callbacks
 * by hand to show and hide the progress dialog.
 */
package com.tordafen.yq.page.user;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.ProgressDialog;
import android.webkit.WebView;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.LoginActivity;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.RepeatCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** "Me" tab → change password: the coded checks, a wrong old password, then the right one closes the screen and the new password logs in. */
	@Test
	public void passwordChangedFromTheMeTabLogsInAfterwards() {
		PassWordUpdateActivity screen = openPasswordScreen();
		String bad = "密码长度至少为8位，且至少包含数字、字母、特殊符号中的两种";
		// Each row holds the old password, the new one, its repeat and the expected toast. Letters
		// only, digits only, and the sixteen-character Xyz9876543210abc are all refused, though
		// the last mixes cases and digits.
		String[][] steps = { { "", "Xyz98765", "Xyz98765", "请输入原密码" }, { "Abc12345", "Xyz9876", "Xyz9876", "请输入正确的新密码，长度不少于8" },
				{ "Abc12345", "Xyz98765", "Xyz98764", "两次输入不一致，请重新输入" }, { "Abc12345", "abcdefgh", "abcdefgh", bad },
				{ "Abc12345", "12345678", "12345678", bad }, { "Abc12345", "Xyz9876543210abc", "Xyz9876543210abc", bad },
				{ "Wrong123", "Xyz98765", "Xyz98765", "修改密码失败，请检查原密码是否正确" }, { "Abc12345", "Xyz98765", "Xyz98765", "修改密码成功" } };
		for (String[] s : steps) {
			// Only the last row may finish the screen, and checking before each fill catches an
			// earlier row that closed it.
			assertFalse(screen.isFinishing());
			fill(screen, s[0], s[1], s[2]);
			toastSays(s[3]);
		}
		assertTrue(screen.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "zhangsan");
		type(login, R.id.login_password, "Xyz98765");
		type(login, R.id.login_vip, "482916");
		click(login, R.id.login_button);
		// Reaching RepeatCodeActivity, rather than a toast, shows the new password was accepted at
		// login.
		next(RepeatCodeActivity.class);
	}

	/** Main screen's about button: the server's page, with a progress dialog while it loads. */
	@Test
	public void aboutShowsTheServersPageWithProgress() throws Exception {
		MainActivity2 main = Screens.loginZhangsan();
		click(main, R.id.main_about);
		AboutUsActivity about = next(AboutUsActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page is read straight from the loaded URL and must contain 舆情助手.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("舆情助手"));
		}
		// The client's callbacks are called by hand, so the activity's own WebViewClient shows and
		// then hides the dialog.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("加载中……", shadowOf(progress).getMessage().toString());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(progress.isShowing());
	}

	private static PassWordUpdateActivity openPasswordScreen() {
		MainActivity2 main = Screens.loginZhangsan();
		// The home page first: its loading page must not be replaced while the menu broadcast is on its way.
		until(() -> main.findViewById(R.id.home_grid) != null);
		click(main, R.id.tab_me);
		// change_pass is waited for because the Me tab's views appear only after the tab click.
		until(() -> main.findViewById(R.id.change_pass) != null);
		click(main, R.id.change_pass);
		return next(PassWordUpdateActivity.class);
	}

	/**
	 * Fills old, new and repeated password in that order, then taps finish.
	 */
	private static void fill(PassWordUpdateActivity screen, String old, String password, String again) {
		type(screen, R.id.raw_pwd, old);
		type(screen, R.id.new_pwd, password);
		type(screen, R.id.new_pwd_verify, again);
		click(screen, R.id.finish);
	}
}
