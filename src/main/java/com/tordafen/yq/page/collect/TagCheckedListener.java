package com.tordafen.yq.page.collect;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Also fires when TagListCallback checks the first tag after each reload.
 */
final class TagCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MyCollectionListActivity activity;

    TagCheckedListener(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        // The "+" button only opens the tag dialog (AddTagClickListener).
        if ("add".equals(radioButton.getTag())) return;
        // Set before showTagFragment runs so the load sees the newly checked tag.
        this.activity.selectedTag = radioButton.getText().toString();

        MyCollectionListActivity.showTagFragment(activity);

        activity.saveButton.setVisibility(View.GONE);
        MyCollectionListActivity.resetDeleteMode(activity);
    }
}
