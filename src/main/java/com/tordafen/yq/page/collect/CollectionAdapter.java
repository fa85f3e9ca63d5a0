/*
 * Binds each saved article to a row of a_listview_item_collect: title, publish time, source and
 * first tag, plus a delete button shown only while the fragment's showDelete is set. Row buttons
 * get listeners that either delete the article or open its tag dialog.
 */
package com.tordafen.yq.page.collect;

import android.content.Context;
import android.view.View;

import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.nfmedia.yq.R;

import java.util.Date;
import java.util.List;

final class CollectionAdapter extends CommonAdapter<CollectionArticle> {
	final CollectionlistFragment fragment;
	CollectionAdapter(CollectionlistFragment fragment, Context context, List<CollectionArticle> datas) {
		super(context, datas, R.layout.a_listview_item_collect);
		this.fragment = fragment;
	}

	@Override
	public final void convert(ViewHolder helper, CollectionArticle item) {
		helper.setText(R.id.title, item.getDoctitle());
		// new Date reads getDocpubtime as epoch milliseconds, and the pattern prints only
		// month-day and hour:minute, with no year.
		helper.setText(R.id.time, DateUtils.formatDate(new Date(item.getDocpubtime()),
				"MM-dd HH:mm"));
		helper.setText(R.id.ly_tv, item.getDocsource());

		// A null tags array, an empty one, or a null first tag all show "无".
		if (!(item.getTags() == null || item.getTags().length <= 0)) {
			helper.setText(R.id.lockfav, item.getTags()[0] == null ? "无" : item.getTags()[0]);
		} else {
			helper.setText(R.id.lockfav, "无");
		}
		if (fragment.showDelete) {
			helper.getView(R.id.delete).setVisibility(View.VISIBLE);
			helper.getView(R.id.delete).setOnClickListener(
					new DeleteClickListener(this, item));
		} else {
			helper.getView(R.id.delete).setVisibility(View.INVISIBLE);
		}

		helper.getView(R.id.lockfav).setOnClickListener(new TagClickListener(this, item));
	}

}
