/*
 * Holds the server endpoint addresses the app uses, each built from the shared baseUrl prefix plus
 * a fixed relative path. All fields are mutable static Strings, evaluated once and in declaration
 * order when the class is initialised, so later changes to host or baseUrl do not alter any URL
 * already built from them.
 */
package com.tordafen.app.api;

public final class ApiUrls {
	/**
	 * Read only while the class initialises, so assigning a new host afterwards leaves baseUrl and
	 * every endpoint below pointing at the old server.
	 */
	public static String host = "app-server.example";
	public static String httpScheme="http://";
	public static String httpsScheme="https://";
	public static String pathSeparator="/";
	public static String underscore="_";
	public static String msPath="MS/";
	public static String baseUrl=httpsScheme+host+pathSeparator+msPath;

	public static String loginUrl=baseUrl+"app/console/login";
	// 模板接口
	public static String mainTemplateUrl=baseUrl+"app/template/main";
	public static String homeListUrl=baseUrl+"app/document/homelist";
	public static String documentListUrl=baseUrl+"app/document/list";
	public static String documentDetailUrl=baseUrl+"app/document/detail";
	public static String letterListUrl=baseUrl+"app/letter/list";
	public static String sendLetterUrl=baseUrl+"app/letter/send/sendmsg";
	public static String letterUserListUrl=baseUrl+"app/letter/user/list";
	public static String newLetterUrl=baseUrl+"app/letter/newmsg";
	public static String verifyMsgUrl=baseUrl+"app/msg/verify";
	public static String favoriteListUrl=baseUrl+"app/favorite/list";
	public static String favoriteCountUrl=baseUrl+"app/favorite/count";
	public static String favoriteTagListUrl=baseUrl+"app/favorite/tag/list";
	public static String setFavoriteTagUrl=baseUrl+"app/favorite/tag/settag";
	public static String editFavoriteTagUrl=baseUrl+"app/favorite/tag/edittag";
	public static String addFavoriteTagUrl=baseUrl+"app/favorite/tag/addtag";
	public static String deleteFavoriteTagUrl=baseUrl+"app/favorite/tag/deltag";
	public static String doFavoriteUrl=baseUrl+"app/favorite/dofavorite";
	public static String isFavoriteUrl=baseUrl+"app/favorite/isfavorite";
	public static String shareCreateUrl=baseUrl+"app/share/createUrl";
	public static String doShareUrl=baseUrl+"app/share/doshare";
	public static String changePasswordUrl=baseUrl+"app/user/changepwd";
	public static String contactUsSubmitUrl=baseUrl+"app/contactUs/submitMessage";
	public static String findPasswordVerifyCodeUrl=baseUrl+"app/findPassword/verifyCodeforPassword";
	public static String findPasswordCompareCodeUrl=baseUrl+"app/findPassword/compareVerifyCode";
	public static String findPasswordEditUrl=baseUrl+"app/findPassword/editPassWord";
	public static String mobileSendVerifyMsgUrl=baseUrl+"app/mobile/sendVerifyMsg";
	public static String mobileCompareVerifyCodeUrl=baseUrl+"app/mobile/compareVerifyCode";
	public static String mobileBoundUrl=baseUrl+"app/mobile/bound";
	public static String graphCodeUrl=baseUrl+"app/findPassword/graphCode";
	public static String compareGraphCodeUrl=baseUrl+"app/findPassword/compareGraphCode";
	public static String documentAttachmentUrl=baseUrl+"app/document/attachment";
	public static String searchUrl=baseUrl+"app/search/s";
	public static String qrcodeLoginUrl=baseUrl+"app/qrcode/login";
	public static String aboutUrl=baseUrl+"about.html";
	public static String androidVersionUrl=baseUrl+"app/setting/android/version";
	public static String androidDownloadUrl=baseUrl+"app/setting/android/download2";
	public static String documentListNoCacheUrl=baseUrl+"app/document/listNoCache";
	public static String countNewArticleUrl=baseUrl+"app/document/countNewArticle";
	public static String logChannelUrl=baseUrl+"app/log/channel";
	public static String logDetailUrl=baseUrl+"app/log/detail";
	public static String logGroupUrl=baseUrl+"app/log/group";
	public static String logHomepageUrl=baseUrl+"app/log/homepage";
	public static String logDownloadAttachmentUrl=baseUrl+"app/log/downloadAttachment";
	
	/**
	 * Like every field here it is not final, so code can overwrite it at run time without touching
	 * baseUrl.
	 */
	public static String logoutUrl=baseUrl+"app/console/logout";
}
