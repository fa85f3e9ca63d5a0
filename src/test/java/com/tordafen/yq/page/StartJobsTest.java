/*
 * Drives the start-up screens end to end under Robolectric: login with its SMS step, phone binding
 * for an account with none, choosing among groups, resetting a forgotten password with picture and
 * SMS codes, the gesture lock, and sessions ended by status replies. Static helpers build the
 * login path in layers: login fills and submits the form, smsScreen waits for the code the server
 * sent, and firstRunAndLogin chains them with gesture creation to reach the main screen. Replies
 * arrive asynchronously, so each check that depends on one follows an until wait rather than the
 * click that caused it.
 */
package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.click;
import static com.tordafen.yq.Screens.drawGesture;
import static com.tordafen.yq.Screens.next;
import static com.tordafen.yq.Screens.smsCode;
import static com.tordafen.yq.Screens.text;
import static com.tordafen.yq.Screens.toastSays;
import static com.tordafen.yq.Screens.type;
import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ggcall.rsa.RSAClientUtils;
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
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.contantus.ContantUsActicity;
import com.tordafen.yq.page.screenlock.CreateGesturePasswordActivity;
import com.tordafen.yq.page.screenlock.UnlockGesturePasswordActivity;

import standin.StandInServer;

/** Login, phone check, institution choice, forgot password, gesture lock, session end, PC login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	/**
	 * The Robolectric application, used to broadcast the screen-off intent and as the context of
	 * the PC login intent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Gives every test a fresh server through Screens, so a changed password or a dropped session
	 * in one test cannot reach another.
	 */
	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/**
	 * Builds a new login screen through its whole lifecycle, fills user name, password and VIP
	 * code, and taps login. The activity is returned so callers can check its form and loading
	 * views once the reply is handled.
	 */
	static LoginActivity login(String name, String password, String vip) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, name);
		type(login, R.id.login_password, password);
		type(login, R.id.login_vip, vip);
		click(login, R.id.login_button);
		return login;
	}

	/** The login SMS screen once the server's reply (the code it sent) has arrived. */
	static RepeatCodeActivity smsScreen() {
		RepeatCodeActivity sms = next(RepeatCodeActivity.class);
		// The screen holds the expected code only after the reply arrives, so waiting here lets
		// callers type and commit at once.
		until(() -> sms.expectedCode != null);
		return sms;
	}

	/** First run of the app, then zhangsan (one group) logs in with gesture "1235". */
	static MainActivity2 firstRunAndLogin() {
		// Starting the index screen first makes the login below the app's first run.
		Robolectric.buildActivity(IndexActivity.class).setup();
		login("zhangsan", "Abc12345", "482916");
		RepeatCodeActivity sms = smsScreen();
		// smsCode gives the code the server sent to this account's phone.
		type(sms, R.id.phone_num, smsCode("13800138001"));
		click(sms, R.id.commit);
		CreateGesturePasswordActivity gesture = next(CreateGesturePasswordActivity.class);
		// Drawn twice: the second drawing confirms the first before the main screen opens.
		drawGesture(gesture, "1235");
		drawGesture(gesture, "1235");
		return next(MainActivity2.class);
	}

	/**
	 * Reads the group name of grid cell i from the laid-out child views, so the cell must already
	 * exist in the grid.
	 */
	static String cell(GridView grid, int i) {
		return ((TextView) grid.getChildAt(i).findViewById(R.id.groupName)).getText().toString();
	}

	/**
	 * Width in pixels of the bitmap that cell i's logo shows.
	 */
	static int logoWidth(GridView grid, int i) {
		return ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_group)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void accountWithoutPhoneBindsOneThenChoosesItsInstitution() {
		// This account has no phone, so login leads to phone binding instead of the SMS screen.
		login("lisi", "Lisi2024ab", "735108");
		PhoneVerificationActivity bind = next(PhoneVerificationActivity.class);
		// Eleven digits, yet refused as a phone number, so the invalid-number toast shows and no
		// code is sent.
		type(bind, R.id.phone_num, "12345678901");
		click(bind, R.id.send_code);
		toastSays("请输入正确的手机号！");
		type(bind, R.id.phone_num, "17700137002");
		click(bind, R.id.send_code);
		// The account phone is stored once sending succeeds, so after this wait the server has
		// issued a code for that phone.
		until(() -> "17700137002".equals(AppContext.context().getAccountPhone()));
		// One extra digit makes a wrong code, which must be refused with the mismatch toast.
		type(bind, R.id.phone_code, smsCode("17700137002") + "0");
		click(bind, R.id.commit);
		toastSays("验证码不正确,请重新输入！");
		type(bind, R.id.phone_code, smsCode("17700137002"));
		click(bind, R.id.commit);
		CreateGesturePasswordActivity gesture = next(CreateGesturePasswordActivity.class);
		drawGesture(gesture, "2589");
		drawGesture(gesture, "2589");

		GridView grid = (GridView) next(SelectInstitutionsActivity.class).findViewById(R.id.gridView);
		// The account has two groups, so after the gesture the chooser shows both, in this order.
		assertEquals(2, grid.getChildCount());
		assertEquals("舆情监测中心", cell(grid, 0));
		assertEquals("宣传工作组", cell(grid, 1));
		// each cell's logo turns from the 48 px placeholder into its group's 96 px picture
		until(() -> logoWidth(grid, 0) == 96 && logoWidth(grid, 1) == 96);
		// Picking the second cell selects that group: the main title and the home channels are
		// then that group's.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		MainActivity2 main = next(MainActivity2.class);
		assertEquals("宣传工作组", text(main, R.id.main_title));
		MainScreens.homeShows(main, "工作动态", "媒体评论");
	}

	@Test
	public void loginSmsCodeIsComparedAndResentAfterSixtySeconds() {
		login("zhangsan", "Abc12345", "482916");
		RepeatCodeActivity sms = smsScreen();
		String first = smsCode("13800138001");
		// Before the wait the button counts down, as digits followed by s后重发.
		assertTrue(text(sms, R.id.send_code).matches("\\d+s后重发"));
		// Advancing the main looper by 60 seconds runs the countdown out without real waiting; the
		// button then offers a resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新验证", text(sms, R.id.send_code));
		click(sms, R.id.send_code);
		// The resend replaces the expected code, so the first code must now be refused.
		until(() -> !first.equals(sms.expectedCode));
		type(sms, R.id.phone_num, first);
		click(sms, R.id.commit);
		toastSays("验证码不正确,请重新输入！");
		// smsCode now gives the newer code, which passes and leads to gesture creation.
		type(sms, R.id.phone_num, smsCode("13800138001"));
		click(sms, R.id.commit);
		next(CreateGesturePasswordActivity.class);
	}

	@Test
	public void refusedLoginShowsTheServersTipsOrTheDisabledDialog() {
		// A wrong password: the server's tip is toasted and the form comes back in place of the
		// loading view.
		LoginActivity login = login("zhangsan", "Abc99999", "482916");
		toastSays("用户名或密码错误");
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_before).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_loading).getVisibility());

		// A disabled account gets an alert dialog instead of a toast; its positive button opens
		// the contact screen.
		login("wangwu", "Wangwu888x", "260417");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已被停用，请联系我们", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(ContantUsActicity.class);
	}

	/**
	 * Types into the picture-code popup and presses its confirm; popupView exists only once the
	 * popup has been shown.
	 */
	static void typeInPopup(PhoneVerificationActivity screen, String code) {
		((TextView) screen.popupView.findViewById(R.id.graphEdit)).setText(code);
		screen.popupView.findViewById(R.id.sureText).performClick();
	}

	@Test
	public void forgottenPasswordIsResetWithPictureAndSmsCodes() {
		// The forgot link opens phone verification for the password reset.
		click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_forget);
		PhoneVerificationActivity phone = next(PhoneVerificationActivity.class);
		type(phone, R.id.phone_num, "13800138001");
		click(phone, R.id.send_code);
		// In this flow sending a code first asks for a picture code in a popup.
		until(() -> phone.popupWindow != null && phone.popupWindow.isShowing());
		// Keeps the current picture code, asks for a new picture and waits until the server's code
		// changes, so the kept code must now be rejected.
		String old = StandInServer.pictureCode("13800138001");
		phone.popupView.findViewById(R.id.changeGraph).performClick();
		until(() -> !old.equals(StandInServer.pictureCode("13800138001")));
		typeInPopup(phone, old);
		toastSays("图形验证码错误");
		// Cancel hides the popup; tapping send again reopens it for the current picture code.
		phone.popupView.findViewById(R.id.cancelText).performClick();
		assertFalse(phone.popupWindow.isShowing());
		click(phone, R.id.send_code);
		until(() -> phone.popupWindow.isShowing());
		typeInPopup(phone, StandInServer.pictureCode("13800138001"));
		type(phone, R.id.phone_code, smsCode("13800138001"));
		click(phone, R.id.commit);

		ResetLoginPsdActivity reset = next(ResetLoginPsdActivity.class);
		// The new password is checked as typed: abcdefgh keeps the red tip shown, abcd1234 clears
		// it.
		type(reset, R.id.newPsd, "abcdefgh");
		assertEquals(View.VISIBLE, reset.findViewById(R.id.newRedTips).getVisibility());
		type(reset, R.id.newPsd, "abcd1234");
		assertEquals(View.GONE, reset.findViewById(R.id.newRedTips).getVisibility());
		// The repeat field is compared as typed; one differing character shows its tip.
		type(reset, R.id.repetNewPsd, "abcd1235");
		assertEquals(View.VISIBLE, reset.findViewById(R.id.repetRedTips).getVisibility());
		type(reset, R.id.repetNewPsd, "abcd1234");
		assertEquals(View.GONE, reset.findViewById(R.id.repetRedTips).getVisibility());
		// Changing the new password after the repeat matched leaves the two different; submit
		// catches this with a toast.
		type(reset, R.id.newPsd, "abcd12345");
		click(reset, R.id.submitBtn);
		toastSays("两次输入不一致");
		type(reset, R.id.newPsd, "abcd1234");
		click(reset, R.id.submitBtn);

		// The success dialog is not an AlertDialog, so its buttons are found by their text under
		// alertview_buttons.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.alertview_buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if ("已收到VIP码".equals(((TextView) buttons.getChildAt(i)).getText().toString())) buttons.getChildAt(i).performClick();
		}
		next(LoginActivity.class);
		// Logs in with the new password, with the VIP field filled from what smsCode gives for the
		// phone at this point; reaching the SMS screen shows the login was accepted.
		login("zhangsan", "abcd1234", smsCode("13800138001"));
		smsScreen();
	}

	@Test
	public void gestureIsAskedAfterScreenOffAndOnTheNextStart() {
		MainActivity2 main = firstRunAndLogin();
		// After login the stored group picture path is the base URL plus that group's picture.
		assertEquals(ApiUrls.baseUrl + "pic/group1.png", AppContext.context().getGrouppicpath());
		// Turning the screen off brings up the unlock screen over the main screen.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
		drawGesture(unlock, "1236");
		toastSays("手势密码错误，请重试");
		// A wrong gesture keeps the lock open; the right one finishes it while the main screen
		// stays.
		assertFalse(unlock.isFinishing());
		drawGesture(unlock, "1235");
		assertTrue(unlock.isFinishing());
		assertFalse(main.isFinishing());

		// A new start with a saved gesture asks for it, then opens the main screen titled with the
		// stored group.
		Robolectric.buildActivity(IndexActivity.class).setup();
		drawGesture(next(UnlockGesturePasswordActivity.class), "1235");
		assertEquals("舆情监测中心", text(next(MainActivity2.class), R.id.main_title));
	}

	PCClientLoginActivity pcLogin() {
		// Opens the PC login confirm screen as a scanned code would, with a fixed qrcode extra.
		Intent intent = new Intent(app, PCClientLoginActivity.class).putExtra("qrcode", "pc-7f3a");
		return Robolectric.buildActivity(PCClientLoginActivity.class, intent).setup().get();
	}

	/** Another device logs zhangsan in: the server drops this device's session. */
	static void loginElsewhere() throws Exception {
		RequestParams params = new RequestParams();
		// Sends the app's login request from outside it: the JSON with a fresh AES key is
		// RSA-encrypted into parameter p.
		params.addBodyParameter("p", RSAClientUtils.encrypt("{\"username\":\"zhangsan\",\"password\":\"Abc12345\","
				+ "\"vipcode\":\"482916\",\"key\":\"" + AesUtils.generateKey() + "\"}"));
		// A one-element array lets the anonymous callback set a flag that the until lambda reads,
		// since both need an effectively final reference.
		final boolean[] done = { false };
		new HttpUtils().send(HttpMethod.POST, ApiUrls.loginUrl, params, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> reply) {
				// Only a reply with status 200 sets the flag; a failure leaves it false, so until
				// keeps waiting.
				done[0] = reply.result.contains("\"status\":200");
			}

			public void onFailure(HttpException e, String msg) {
			}
		});
		until(() -> done[0]);
	}

	@Test
	public void pcLoginIsConfirmedThenA404EndsTheSession() throws Exception {
		MainActivity2 main = firstRunAndLogin();
		PCClientLoginActivity pc = pcLogin();
		// The first confirm succeeds while this device's session is still valid.
		click(pc, R.id.pc_login_confirm);
		toastSays("登录成功！");
		assertTrue(pc.isFinishing());

		// Once another login has dropped the session, the next confirm is refused: forced logout
		// is toasted, the main screen closes, login opens, and a restart shows login again.
		loginElsewhere();
		click(pcLogin(), R.id.pc_login_confirm);
		toastSays("您的账号已在其他设备登录，您已被迫下线");
		next(LoginActivity.class);
		assertTrue(main.isFinishing());
		Robolectric.buildActivity(IndexActivity.class).setup();
		next(LoginActivity.class);
	}

	/** A reply of 405 or 403 on a screen: the screen closes and the login screen tells why. */
	@Test
	public void status405Or403OpensTheLoginScreenWithItsNotice() {
		// Each status is fed straight to the PC login callback without a request; either one
		// closes the screen and opens login.
		for (int status : new int[] { 405, 403 }) {
			PCClientLoginActivity pc = pcLogin();
			ResponseInfo<String> reply = new ResponseInfo<String>();
			reply.result = "{\"status\":" + status + ",\"tips\":\"\",\"result\":{}}";
			new PcLoginCallback(pc).onSuccess(reply);
			assertTrue(pc.isFinishing());
			next(LoginActivity.class);
		}
		// The notices are checked once both replies ran: the expired-login toast and the
		// disabled-account dialog.
		toastSays("登录已失效，请重新登录");
		assertEquals("您的账号已被停用，请联系我们", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
