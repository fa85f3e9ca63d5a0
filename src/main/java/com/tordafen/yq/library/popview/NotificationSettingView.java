/*
 * Shows a popup list of three notification modes (none, vibrate, ringtone), which are stored as
 * settings 1 to 3 through AppContext. initView fills the adapter with the items "1", "2" and "3",
 * marks the row for the stored setting as checked, then attaches the list. Tapping a row saves
 * position + 1 as the new setting and closes the popup. The adapter keeps the checked row in a map
 * keyed by the position as a string.
 */
package com.tordafen.yq.library.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.base.BasesAdapter;
import com.tordafen.yq.page.MainActivity2;
import com.nfmedia.yq.R;

import java.util.HashMap;
import java.util.Iterator;

/*
 * 用于提醒方式设置
 * 
 */
public class NotificationSettingView extends PopupWindow {

	private ListView modeListView;
	private NotificationModeAdapter adapter;

	public NotificationSettingView(MainActivity2 mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		initView(mActivity);
	}

	private MainActivity2 mActivity;

	private void initView(Context context) {
		// 获取自定义布局的视图
		View customView = LayoutInflater.from(context).inflate(
				R.layout.text_size_stting, null, false);
		modeListView = (ListView) customView
				.findViewById(R.id.textSizeListVew);
		adapter = new NotificationModeAdapter(context);
		adapter.addItem("1");
		adapter.addItem("2");
		adapter.addItem("3");
		int setting = AppContext.context().getNotificationSetting();
		// Settings are 1-based and rows are 0-based, so a stored 2 checks row 1. A value outside
		// 1..3 creates a key that no row has, so no row is checked.
		adapter.setItemCheck(setting - 1);
		modeListView.setAdapter(adapter);
		// 设置弹出窗体的View
		this.setContentView(customView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可触摸
		this.setTouchable(true);
	}

	class NotificationModeAdapter extends BasesAdapter<String> {

		NotificationModeAdapter(Context context) {
			super(context);
		}

		/**
		 * One holder field is reused by every getView call and is reassigned on each one.
		 */
		private ViewHolder holder = null;
		// 记录每一项的选中状态，键为位置
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			String item = mData.get(position);
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.text_size_stting_item, null);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.rb_light = (RadioButton) view.findViewById(R.id.rb_light);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The label comes from the item text, not the position. Items "1" to "3" map to none,
			// vibrate and ringtone; any other text leaves the title unchanged.
			switch (Integer.valueOf(item)) {
			case 1:
				holder.title.setText("无");
				break;
			case 2:
				holder.title.setText("震动");
				break;
			case 3:
				holder.title.setText("铃声");
				break;

			}
			// The listener captures this row's position. A tap resets all recorded states, marks
			// this row, and saves position + 1 as a string, so the third row saves "3".
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Iterator<String> keys = states.keySet().iterator();
					while (keys.hasNext()) {
						states.put(keys.next(), false);
					}
					states.put(String.valueOf(position), true);
					AppContext.context().saveNotificationSetting(String.valueOf(position + 1));
					NotificationSettingView.this.dismiss();
				}
			});
			// A row with no entry gets an explicit false, which lets the click loop reset it
			// later. Only a stored true checks the radio button.
			boolean checked = false;
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				checked = false;
				states.put(String.valueOf(position), false);
			} else
				checked = true;

			holder.rb_light.setChecked(checked);
			return view;
		}

		/**
		 * This only records the state and does not notify the list, so rows already drawn keep
		 * their old radio state until they are rebound.
		 */
		public void setItemCheck(int position) {
			states.put(String.valueOf(position), true);
		}

		public final class ViewHolder {
			public TextView title;
			public RadioButton rb_light;
		}

	}
}
