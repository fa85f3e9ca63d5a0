/*
 * Opens the xUtils database yq_app_ at version 6 with DbUpgradeHandler as its upgrade listener.
 */
package com.tordafen.app.dialog;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public final class DbHelper {
	public DbUtils db;

	public DbHelper(Context context) {
		db = DbUtils.create(context, "yq_app_", 6, new DbUpgradeHandler(this));
	}
}
