package com.tordafen.yq.page.privateletter;

import android.os.AsyncTask;
import android.view.View;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.page.entity.FriendListMsg;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PrivateLetterAsycTask extends AsyncTask<String , Integer, List<FriendListMsg>> {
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
				int count = activity.lcdao.getUnreadCount(username);
				long time1 = activity.pldao
						.getLatestCrtimeBySenderAndRecipient(
								username, AppContext.context().getAccuntName());
				long time2 = activity.pldao
						.getLatestCrtimeBySenderAndRecipient(
								AppContext.context().getAccuntName(), username);
				// 取该两个人交流信息时间最新的那条
				String msg = "";
				long lasttime = 0;
				if (time1 > time2) {
					lasttime = time1;
					msg = activity.pldao.getMsgByCrtime(time1);
					if (msg != "") {
						FriendListMsg f = new FriendListMsg(username,
								truename, count, lasttime, msg);
						flmlist.add(f);
					}
				} else {
					lasttime = time2;
					msg = activity.pldao.getMsgByCrtime(time2);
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
				if (friendlistmsg.getCount() != 0) {
					holder.setText(R.id.pop_num,friendlistmsg.getCount()+"");
					holder.getView(R.id.pop_ly).setVisibility(View.VISIBLE);
				} else {
					holder.getView(R.id.pop_ly).setVisibility(View.INVISIBLE);;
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
