/*
 * Grid of the logged-in user's groups, each with a code, a name and a logo URL, read from JSON
 * stored with that user's local record. onCreate loads the list before initView so
 * GroupInfoAdapter is built over it, and GroupItemClickListener handles taps. A default icon view
 * and image options are kept in package-visible fields.
 */
package com.tordafen.yq.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.GroupInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectInstitutionsActivity extends BaseActivity {

	@ViewInject(R.id.gridView)
	GridView gridView;
	private CommonAdapter<GroupInfo> adapter;
	ImageView defaultIcon;
	private UserDao userDao;
	DisplayImageOptions imageOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		imageOptions = ToastUtils.getImageOptions(R.drawable.yq2016_fico03);
		setContentView(R.layout.select_institutions);
	    gridView = (GridView) findViewById(R.id.gridView);
	    LayoutInflater inflater = LayoutInflater.from(this);
	    // The item layout is inflated without a parent only to take its ImageView into
	    // defaultIcon.
	    View  item = inflater.inflate(R.layout.item_group, null);
	    defaultIcon = (ImageView)item.findViewById(R.id.iv_group);
	    // Must run before initView, which hands this list to the adapter.
	    groups = loadGroups();
		initView();
	  
	}

	/**
	 * loadGroups replaces this in onCreate; the initial empty list only lasts until then.
	 */
	List<GroupInfo> groups = new ArrayList<GroupInfo>();

	@Override
	public void initView() {
		super.initView();
		// Injection rebinds gridView from its @ViewInject annotation to the same view onCreate
		// already found.
		ViewUtils.inject(this);
		adapter = new GroupInfoAdapter(SelectInstitutionsActivity.this,this, groups);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	private List<GroupInfo> loadGroups() {
		userDao = new UserDao(SelectInstitutionsActivity.this);
		// The user is looked up by the current account name, and the stored group JSON is expected
		// to be an array of objects.
		String groupJson = userDao.findUser(AppContext.context().getAccuntName()).getGroupJson();
		List<GroupInfo> groupList = new ArrayList<GroupInfo>();
		try {
			JSONArray arr = new JSONArray(groupJson);
			for (int i = 0; i < arr.length(); i++) {
				String id = arr.getJSONObject(i).getString("groupcode");
				String name = arr.getJSONObject(i).getString("groupname");
				String url = arr.getJSONObject(i).getString("grouppicpath");
				// Paths are relative to the API base, so a grouppicpath of img/a.png becomes
				// baseUrl + img/a.png.
				String logoUrl = ApiUrls.baseUrl + url;
				GroupInfo item = new GroupInfo(id, name, logoUrl);
				groupList.add(item);
			}
		} catch (Exception e) {
		}
		// Any parse error ends the loop, but groups added before it are still returned; a bad
		// first entry gives an empty grid.
		return groupList;
	}
}
