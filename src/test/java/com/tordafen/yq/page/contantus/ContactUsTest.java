/*
 * Drives, under Robolectric, the contact form that a disabled account reaches from the login
 * screen. openForm logs in with the disabled account, checks and accepts the alert, then returns
 * the form screen that opens next. fill types the four fields and taps submit, so each test
 * repeats fill and then checks the toast or alert that follows. JUnit calls freshServer before
 * every test.
 */
package com.tordafen.yq.page.contantus;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	@Before
	public void server() throws Exception {
		// JUnit runs this before each test method, so every test begins right after its own
		// freshServer call.
		Screens.freshServer();
	}

	/** The disabled account's dialog → contact us → a filled form is sent; the alert's one button closes the screen. */
	@Test
	public void disabledAccountSendsAMessageAndTheAlertClosesTheForm() {
		ContantUsActicity form = openForm();
		fill(form, "王五", "020-87654321", "宣传工作组", "请恢复我的账号");
		// The alertview_title view is part of the condition because getLatestDialog can return a
		// dialog without that layout, and findViewById on it would give null.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertview_title) != null);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("申请成功", ((TextView) alert.findViewById(R.id.alertview_title)).getText().toString());
		ViewGroup buttons = (ViewGroup) alert.findViewById(R.id.alertview_buttons);
		// There is just one button, and clicking child 0 must both close the alert and finish the
		// form, as the next assertion checks.
		assertEquals(1, buttons.getChildCount());
		buttons.getChildAt(0).performClick();
		assertTrue(form.isFinishing());
	}

	/** Checks in the coded order, then no network, then a message the server refuses. */
	@Test
	public void formChecksNetworkAndRefusal() {
		ContantUsActicity form = openForm();
		// Each row holds name, phone, organization, content and the expected toast, in the order
		// the screen checks its fields. 020-1234567, 13912345678 and 17712345678 pass the number
		// check and reach the content check. 15412345678 and 12345678901 are refused as numbers.
		String[][] steps = { { "", "", "", "", "姓名不能为空" }, { "王五", "", "", "", "号码不能为空" },
				{ "王五", "1234", "", "", "单位机构不能为空" }, { "王五", "15412345678", "工作组", "", "请输入正确的手机号，或者固话号码" },
				{ "王五", "020-1234567", "工作组", "", "内容不能为空" }, { "王五", "13912345678", "工作组", "", "内容不能为空" },
				{ "王五", "12345678901", "工作组", "", "请输入正确的手机号，或者固话号码" }, { "王五", "17712345678", "工作组", "", "内容不能为空" } };
		for (String[] s : steps) {
			fill(form, s[0], s[1], s[2], s[3]);
			toastSays(s[4]);
		}
		// The current network is kept so it can be restored after the no-network step.
		ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the form shows 网络不可用, even though all four fields are valid.
		shadowOf(cm).setActiveNetworkInfo(null);
		fill(form, "王五", "13912345678", "工作组", "你好");
		toastSays("网络不可用");

		// The saved network is put back so the final submit reaches the server.
		shadowOf(cm).setActiveNetworkInfo(network);
		// Blank once trimmed: the app sends it, the server refuses it.
		fill(form, "   ", "13912345678", "工作组", "你好");
		toastSays("提交失败");
	}

	private static ContantUsActicity openForm() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "wangwu");
		type(login, R.id.login_password, "Wangwu888x");
		type(login, R.id.login_vip, "260417");
		click(login, R.id.login_button);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已被停用，请联系我们", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return next(ContantUsActicity.class);
	}

	/** Fills the form and taps submit. */
	private static void fill(ContantUsActicity form, String name, String phone, String organization, String content) {
		type(form, R.id.edit_name, name);
		type(form, R.id.edit_phone, phone);
		type(form, R.id.edit_organization, organization);
		type(form, R.id.edit_content, content);
		click(form, R.id.apply_submit);
	}
}
