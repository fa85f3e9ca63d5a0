package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's QQShareContent: share content meant for QQ.
 * Replacement written for this project's callers.
 */
public class QQShareContent extends BaseShareContent {
}
