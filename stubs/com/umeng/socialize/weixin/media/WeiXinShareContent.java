package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's WeiXinShareContent: share content meant for WeChat.
 * Replacement written for this project's callers.
 */
public class WeiXinShareContent extends BaseShareContent {
}
