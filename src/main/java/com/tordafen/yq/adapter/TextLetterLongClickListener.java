/*
 * Copies a plain letter's content text to the clipboard through PrivateLetterAdapter.copy on long
 * press, and returns true so the press is consumed.
 */
package com.tordafen.yq.adapter;

import android.view.View;

final class TextLetterLongClickListener implements View.OnLongClickListener {

    private final PrivateLetterViewHolder holder;

    final PrivateLetterAdapter adapter;

    TextLetterLongClickListener(PrivateLetterAdapter adapter, PrivateLetterViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.copy(holder.content.getText().toString(), adapter.context);
        return true;
    }
}
