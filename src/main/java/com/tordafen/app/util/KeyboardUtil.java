/*
 * Hides the soft keyboard for the window holding a view, and does nothing for a null view or when
 * the input method is not active.
 */
package com.tordafen.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil
{
	public static final String	TAG	= KeyboardUtil.class.getSimpleName();

	public static void hideKeyboard(View v)
	{
		if ( v==null )
			return;

	    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm.isActive()){
	        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	    }
	}
}
