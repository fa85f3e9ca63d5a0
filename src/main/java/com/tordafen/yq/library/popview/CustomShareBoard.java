/*
 * Shows a bottom-style popup sheet that lets the user share the current Article through WeChat,
 * QQ, email or SMS, or copy a link. initView inflates custom_board and routes every button to
 * onClick. For WeChat, QQ and email, onClick fills a Umeng share content with the article's title
 * and abstract, sets it on mController, then calls performShare to post it. SMS and link copy skip
 * the controller: SMS opens the messaging app with the article's full content, and link copy puts
 * WarningDetailActivity.url on the clipboard.
 */
package com.tordafen.yq.library.popview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tordafen.app.util.AppLog;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.warning.WarningDetailActivity;
import com.nfmedia.yq.R;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 描述：自定义的一个显示平台的shareboard
 * 
 */
public class CustomShareBoard extends PopupWindow implements
		android.view.View.OnClickListener {

	/**
	 * The activity and article are stored so the click handlers that initView installs can read
	 * them later.
	 */
	public CustomShareBoard(Activity activity, Article art) {
		super(activity);
		this.mActivity = activity;
		this.art = art;
		initView(activity);
	}

	/**
	 * Created when the instance is built, under the "com.umeng.share" descriptor; onClick sets the
	 * share content on it just before each performShare call.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	Activity mActivity;
	private Article art;

	/**
	 * Inflates the layout with no parent and wires five buttons to this popup's onClick. The
	 * window is full width and only as tall as its content, and it has a focusable, empty
	 * BitmapDrawable background.
	 */
	private void initView(Context context) {
		// 获取自定义布局的视图
		View customView = LayoutInflater.from(context).inflate(
				R.layout.custom_board, null, false);
		// 微信
		customView.findViewById(R.id.wechat).setOnClickListener(this);
		// qq
		customView.findViewById(R.id.qq).setOnClickListener(this);
		// 邮件
		customView.findViewById(R.id.youjian).setOnClickListener(this);
		// 复制链接
		customView.findViewById(R.id.fzlj).setOnClickListener(this);
		// 短信
		customView.findViewById(R.id.sendmsg).setOnClickListener(this);
		// 设置视图
		this.setContentView(customView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可触摸
		this.setTouchable(true);
	}

	/**
	 * 启动分享
	 */
	private void performShare(final SHARE_MEDIA platform) {
		// platform is final so the listener can read it in onStart.
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				AppLog.error("showText：" + "ONSTART");
				// The "com.tordafen.yq.fankui" broadcast and the dismiss happen when posting starts,
				// not after it completes.
				Intent intent = new Intent("com.tordafen.yq.fankui");
				// The "type" extra carries the platform's toString, so receivers can tell which
				// button was used.
				intent.putExtra("type", platform.toString());
				LocalBroadcastManager manager = LocalBroadcastManager
						.getInstance(mActivity);
				manager.sendBroadcast(intent);
				dismiss();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				AppLog.error("showText：" + showText);
				AppLog.error("entity.toString()：" + entity.toString());
				// Only a code of exactly 200 counts as success; every other code picks the failure
				// suffix.
				if (eCode == 200) {
					showText += "平台分享成功";
				} else {
					showText += "平台分享失败";
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each case handles one button id from custom_board.
		switch (v.getId()) {
		case R.id.wechat:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(art.getDocabstract());
			weixinContent.setTitle(art.getDoctitle());
			// The link is the static WarningDetailActivity.url, not a field of art; the QQ case
			// below uses the same value.
			weixinContent.setTargetUrl(WarningDetailActivity.url);
			weixinContent.setShareImage(new UMImage(mActivity,
					R.drawable.ic_launcher));
			// 设置分享内容
			mController.setShareMedia(weixinContent);
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.qq:
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(art.getDocabstract());
			qqShareContent.setTitle(art.getDoctitle());
			qqShareContent.setShareImage(new UMImage(mActivity,
					R.drawable.ic_launcher));
			qqShareContent.setTargetUrl(WarningDetailActivity.url);
			mController.setShareMedia(qqShareContent);
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.youjian:

			// Email gets only a title and body, with no image or target URL.
			MailShareContent mailShareContent = new MailShareContent();
			mailShareContent.setTitle(art.getDoctitle());
			mailShareContent.setShareContent(art.getDocabstract());
			mController.setShareMedia(mailShareContent);
			performShare(SHARE_MEDIA.EMAIL);

			break;
		case R.id.sendmsg:
			// Unlike the other cases, SMS sends doccontent rather than the abstract, and neither
			// this case nor link copy dismisses the popup.
			sendSMS(art.getDoccontent());
			break;
		case R.id.fzlj:
			ClipboardManager clipboard = (ClipboardManager) mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// This copies the same URL that the WeChat and QQ shares link to.
			clipboard.setText(WarningDetailActivity.url);
			break;

		}

	}

	/**
	 * 发送短信
	 */
	public void sendSMS(String smsBody) {
		// The smsto: address has no recipient, so the user picks one in the messaging app.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
		intent.putExtra("sms_body", smsBody);
		// Intent.setType clears the data Uri set in the constructor, so the intent resolves by
		// this MIME type and keeps the sms_body extra.
		intent.setType("vnd.android-dir/mms-sms");
		// Request code 1002 comes back to the hosting activity's onActivityResult.
		mActivity.startActivityForResult(intent, 1002);
	}
}
