package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback: answer to JPushInterface.setAliasAndTags (code 0 = done).
 * Replacement written for this project's callers.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
