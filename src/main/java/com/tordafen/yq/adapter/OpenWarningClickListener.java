/*
 * Opens WarningDetailActivity for a shared warning letter. It starts the activity through the
 * adapter's context and passes the docid read from the letter's JSON as an int extra.
 */
package com.tordafen.yq.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.yq.page.warning.WarningDetailActivity;

final class OpenWarningClickListener implements View.OnClickListener {


    private final JSONObject jsonObject;

    final PrivateLetterAdapter adapter;

    OpenWarningClickListener(PrivateLetterAdapter adapter, JSONObject jsonObject) {

        this.adapter = adapter;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(adapter.context, WarningDetailActivity.class);
        // fastjson's getIntValue gives 0 when docid is absent or null.
        intent.putExtra("docid", jsonObject.getIntValue("docid"));
        adapter.context.startActivity(intent);
    }
}
