/*
 * Static UI and status helpers shared by the screens: progress dialogs, and confirm dialogs whose
 * buttons use the small listener classes in this package. It also checks the network and handles
 * HTTP status by logging the user out or sending them to the login page. URL validation and custom
 * centered toasts round it out.
 */
package com.tordafen.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.LoginActivity;
import com.nfmedia.yq.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DialogUtils {

	public static boolean enabled = true;
	private static boolean flag = true;

	private static final String[] contactProjection = {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
	};

	/**
	 * Shows a cancelable spinner at once and returns it, so the caller can later pass it to
	 * dismissProgress.
	 */
	public static ProgressDialog showProgress(Context context, String msg) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage(msg);
		progress.setIndeterminate(false);
		progress.setCancelable(true);
		progress.show();
		return progress;
	}

	/**
	 * Does nothing for null; hide then cancel closes the dialog and fires any cancel listener.
	 */
	public static void dismissProgress(ProgressDialog progress) {
		if (progress != null) {
			progress.hide();
			progress.cancel();
		}
	}

	/**
	 * The yes label sits on the negative button and starts intent through cx; the no label on the
	 * positive button only closes the dialog.
	 */
	public static void showConfirmIntent(final Context cx, String msg, final Intent intent) {
		new AlertDialog.Builder(cx).setTitle("提示").setMessage(msg).setNegativeButton("是", new StartActivityClickListener(cx, intent))
				.setPositiveButton("否", new IgnoreClickListener()).show();
	}

	/**
	 * 确认后下载 url 指向的文件
	 */
	public static void showConfirm(Context context, String msg, String url) {
		// Yes hands url to a DownloadClickListener; no closes the dialog.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setNegativeButton("是", new DownloadClickListener(context, url))
				.setPositiveButton("否", new EmptyClickListener()).show();
	}

	/**
	 * A null yesButton or noButton leaves that button out; the no button has no listener, so it
	 * only closes the dialog.
	 */
	public static void showDialog(final Context cx, String title, String msg, String yesButton, DialogInterface.OnClickListener listener,
			String noButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cx);
		builder.setTitle(title);
		builder.setMessage(msg);
		if (yesButton != null) {
			builder.setNegativeButton(yesButton, listener);
		}
		if (noButton != null) {
			builder.setPositiveButton(noButton, null);
		}
		builder.show();
	}

	/**
	 * 判断网络状况
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Stays false for a null context or when there is no active network; otherwise it reports
		// NetworkInfo.isAvailable.
		boolean available = false;
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				available = info.isAvailable();
			}
		}
		return available;
	}

	/**
	 * 处理http状态
	 * 
	 * @param status
	 */
	public static boolean handleHttpStatus(Context context, int status) {
		// Returns true only for 200; 404, 403 and 405 cause side effects, and any other status
		// returns false with no action.
		boolean ok = false;
		if (status == 200) {
			ok = true;
		} else if (status == 404) {
			AppLog.error("isHttpStatusIn200 status --->> 404");
			// On 404 the user sees a toast, the push alias and tags are cleared, and a local
			// login_out broadcast is sent.
			ToastUtils.showToastRes(context, R.string.load_xiaxian);

			JPushInterface.setAliasAndTags(context, "", null, null);

			Intent intent = new Intent();
			intent.setAction("com.tordafen.yq.page.mainActivity.login_out");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} else if (status == 403 || status == 405) {
			// 跳转到登录页面

			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("status", "" + status);
			// 服务（文章、私信更新）调用时没有界面可关，登录页开在新任务里
			if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// An Activity caller is finished, so it is removed from the back stack behind the
			// login page.
			if (context instanceof Activity) ((Activity) context).finish();
		}
		return ok;
	}
	
	/**
	 * 验证字符串是否是一个URL
	 * 
	 * @param actionurl
	 */
	public static boolean isValidUrl(String actionurl) {
		String re = "^(https?|ftp)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		Pattern patt = Pattern.compile(re);
		Matcher matcher = patt.matcher(actionurl);
		return matcher.matches();
	}

	/**
	 * Same as showToast but LENGTH_LONG; both inflate R.layout.a_toast and center it on screen.
	 */
	public static void showLongToast(Context context, String info) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastRoot = inflater.inflate(R.layout.a_toast, null);
		TextView t = (TextView) toastRoot.findViewById(R.id.toast_text);
		t.setText(info);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastRoot);
		toast.show();
	}

	public static void showToast(Context context, String info) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastRoot = inflater.inflate(R.layout.a_toast, null);
		TextView t = (TextView) toastRoot.findViewById(R.id.toast_text);
		t.setText(info);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
