/*
 * Shows a top-aligned dialog for choosing, adding, renaming and deleting favorite tags, then
 * either collecting a document under a tag or setting the tag of an already collected article.
 * Each server call fills a request entity, serializes it to JSON, encrypts it with the app's AES
 * key and posts it as "p" with a separate "uuid" field. Each call has its own RequestCallBack
 * class, which updates tagList and the adapter or closes the dialog. onStart clears tagList and
 * calls initViews, which puts a "无" item first and requests the tag list. Listeners and callbacks
 * read and write the package-visible fields directly.
 */
package com.tordafen.yq.page.tag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.library.swipe.SlideListView;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.tordafen.yq.page.entity.EditTag;
import com.tordafen.yq.page.entity.ReqAddTag;
import com.tordafen.yq.page.entity.ReqCollect;
import com.tordafen.yq.page.entity.ReqDeleteTag;
import com.tordafen.yq.page.entity.ReqSetTag;
import com.tordafen.yq.page.entity.ReqTagList;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.ArrayList;

public final class CollectTagDialog extends Dialog {

	/**
	 * Must be an Activity, because onStart casts it to read the screen size.
	 */
	Context context;

	/**
	 * Collect mode for document docId, with isEditMode left false; a docId of -1 switches the
	 * title and finish text in initViews.
	 */
	public CollectTagDialog(Context context, int docId) {
		super(context, R.style.dialog);
		this.context = context;
		this.docId = docId;
	}

	/**
	 * Edit mode for an already collected article. docId keeps its default 0, and handler receives
	 * the message SetTagCallBack sends after a tag is set.
	 */
	public CollectTagDialog(Context context, CollectionArticle article,
			Handler handler) {
		super(context, R.style.dialog);
		this.context = context;
		this.article = article;
		this.handler = handler;
		this.isEditMode = true;
	}

	/**
	 * Index in tagList of the last tapped row, written by TagItemClickListener and read by
	 * TagAddClickListener when renaming; it is not reset when the dialog is shown again.
	 */
	int selectedIndex;
	/**
	 * True only through the article constructor; initViews uses it to set the title and finish
	 * text.
	 */
	boolean isEditMode;

	int docId;// 要设置标签的文档的id

	// 传过来的要设置标签的文章对象
	CollectionArticle article;
	/**
	 * Null in collect mode, because only the article constructor assigns it.
	 */
	Handler handler;

	private SlideListView tagListView;// 可以滑动删除的列表

	TextView addButton;// 添加标签按钮，可以换成修改标签按钮
	EditText tagEdit;// 标签输入框

	private TextView cancelButton;
	private TextView finishButton;// 完成按钮
	private TextView titleView;// 标题
	/**
	 * collectArticle sends whatever this holds when it runs, null if it was never set.
	 */
	public String docTitle;// 要收藏的图文的标题

