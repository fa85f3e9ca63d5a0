/* Stand-in for xUtils' DbException: checked wrapper of SQLite errors thrown by DbUtils. Replacement written for this project's callers. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
