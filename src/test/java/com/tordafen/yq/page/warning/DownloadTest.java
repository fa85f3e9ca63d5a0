/*
 * Drives the warning detail screen under Robolectric against a test server that
 * Screens.freshServer resets before each test. Each test reaches the screen through openWarning,
 * starts a download from the attachment button or through the web view's download listener,
 * answers the app's prompts, then checks toasts, dialogs, the saved file and the server's logs.
 * Waits go through until, which polls a condition, because downloads run on a DownloadThread and
 * requests reach the server off the main thread. The saved file's path is read back from the
 * completion toast, which reads 文件, then the path, then DONE.
 */
package com.tordafen.yq.page.warning;

import static com.tordafen.yq.Screens.click;
import static com.tordafen.yq.Screens.loginZhangsan;
import static com.tordafen.yq.Screens.next;
import static com.tordafen.yq.Screens.text;
import static com.tordafen.yq.Screens.toastSays;
import static com.tordafen.yq.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ListView;

import com.nfmedia.yq.R;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.DownloadProgressDialog;
import com.tordafen.app.util.DownloadThread;
import com.tordafen.yq.Screens;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.entity.Article;

import standin.Newsroom;

/** Downloading an article's attachment, and a file link whose file is gone. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Suffix of the completion toast; the path sits between the 2-character prefix 文件 and these 4
	 * characters.
	 */
	static final String DONE = "下载完成";

	@Before
	public void server() throws Exception {
		Screens.freshServer();
	}

	/** Logs in, opens the warning tab and the article with this docid. */
	static WarningDetailActivity openWarning(int docid) {
		MainActivity2 main = loginZhangsan();
		until(() -> main.findViewById(R.id.home_grid) != null);
		click(main, R.id.tab_warning);
		// Waits until the list holds more than three rows, then clicks every row that is an
		// Article with this docid; next picks up the detail activity that click starts.
		until(() -> main.findViewById(R.id.xListView) != null && ((ListView) main.findViewById(R.id.xListView)).getAdapter().getCount() > 3);
		ListView list = (ListView) main.findViewById(R.id.xListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof Article && ((Article) row).getDocid() == docid) list.performItemClick(null, i, i);
		}
		WarningDetailActivity detail = next(WarningDetailActivity.class);
		until(() -> text(detail, R.id.detail_title).length() > 0);
		return detail;
	}

	static boolean downloadEnded() {
		// Scans all live threads of the JVM, so it is also true before any DownloadThread has
		// started; callers use it only after a download has begun.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloadThread);
	}

	static AlertDialog dialogSaying(String message) {
		// String.valueOf turns a missing message into the text null, so a dialog without a message
		// keeps the wait going instead of throwing.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void anAttachmentIsSavedAndOfferedForOpening() throws Exception {
		WarningDetailActivity detail = openWarning(1101);
		click(detail, R.id.detail_attach);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		// The attachment dialog lists the file by name; clicking item 0 leads to the download
		// question, confirmed here with BUTTON_NEGATIVE.
		assertEquals("辟谣说明.txt", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		dialogSaying(detail.getString(R.string.detail_download_attach)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(DONE));
		// Looked for among every dialog shown, not just the latest; get fails the test if none was
		// shown.
		DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof DownloadProgressDialog).findFirst().get();
		assertEquals("下载中", shadowOf(progress).getTitle().toString());
		String toast = ShadowToast.getTextOfLatestToast();
		// For a toast 文件/data/辟谣说明.txt下载完成, substring(2, length - 4) leaves /data/辟谣说明.txt.
		File file = new File(toast.substring("文件".length(), toast.length() - DONE.length()));
		assertEquals("辟谣说明.txt\n【预警】网传暴雨致水库决堤系谣言\n经核实，该消息不实，请勿传播。\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// The progress maximum is the size in whole kilobytes, rounded down: a file under 1024
		// bytes, like this one, gives 0.
		assertEquals((int) (file.length() / 1024), progress.getMax());

		// nothing opens the file before the prompt's "是", which opens it by its type
		until(DownloadTest::downloadEnded);
		until(() -> !progress.isShowing());
		// With the thread and the progress dialog gone, still no activity has started, so opening
		// waits for the prompt.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Robolectric's MimeTypeMap starts empty; mapping txt lets the opening intent carry
		// text/plain.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		dialogSaying("是否打开文件？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
		assertEquals("text/plain", open.getType());
		// The download log reaches the server asynchronously, so its arrival is polled before
		// attachmentname is read.
		until(() -> Newsroom.logs("app/log/downloadAttachment").size() == 1);
		assertEquals("辟谣说明.txt", Newsroom.logs("app/log/downloadAttachment").get(0).getString("attachmentname"));

		// an article without attachments says so
		WarningDetailActivity plain = Robolectric.buildActivity(WarningDetailActivity.class,
				new Intent(detail.getIntent()).putExtra("docid", 1102)).setup().get();
		// The second activity is built from a copy of the first one's intent with docid 1102,
		// bypassing the list.
		until(() -> text(plain, R.id.detail_title).length() > 0);
		click(plain, R.id.detail_attach);
		toastSays("本文没有附件");
	}

	@Test
	public void aPageLinkWithoutAnExtensionIsSavedUnderItsName() throws Exception {
		WarningDetailActivity detail = openWarning(1101);
		WebView page = (WebView) detail.findViewById(R.id.detail_webview);
		// Calls the listener directly with a URL whose last segment, notice, has no extension, and
		// a content length of 0.
		shadowOf(page).getDownloadListener().onDownloadStart(ApiUrls.baseUrl + "file/1101/0/notice", "", "", "text/plain", 0);
		dialogSaying("是否下载该文件？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(DONE));
		String toast = ShadowToast.getTextOfLatestToast();
		File file = new File(toast.substring("文件".length(), toast.length() - DONE.length()));
		assertEquals("notice", file.getName());
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("辟谣说明.txt\n"));
	}

	@Test
	public void aPageLinkToAMissingFileSaysItIsUnavailable() {
		WarningDetailActivity detail = openWarning(1101);
		WebView page = (WebView) detail.findViewById(R.id.detail_webview);
		// Same route as above, but index 7 of article 1101 is a file the server has no copy of.
		shadowOf(page).getDownloadListener().onDownloadStart(ApiUrls.baseUrl + "file/1101/7/gone.txt", "", "", "text/plain", 0);
		dialogSaying("是否下载该文件？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		toastSays("您正在查看的文件可能已经删除、更名或暂时不可用");
		until(DownloadTest::downloadEnded);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		File cache = new File(detail.getCacheDir(), "statisticalinfomation_file/gone.txt");
		File external = new File(android.os.Environment.getExternalStorageDirectory(), "statisticalinfomation_file/gone.txt");
		// Neither the cache directory nor external storage may keep a gone.txt from the failed
		// download.
		assertTrue(!cache.exists() && !external.exists());
	}
}
