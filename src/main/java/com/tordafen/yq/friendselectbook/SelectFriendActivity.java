/*
 * Screen that shows the current account's contacts for its group in a grid, so one can be picked
 * for a private letter. onCreate binds the views and listeners, creates the DAOs and reads the
 * account and group from the app context, then calls initData. The listener classes in this
 * package read and write this activity's package-private fields directly. friends, adapter, page
 * and the selection fields are therefore state shared between them.
 */
package com.tordafen.yq.friendselectbook;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.adapter.FriendListAdapter;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.utils.SerializableMap;
import com.nfmedia.yq.R;

import java.util.List;

/**
 * 用户选择通讯录界面
 * 
 * 
 */
public class SelectFriendActivity extends BaseActivity {

  /**
   * 返回
   */
  private RelativeLayout backView;
  /**
   * 联系人
   */
  private GridView friendGridView;
  /**
   * Load-more view, shown only when more friends exist than fit on one page.
   */
  TextView          lookAllMemberView;
  
  FriendDao friendDao;
  
  LetterCountDao letterCountDao;
  
  List<Friend> friends;

  FriendListAdapter adapter;
  String            selectedUsername;
  String            selectedTruename;

  String accountName;
  String groupCode;

  /**
   * Reused for every selection and passed to the next screen as a Serializable extra.
   */
  final SerializableMap selectedMap = new SerializableMap();
  /**
   * page is 1-based and pageSize is fixed at 50 rows per query.
   */
  int                   page        = 1;
  int                   pageSize    = 50;

  @Override
  public void initData() {
    // Only when more than pageSize friends exist does it load just page 1 and show the load-more
    // view; for example, 120 friends gives 50 rows now. Otherwise the whole list is loaded at
    // once.
    if (friendDao.countFriends(accountName, groupCode) > pageSize) {
      this.lookAllMemberView.setVisibility(View.VISIBLE);
      friends = friendDao.findFriendPage(page, pageSize, accountName, groupCode).items;
    }
    else {
      friends = friendDao.findFriends(accountName, groupCode);
    }

    // With no friends, no adapter is created and the grid stays empty.
    if (friends != null && friends.size() > 0) {
      adapter = new FriendListAdapter(this, friends);
      this.friendGridView.setAdapter(adapter);
      this.adapter.setSeclection(0);
      this.adapter.notifyDataSetChanged();
      // The first friend is preselected, so selectedUsername has a value before any tap.
      this.selectedUsername = friends.get(0).getUsername();
    }

  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selectfriend);

    backView = (RelativeLayout) findViewById(R.id.iv_back);
    friendGridView = (GridView) findViewById(R.id.friend_gridview);
    
    lookAllMemberView = (TextView) findViewById(R.id.lookAllMenber);
    lookAllMemberView.setOnClickListener(new LoadMoreClickListener(this));
    
    backView.setOnClickListener(new BackClickListener(this));
    
    friendDao = new FriendDao(this);
    letterCountDao= new LetterCountDao(this);
    accountName = AppContext.context().getAccuntName();
    groupCode = AppContext.context().getGroupCode();

    // Must run after the DAOs, accountName and groupCode are set, because its queries use them.
    initData();

    // 通讯录点击事件
    friendGridView.setOnItemClickListener(new FriendItemClickListener(this));
  }
}
