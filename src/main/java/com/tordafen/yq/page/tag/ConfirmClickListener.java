package com.tordafen.yq.page.tag;

import android.view.View;

final class ConfirmClickListener implements
android.view.View.OnClickListener {
	final CollectTagDialog dialog;
	
	ConfirmClickListener(CollectTagDialog dialog) {
	    this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
	    String selectedTag = null;
	    // If several items are marked selected, the last one in the list wins.
	    for (TagItem tag : dialog.tagList) {
	    	if (tag.selected) {
	    		selectedTag = tag.name;
	    	}
	    }
	    // The "无" entry is sent as no tag (null).
	    if ("无".equals(selectedTag)) {
	  	  selectedTag = null;
	    }
	
	    // Tag management alone (docId -1) only closes the dialog. In edit mode the article's tag
	    // is set; otherwise the article is collected.
	    if (dialog.docId == -1) {
	  	  dialog.cancel();
	    } else if (dialog.isEditMode) {
	  	  dialog.setArticleTag(dialog.article, selectedTag);
	    } else {
	  	  dialog.collectArticle(selectedTag);
	    }
	}
}
