/*
 * Receives the home-refresh broadcasts for a LoadingFragment and, through that fragment's fields,
 * either swaps in its home fragment or turns the loading view into a no-data message.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordafen.app.AppContext;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.library.view.empty.EmptyLayout;
import com.nfmedia.yq.R;

final class HomeRefreshReceiver extends BroadcastReceiver {
	final LoadingFragment fragment;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 刷新菜单的广播
		String action = intent.getAction();
		// The DAOs and the current user are rebuilt from the account name on every broadcast,
		// before the action is checked, so each branch works with fresh data.
		fragment.channelDao = new ChannelDao(fragment.getActivity());
		fragment.userDao = new UserDao(fragment.getActivity());
		fragment.user = fragment.userDao.findUser(AppContext.context().getAccuntName());
		if (action.equals("com.tordafen.app.indexrefresh")) {
			// The home fragment replaces the content only when the user has at least one channel
			// of type "common" in the current group; otherwise nothing on screen changes.
			if (fragment.channelDao.findChannelsByType("common", AppContext.context().getGroupCode(),
					fragment.user.getId()).size() > 0) {
				FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
				transaction.replace(R.id.content, fragment.homeFragment);
				transaction.commit();
			}
		} else if (action.equals("com.tordafen.app.indexrefresh.nodata")) {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
			fragment.emptyLayout.setErrorMessage("菜单加载失败，请退出重试！");
		}
	}

	HomeRefreshReceiver(LoadingFragment fragment) {
		this.fragment = fragment;
	}
}
