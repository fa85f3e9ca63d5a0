/*
 * Guide screen in which a ViewPager, tied to an IndicatorView, shows the guide pages. Taps on the
 * welcome text go to SkipToLastPageListener and taps on the start button go to GoToLoginListener.
 * The views are package-visible to classes in this package.
 */
package com.tordafen.yq.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.tordafen.app.widget.IndicatorView;
import com.nfmedia.yq.R;

public class WelcomeActivity extends Activity {
    ViewPager pager;
    TextView welcomeText;
    Button startButton;
	/**
	 * Four guide entries, all the same launcher icon.
	 */
	int[] guideImages = { R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
        pager = (ViewPager) findViewById(R.id.pager_welcome);
        welcomeText = (TextView) findViewById(R.id.welcome_text);
        startButton = (Button) findViewById(R.id.welcome_start);
	    IndicatorView indicator = (IndicatorView) findViewById(R.id.id_indicator);
	    WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, this);
	    pager.setAdapter(adapter);
		// The indicator is bound to the pager first, and the page-change listener is then set on
		// the indicator rather than on the pager.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new WelcomePageChangeListener(this));
		welcomeText.setOnClickListener(new SkipToLastPageListener(this));
        startButton.setOnClickListener(new GoToLoginListener(this));
	}
}
