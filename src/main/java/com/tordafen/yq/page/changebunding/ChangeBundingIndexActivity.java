/*
 * Entry screen for changing the bound phone. It wires the back view to finish the screen, the
 * can-receive row to the code-resend screen, and the cannot-receive row to a help alert that
 * offers a call. It then reads the current account phone into accountPhone, and the resend
 * listener reads that field when its row is clicked.
 */
package com.tordafen.yq.page.changebunding;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordafen.app.AppContext;
import com.tordafen.app.base.BaseActivity;
import com.nfmedia.yq.R;

public class ChangeBundingIndexActivity extends BaseActivity {
	String accountPhone;
	private ImageView backButton;
	private RelativeLayout canReceiveLayout;
	private RelativeLayout canNotReceiveLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changebunding_index_activity);
		backButton = (ImageView) findViewById(R.id.goBack);
		canReceiveLayout = (RelativeLayout) findViewById(R.id.canReceiveView);
		canNotReceiveLayout = (RelativeLayout) findViewById(R.id.canNotReceiveView);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		canReceiveLayout.setOnClickListener(new RepeatCodeClickListener(this));
		canNotReceiveLayout.setOnClickListener(new ShowPhoneHelpListener(this));
		
		accountPhone = AppContext.context().getAccountPhone();
	}
}
