/*
 * Lists the user's friends from the local database, each row showing the newest letter of the
 * pair, its time and the unread count, and opens a conversation on tap. onCreate loads the list
 * once and starts a Timer that fires at once and then every 5 seconds; each tick posts message 1
 * to a main-thread Handler, which calls loadFriendList. loadFriendList creates fresh DAOs and runs
 * PrivateLetterAsycTask, whose doInBackground builds the rows from the database and whose
 * onPostExecute swaps in a new adapter. The progress dialog appears only while needProgress is
 * true, which in practice means only before the first timer tick.
 */
package com.tordafen.yq.page.privateletter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.app.base.BaseListActivity;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.PrivateLetterDao;
import com.tordafen.yq.friendselectbook.SelectFriendActivity;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.entity.FriendListMsg;
import com.tordafen.yq.utils.SerializableMap;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PrivateLetterListActivity extends BaseListActivity{
	FriendDao fdao;
	ListView friend_list;
	LetterCountDao lcdao;
	PrivateLetterDao pldao;
	CommonAdapter<FriendListMsg> adapter;
	List<Friend> flist = new ArrayList<Friend>();
	List<FriendListMsg> flmlist = new ArrayList<FriendListMsg>();
	private RelativeLayout iv_back;
	private ImageView select_friends;
	ProgressDialog progressDialog;
	Friend friend;
	final SerializableMap myMap=new SerializableMap();
	
	 /**
	  * Starts true so the first load shows the progress dialog; the handler sets it false before
	  * each timer-driven reload so background refreshes stay silent.
	  */
	 boolean needProgress = true;
	Timer timer = new Timer();
	//定时查询数据库更新显示
	final Handler handler = new Handler(){
		 @Override
		    public void handleMessage(Message msg) { 
		        switch (msg.what) { 
		            case 1: 
		            	needProgress = false;
		            	loadFriendList();
		               break; 

		        } 

		        super.handleMessage(msg); 
		    } 
	};
	/**
	 * The DAOs are rebuilt on every call and read by the task's doInBackground, so they must be
	 * set before execute.
	 */
	final void loadFriendList() {
		pldao = new PrivateLetterDao(this);
		lcdao = new LetterCountDao(this);
		fdao = new FriendDao(this);
		new PrivateLetterAsycTask(this).execute("run");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateletterlist);
		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		select_friends = (ImageView) findViewById(R.id.select_friends);
		
		progressDialog = new ProgressDialog(this);  
		progressDialog.setMessage("载入数据中，请稍后...");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		friend_list = (ListView) findViewById(R.id.friend_list);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrivateLetterListActivity.this, MainActivity2.class);
				startActivity(intent);
			}
		});

		select_friends.setOnClickListener(new View.OnClickListener() {
			//			选择关注列表按钮 点击事件
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrivateLetterListActivity.this, SelectFriendActivity.class);
				startActivity(intent);
			}
		});
		loadFriendList();//初始化相关列表
		friend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 选择关注的人后进入跟关注的人聊天的窗口
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Map<String, Object> map=new HashMap<String, Object>();
				FriendListMsg fm = flmlist.get(position);
				// flmlist is the same list the current adapter was built on, since onPostExecute
				// assigns both together, so position maps to the tapped row.
				Intent intent = new Intent(PrivateLetterListActivity.this, PrivateLetterActivity.class);
					map.put("friendName", fm.getUsername());
					map.put("friendtruename", fm.getTruename());
					// myMap is one shared field; setMap replaces its content on each tap before it
					// is put in the bundle under "map", the key PrivateLetterActivity reads.
					myMap.setMap(map);
				// 传递朋友名称
				Bundle bundle=new Bundle();
				bundle.putSerializable("map", myMap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// Fixed-delay schedule starting now with a 5000 ms period; the TimerTask only posts a
		// message because it runs off the UI thread, and onDestroy cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}, new Date(), 5 * 1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back (repeat count 0) is caught; it starts MainActivity2 like
		// the top back button and returns true so the default finish does not happen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(PrivateLetterListActivity.this,MainActivity2.class);
			startActivity(intent); 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	static class PrivateLetterAsycTask extends AsyncTask<String , Integer, List<FriendListMsg>> {
		private final PrivateLetterListActivity activity;
		PrivateLetterAsycTask(PrivateLetterListActivity act ){
			this.activity = act;
		}
		@Override
		protected List<FriendListMsg> doInBackground(
				String... params) {
			activity.flist = activity.fdao.findFriends(
					AppContext.context().getAccuntName(),AppContext.context().getGroupCode());
			// The rows are built apart and handed to the list on the main thread (onPostExecute).
			List<FriendListMsg> flmlist = new ArrayList<FriendListMsg>();
			if(activity.flist!=null){
				for (int i = 0; i < activity.flist.size(); i++) {
					activity.friend = activity.flist.get(i);
					String username = activity.friend.getUsername();
					String truename  = activity.friend.getTruename();
					// Per friend: the unread count, then the newest crtime in each direction,
					// received (friend to user) and sent (user to friend).
					int count = activity.lcdao.getUnreadCount(username);
					long receivedTime = activity.pldao
							.getLatestCrtimeBySenderAndRecipient(
									username, AppContext.context().getAccuntName());
					long sentTime = activity.pldao
							.getLatestCrtimeBySenderAndRecipient(
									AppContext.context().getAccuntName(), username);
					// 取该两个人交流信息时间最新的那条
					String msg = "";
					long lasttime = 0;
					// The newer direction supplies the row's time and text. Example: received 1700
					// and sent 1500 give the letter at 1700; on a tie, including both zero, the
					// sent branch is used.
					if (receivedTime > sentTime) {
						lasttime = receivedTime;
						msg = activity.pldao.getMsgByCrtime(receivedTime);
						if (msg != "") {
							FriendListMsg f = new FriendListMsg(username,
									truename, count, lasttime, msg);
							flmlist.add(f);
						}
					} else {
						lasttime = sentTime;
						msg = activity.pldao.getMsgByCrtime(sentTime);
						if (msg != "") {
							FriendListMsg f = new FriendListMsg(username,
									truename, count, lasttime, msg);
							flmlist.add(f);
						}
					}
				}
			}
			return flmlist;
		}
	
	
		@Override
		protected void onPostExecute(List<FriendListMsg> result) {
			super.onPostExecute(result);
			// Replaces the list and builds a new adapter on each refresh instead of updating the
			// old one, so list and adapter stay paired for the click handler.
			activity.flmlist = result;
			activity.adapter = new CommonAdapter<FriendListMsg>(activity,
					activity.flmlist, R.layout.friend_list_item)  {
				@Override
				public void convert(ViewHolder holder,
						FriendListMsg friendlistmsg) {
					// 根据数据实例化控件
					holder.setText(R.id.friend_name,friendlistmsg.getTruename());
					// 转换时间格式
					Date date = new Date(friendlistmsg.getLasttime());
					holder.setText(R.id.tv_time, DateUtils.formatDate(date, "MM-dd HH:mm"));
					holder.setText(R.id.msg_details,friendlistmsg.getMsg());
					// A zero count hides the badge with INVISIBLE, which keeps its space in the
					// row layout.
					if (friendlistmsg.getCount() != 0) {
						holder.setText(R.id.pop_num,friendlistmsg.getCount()+"");
						holder.getView(R.id.pop_ly).setVisibility(View.VISIBLE);
					} else {
						holder.getView(R.id.pop_ly).setVisibility(View.INVISIBLE);
					}
				}
			};
			activity.friend_list.setAdapter(activity.adapter);
			activity.progressDialog.dismiss();
		}
	
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (activity.needProgress)
				activity.progressDialog.show(); 
		}

	
	
	
	}
}
