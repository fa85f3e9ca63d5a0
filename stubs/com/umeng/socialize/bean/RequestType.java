package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's RequestType: the kind of service asked from UMServiceFactory.
 * Replacement written for this project's callers.
 */
public enum RequestType {
	SOCIAL
}
