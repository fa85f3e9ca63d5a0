/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, since that class is not thread-safe.
 */
package com.tordafen.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式保持器
 * 
 */
final class DateFormatHolder extends ThreadLocal {

	protected Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
