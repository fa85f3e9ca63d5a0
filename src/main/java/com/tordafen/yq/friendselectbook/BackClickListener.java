/*
 * Click handler that closes the SelectFriendActivity it was built with by calling finish when the
 * view is tapped.
 */
package com.tordafen.yq.friendselectbook;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final SelectFriendActivity activity;

  BackClickListener(SelectFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
