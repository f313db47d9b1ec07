/*
 * A full-screen dialog with no title and a transparent window background that shows the given
 * layout, exposed as mContentView so callers can find and wire its views.
 */
package com.seldania.foryou.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义Dialog
 * 
 *
 */

public class CustomDialog extends Dialog {
	
	public View mContentView;
	
	public CustomDialog(Context context, @LayoutRes int layoutResID) {
		super(context);
		// This comes before setContentView, as the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		mContentView = View.inflate(context, layoutResID, null);
		setContentView(mContentView);
		
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	
}
