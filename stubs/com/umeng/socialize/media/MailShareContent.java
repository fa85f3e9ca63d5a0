package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's MailShareContent: share content meant for e-mail.
 * Replacement written for this project's callers.
 */
public class MailShareContent extends BaseShareContent {
}
