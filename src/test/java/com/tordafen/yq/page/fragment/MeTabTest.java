/*
 * Exercises the Me tab of the main screen: account details, stored settings, cache clearing,
 * update checks, the contact number, phone rebinding and logout. me() logs in, waits for the home
 * page's two sections, then selects the tab, and each test continues from that screen. Several
 * tests start services with runService so the tab gets its data. Assertions read state through
 * AppContext, Robolectric shadows of the application, notification and package managers, and the
 * Newsroom and StandInServer classes.
 */
package com.tordafen.yq.page.fragment;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.nfmedia.yq.R;
import com.tordafen.app.AppContext;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.library.swipe.CircleIcon;
import com.tordafen.yq.page.*;
import com.tordafen.yq.page.changebunding.ChangeBundingIndexActivity;
import com.tordafen.yq.page.service.*;
import com.tordafen.yq.page.warning.WarningDetailActivity;

import standin.Newsroom;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MainScreens {
	/**
	 * The application and its notification manager are shared by the tests that read started
	 * intents and posted notifications.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * This is static and package-visible, and returns the main screen with the Me tab selected
	 * after the home page has shown both sections.
	 */
	static MainActivity2 me() {
		MainActivity2 main = loginZhangsan();
		homeShows(main, "今日要闻", "本地动态");
		click(main, R.id.tab_me);
		return main;
	}

	@Test
	public void meShowsTheAccount() {
		MainActivity2 main = me();
		// The letter service is run so an unread letter count can reach the tab, and the condition
		// on my_sms_num waits for it to read 1.
		runService(HttpUpdateLetterService.class);
		assertEquals("zhangsan", text(main, R.id.title_username));
		assertEquals("舆情监测中心", text(main, R.id.user_group));
		// The phone number is shown masked, keeping its first three and last three digits with six
		// stars between.
		assertEquals("138******001", text(main, R.id.mobileTextView));
		assertEquals("1.0", text(main, R.id.version_num));
		assertTrue(text(main, R.id.cache_num).matches("[\\d.]+"));
		until(() -> "0".equals(text(main, R.id.my_collection_num)));
		until(() -> "1".equals(text(main, R.id.my_sms_num)));
		// The view after bv_tv in its parent must be a CircleIcon.
		assertTrue(((ViewGroup) main.findViewById(R.id.bv_tv).getParent()).getChildAt(1) instanceof CircleIcon);
		// the stand-in draws each picture in one colour made from its path
		int groupColour = 0xff000000 | ("pic/group1.png".hashCode() & 0xffffff);
		ImageView picture = (ImageView) main.findViewById(R.id.title_image);
		// Pixel (5, 5) is read, so the image must be a loaded bitmap at least six pixels on each
		// side.
		until(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5) == groupColour);
	}

	@Test
	public void settingsAreStoredAndUsed() {
		MainActivity2 main = me();
		click(main, R.id.rb_bigger);
		// Tapping rb_bigger stores detail text size 3, which later shows as a text zoom of 120 on
		// the warning detail page.
		assertEquals(3, AppContext.context().getDetailTextSize());
		click(main, R.id.switch_msgsend);
		assertEquals(0, AppContext.context().getWarningPushSetting());
		click(main, R.id.notification_mode);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.textSizeListVew);
		// Row 1 of the popup's list is built through its adapter and clicked, and that must both
		// close the popup and store notification setting 2.
		rows.getAdapter().getView(1, null, rows).performClick();
		assertFalse(popup.isShowing());
		assertEquals(2, AppContext.context().getNotificationSetting());
		// With setting 2, the channel count service posts notification 888168 with vibration in
		// its defaults.
		runService(GetChannelNotReadCountService.class);
		until(() -> shadowOf(notes).getNotification(888168) != null);
		assertTrue((shadowOf(notes).getNotification(888168).defaults & Notification.DEFAULT_VIBRATE) != 0);

		click(main, R.id.tab_warning);
		waitFor(main, "【预警】景区门票涨价引发讨论");
		ListView list = (ListView) main.findViewById(R.id.xListView);
		// Row 1 is clicked with its child view and position, and that opens WarningDetailActivity.
		list.performItemClick(list.getChildAt(1), 1, 1);
		WebView page = (WebView) next(WarningDetailActivity.class).findViewById(R.id.detail_webview);
		assertEquals(120, page.getSettings().getTextZoom());
	}

	@Test
	public void clearingTheCacheRemovesTheStoredArticles() {
		MainActivity2 main = me();
		runService(HttpUpdateService.class);
		ArticleDao articles = new ArticleDao(main);
		// Channel 102 must hold unread articles first, so that clearing has something to remove.
		until(() -> articles.countUnread(102) > 0);
		click(main, R.id.clean_cache);
		inDialog("清除提示", "确定");
		assertEquals("无可清除的缓存", text(main, R.id.cache_num));
		assertEquals(0, articles.countUnread(102));
		click(main, R.id.clean_cache);
		// When nothing is cached, the second click shows no new dialog, so the latest dialog is
		// the one already dismissed.
		assertFalse("nothing to clear: no alert", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void checkForUpdates() throws Exception {
		MainActivity2 main = me();
		click(main, R.id.product_info);
		// The installed version equals the server's 1.0, so only a toast appears.
		toastSays("当前已经是最新版本");

		// Lowering the installed versionName to 0.9 makes the server's 1.0 newer, so the next
		// click offers an update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		click(main, R.id.product_info);
		inDialog("最新版本：1.0", "以后再说");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(main, R.id.product_info);
		inDialog("最新版本：1.0", "立即更新");
		// Choosing 立即更新 must lead to notification id 1 being posted.
		until(() -> shadowOf(notes).getNotification(1) != null);
		// the stand-in's file is no package of this app: the check rejects and removes it
		until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
				&& "下载失败".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
		File apk = new File(app.getCacheDir(), "Downloads/nfby_1.0.apk");
		// After the failed check, the file must be gone from the Downloads folder under the cache
		// directory.
		assertFalse(apk.exists());

		// An empty file at that path counts as a finished download, so the dialog offers to
		// install it, and an ACTION_VIEW intent for its file URI follows.
		assertTrue(apk.createNewFile());
		click(main, R.id.product_info);
		inDialog("最新版本已经下载完毕，请点击安装", "安装");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
	}

	@Test
	public void aTenthMinorReleaseIsNewerThanTheNinth() {
		// The server's version is 1.10 and the installed one is 1.9. Compared as strings, 1.9
		// would rank higher, so the badge and dialog show the parts are compared as numbers.
		Newsroom.release("1.10");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		MainActivity2 main = me();
		// pop_ly inside the product_info row must become visible without any click.
		View newer = main.findViewById(R.id.product_info).findViewById(R.id.pop_ly);
		until(() -> newer.getVisibility() == View.VISIBLE);
		click(main, R.id.product_info);
		inDialog("最新版本：1.10", "以后再说");
	}

	@Test
	public void contactRowDialsTheNumberShown() {
		click(me(), R.id.contact_us);
		// The dialog shows the number, and confirming starts ACTION_CALL with a tel: URI for that
		// same number.
		inDialog("拨打号码：02012345678", "确认");
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02012345678", call.getDataString());
	}

	@Test
	public void changePhoneWhenTheOldPhoneReceivesTheCode() {
		click(me(), R.id.change_bunding_phone);
		click(next(ChangeBundingIndexActivity.class), R.id.canReceiveView);
		RepeatCodeActivity old = next(RepeatCodeActivity.class);
		// The code is taken from the SMS to the old phone; later the same is done for the new
		// number.
		until(() -> StandInServer.lastSms("13800138001").startsWith("您的验证码"));
		type(old, R.id.phone_num, smsCode("13800138001"));
		click(old, R.id.commit);
		PhoneVerificationActivity bind = next(PhoneVerificationActivity.class);
		type(bind, R.id.phone_num, "13700137000");
		click(bind, R.id.send_code);
		type(bind, R.id.phone_code, smsCode("13700137000"));
		click(bind, R.id.commit);
		inDialog("绑定成功，新手机号：13700137000", "确认");
		MainActivity2 again = next(MainActivity2.class);
		homeShows(again, "今日要闻", "本地动态");
		click(again, R.id.tab_me);
		// The new number appears masked the same way, first three and last three digits.
		assertEquals("137******000", text(again, R.id.mobileTextView));
	}

	@Test
	public void bindingRowWithoutPhoneOrWithoutTheOldPhone() {
		MainActivity2 main = me();
		click(main, R.id.change_bunding_phone);
		click(next(ChangeBundingIndexActivity.class), R.id.canNotReceiveView);
		// The canNotReceiveView path offers a call instead of a code, and its button starts a tel:
		// intent.
		inDialog("如果原手机号不能接收验证码，请致电联系我们  02012345678", "拨打电话");
		assertEquals("tel:02012345678", shadowOf(app).getNextStartedActivity().getDataString());

		// With an empty stored phone, a fresh main screen shows 未绑定手机号 and the binding row goes
		// straight to PhoneVerificationActivity, whose button reads 绑定新手机号.
		AppContext.context().saveAccountPhone("");
		MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).setup().get();
		click(again, R.id.tab_me);
		assertEquals("未绑定手机号", text(again, R.id.mobileTextView));
		click(again, R.id.change_bunding_phone);
		assertEquals("绑定新手机号", text(next(PhoneVerificationActivity.class), R.id.commit));
	}

	@Test
	public void logoutTellsTheServerAndReturnsToLogin() {
		MainActivity2 main = me();
		// The uuid is read before logout so the check after it can find that this session ended on
		// the server.
		String uuid = AppContext.context().getUuid();
		assertTrue(Newsroom.signedIn(uuid));
		click(main, R.id.login_out);
		next(LoginActivity.class);
		assertTrue(main.isFinishing());
		until(() -> !Newsroom.signedIn(uuid));
		Set<String> stopped = new HashSet<>();
		// Every stopped-service intent is drained into a set. Both update services must be among
		// them, and other stops may be present too.
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null;) stopped.add(i.getComponent().getClassName());
		assertTrue(stopped.containsAll(Arrays.asList(HttpUpdateLetterService.class.getName(), HttpUpdateService.class.getName())));

		// A freshly started IndexActivity must also lead to the login screen after logout.
		Robolectric.buildActivity(IndexActivity.class).setup();
		next(LoginActivity.class);
	}
}
