/*
 * Copies a share row's content text, which holds the share's title, to the clipboard through
 * PrivateLetterAdapter.copy, and returns true so the long press is consumed.
 */
package com.tordafen.yq.adapter;

import android.view.View;

final class ShareLetterLongClickListener implements View.OnLongClickListener {

    private final PrivateLetterViewHolder holder;

    final PrivateLetterAdapter adapter;

    ShareLetterLongClickListener(PrivateLetterAdapter adapter, PrivateLetterViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.copy(holder.content.getText().toString(), adapter.context);
        return true;
    }
}