	/**
	 * Recreated on each initViews call, always over the same tagList instance.
	 */
	TagAdapter tagAdapter;
	/**
	 * Shared with the adapter, listeners and callbacks. After onStart or EditTagCallBack clears
	 * it, initViews puts "无" at index 0 and TagListCallBack appends the server's tags after it.
	 */
	ArrayList<TagItem> tagList = new ArrayList<TagItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect_tag_dialog);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initViews appends to the list, so clearing it first stops "无" and the fetched tags from
		// piling up each time the dialog is shown.
		tagList.clear();
		initViews();

		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Gravity.TOP pins the dialog to the top of the screen instead of centering it.
		dialogWindow.setGravity(Gravity.TOP);
		LayoutParams wmlp = dialogWindow.getAttributes();
		// 需要动态设置大小
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenHeight = dm.heightPixels;
		wmlp.width = LayoutParams.MATCH_PARENT;
		// Height is 55% of the screen, truncated; for example, a 1920 px display gives 1056 px.
		wmlp.height = (int) (screenHeight * 0.55);
		dialogWindow.setAttributes(wmlp);

		// These buttons stay null until initViews has run above, so the listeners must be attached
		// after it.
		cancelButton.setOnClickListener(new CancelClickListener(this));
		finishButton.setOnClickListener(new ConfirmClickListener(this));
		addButton.setOnClickListener(new TagAddClickListener(this));
	}

	/** 设置并收藏文章标签所对应的接口 */
	final void setArticleTag(CollectionArticle article, String selectedTag) {
		ReqSetTag reqSetTag = new ReqSetTag();
		reqSetTag.setDocid(article.getDocid());
		reqSetTag.setTagname(selectedTag);
		reqSetTag.setUsername(AppContext.context().getAccuntName());
		reqSetTag.setUuid(AppContext.context().getUuid());
		reqSetTag.setClienttype(AppContext.context().getClienttype());
		reqSetTag.setSystemversion(Build.VERSION.RELEASE);
		reqSetTag.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(reqSetTag);
		// Stays empty if encryption throws, and the request is still sent with an empty "p"; the
		// same holds in the other request methods.
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.setFavoriteTagUrl, params,
				new SetTagCallBack(this, selectedTag, article));
	}

	/** 添加标签 */
	final void addTag(String tag) {
		ReqAddTag reqAddTag = new ReqAddTag();
		reqAddTag.setTagname(tag);
		reqAddTag.setUsername(AppContext.context().getAccuntName());
		reqAddTag.setUuid(AppContext.context().getUuid());
		reqAddTag.setClienttype(AppContext.context().getClienttype());
		reqAddTag.setSystemversion(Build.VERSION.RELEASE);
		reqAddTag.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(reqAddTag);
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.addFavoriteTagUrl, params,
				new AddTagCallback(this, tag));
	}

	/** 删除标签 */
	final void deleteTag(TagItem deleteItem) {
		ReqDeleteTag deleteTag = new ReqDeleteTag();
		deleteTag.setTagname(deleteItem.name);
		deleteTag.setUsername(AppContext.context().getAccuntName());
		deleteTag.setClienttype(AppContext.context().getClienttype());
		deleteTag.setSystemversion(Build.VERSION.RELEASE);
		deleteTag.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(deleteTag);
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.deleteFavoriteTagUrl, params,
				new DeleteTagCallback(this, deleteItem));
	}

	/** 重命名标签 */
	final void renameTag(String oldTag, String newTag) {
		EditTag editTag = new EditTag();
		editTag.setOldtag(oldTag);
		editTag.setNewtag(newTag);
		editTag.setUsername(AppContext.context().getAccuntName());
		editTag.setClienttype(AppContext.context().getClienttype());
		editTag.setSystemversion(Build.VERSION.RELEASE);
		editTag.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(editTag);
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {

		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.editFavoriteTagUrl, params,
				new EditTagCallBack(this));
	}

	/** 发送收藏已更改的广播 */
	final void sendCollectBroadcast() {
		// 发送收藏更改的广播
		Intent messageIntent = new Intent("com.tordafen.yq.collection");
		// LocalBroadcastManager delivers the action only to receivers registered inside this app's
		// process.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
		lbm.sendBroadcast(messageIntent);
	}

	/**
	 * Collects document docId under the chosen tag name, sending docTitle and the account fields;
	 * CollectCallBack broadcasts the change and closes the dialog on success.
	 */
	final void collectArticle(String selectedTagName) {
		// 收藏文章的接口
		ReqCollect reqCollect = new ReqCollect();
		reqCollect.setDocid(docId);
		reqCollect.setOpertype(false);
		reqCollect.setTagname(selectedTagName);
		reqCollect.setUsername(AppContext.context().getAccuntName());
		reqCollect.setUuid(AppContext.context().getUuid());
		reqCollect.setGroupcode(AppContext.context().getGroupCode());
		reqCollect.setClienttype(AppContext.context().getClienttype());
		reqCollect.setDoctitle(docTitle);
		reqCollect.setSystemversion(Build.VERSION.RELEASE);
		reqCollect.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(reqCollect);
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.doFavoriteUrl, params,
				new CollectCallBack(this));
	}

	/**
	 * Looks up the views, binds a new adapter to tagList, adds the "无" row and starts the tag list
	 * request, whose callback appends the server's tags. Callers clear tagList first, as onStart
	 * and EditTagCallBack do, or rows would repeat.
	 */
	final void initViews() {
		cancelButton = (TextView) findViewById(R.id.collect_cancel);
		titleView = (TextView) findViewById(R.id.collect_title);
		addButton = (TextView) findViewById(R.id.collect_add);
		// 重新打开时不沿用上次选中后的“修改标签”
		addButton.setText("添加标签");
		finishButton = (TextView) findViewById(R.id.finish);
		tagEdit = (EditText) findViewById(R.id.tagedit);
		tagListView = (SlideListView) findViewById(R.id.listView);
		tagAdapter = new TagAdapter(this, context, tagList);
		tagListView.setAdapter(tagAdapter);

		// Both docId -1 and edit mode switch to the set-tag title and confirm text; otherwise the
		// layout's own text stays.
		if (docId == -1) {
			// 如果传进来的是-1
			titleView.setText("设置标签");
			finishButton.setText("确定");
		}

		if (isEditMode) {
			titleView.setText("设置标签");
			finishButton.setText("确定");
		}

		// The "无" row is created already selected, so a freshly shown dialog has it marked.
		TagItem item = new TagItem(this,"无",true);
		tagList.add(item);

		ReqTagList reqTagList = new ReqTagList();
		reqTagList.setUsername(AppContext.context().getAccuntName());
		reqTagList.setUuid(AppContext.context().getUuid());
		reqTagList.setClienttype(AppContext.context().getClienttype());
		reqTagList.setSystemversion(Build.VERSION.RELEASE);
		reqTagList.setAppversion(AppVersionHelper.getVersionName(context));
		String json = GsonHelper.toJson(reqTagList);
		String newContent = "";
		try {
			newContent = AesUtils.encrypt(json, AppContext.context()
					.getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", newContent);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.favoriteTagListUrl, params,
				new TagListCallBack(this));

		// Until TagListCallBack fills the list, only the "无" row is shown.
		tagListView.setOnItemClickListener(new TagItemClickListener(this));
	}
}
