package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SocializeEntity: the post that a share listener's onComplete is given.
 * Replacement written for this project's callers.
 */
public class SocializeEntity {
}
