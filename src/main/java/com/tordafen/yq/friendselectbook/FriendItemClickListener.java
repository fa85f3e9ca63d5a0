/*
 * Handles a tap on a contact in the friend grid. It stores the chosen friend's username and true
 * name on the activity and highlights that cell. It then clears that friend's unread count and
 * opens PrivateLetterActivity, passing the choice as a serializable map under the key "map".
 */
package com.tordafen.yq.friendselectbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.page.privateletter.PrivateLetterActivity;

import java.util.HashMap;
import java.util.Map;

final class FriendItemClickListener implements
AdapterView.OnItemClickListener {
  final SelectFriendActivity activity;

  FriendItemClickListener(
      SelectFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    Map<String, Object> map = new HashMap<String, Object>();
    // position indexes the same friends list the adapter displays, so the two must stay in step.
    Friend friend = activity.friends.get(position);
    activity.selectedUsername = friend.getUsername();
    activity.selectedTruename = friend.getTruename();
    activity.adapter.setSeclection(position);
    map.put("friendName", activity.selectedUsername);
    map.put("friendtruename", activity.selectedTruename);
    // The shared selectedMap instance is overwritten on each tap, so it always holds only the
    // latest choice.
    activity.selectedMap.setMap(map);
    activity.adapter.notifyDataSetChanged();

    Intent it = new Intent(activity, PrivateLetterActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("map", activity.selectedMap);
    it.putExtras(bundle);

    // 点击清空未读数
    activity.letterCountDao.clearUnreadCount(activity.selectedUsername);
    // The count is cleared before the new screen starts, so that screen reads a zeroed count.
    activity.startActivity(it);
  }
}
