/*
 * Holds the group-name view of one SelectInstitutionsAdapter row, along with that adapter.
 */
package com.tordafen.yq.adapter;

import android.widget.TextView;

public final class InstitutionViewHolder {
	
	public TextView name;

    public InstitutionViewHolder(SelectInstitutionsAdapter adapter) {
        this.adapter = adapter;
    }

    final SelectInstitutionsAdapter adapter;
	
}
