/*
 * Adapter that shows a list of CircleMenuItem objects as image-and-title cells, loading each image
 * through ImageLoader and adding a count badge to items with pending counts. The list is held by
 * reference rather than copied, so the caller and the adapter work on the same items.
 */
package com.tordafen.yq.library.circlemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordafen.app.util.ToastUtils;
import com.jauker.widget.BadgeView;
import com.nfmedia.yq.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleMenuAdapter extends BaseAdapter
{

    List<CircleMenuItem> mCircleMenuItems;

    private DisplayImageOptions options;

    public CircleMenuAdapter(List<CircleMenuItem> mCircleMenuItems)
    {
        this.mCircleMenuItems = mCircleMenuItems;
	// The display options with the placeholder drawable are built once and reused for every image
	// load.
	this. options = ToastUtils.createDisplayOptions(R.drawable.demo_pic_trsp);
    }

    @Override
    public int getCount()
    {
        return mCircleMenuItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mCircleMenuItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are simply positions, so they change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A fresh view is inflated on every call and convertView is ignored, so a badge added to
        // an earlier cell never carries over into another item.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.circle_menu_item, parent, false);

		ImageView imageView = (ImageView) view
                .findViewById(R.id.id_circle_menu_item_image);

        TextView textView = (TextView) view
                .findViewById(R.id.id_circle_menu_item_text);
		LinearLayout borderLinear = (LinearLayout) view
				.findViewById(R.id.borderLinear);
        CircleMenuItem menuItem = mCircleMenuItems.get(position);
		ImageLoader.getInstance().displayImage(menuItem.imagUrl, imageView, options);
        textView.setText(menuItem.title);
		// A badge is attached only for positive counts, and anything above 99 is capped as "99+":
		// a count of 150 shows "99+" and a count of 7 shows "7".
		if(menuItem.badgeCount>0){
			BadgeView badge = new BadgeView(parent.getContext());
			badge.setTargetView(borderLinear);
			int count=menuItem.badgeCount;
			badge.setText(count>99?"99+":count+"");
		}
        // The position is stored as the view id, which lets code that holds only the view recover
        // the item index.
        view.setId(position);
        return view;
    }

    public void notifyDataSetChanged(int start, int end){
        mCircleMenuItems.set(end, mCircleMenuItems.get(start));
        List<CircleMenuItem> temps=new ArrayList<CircleMenuItem>();
        for (CircleMenuItem item : mCircleMenuItems) {
            temps.add(item);
        }
        mCircleMenuItems.clear();
        mCircleMenuItems.addAll(temps);
        super.notifyDataSetChanged();
    }
}
