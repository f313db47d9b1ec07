/*
 * A confirmation dialog with a title, a message, an OK button and an optional cancel button. Each
 * constructor stores the texts, resolving resource ids through the context, and may also store a
 * Bundle and an AlertDialogUser. onCreate then inflates dialog_common and applies those fields to
 * it. Either button dismisses the dialog first and then, if a user was given, passes true for OK
 * or false for cancel, together with the stored bundle. Every constructor enables
 * cancel-on-outside-touch, and that path dismisses without calling onResult.
 */
package com.seldania.foryou.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seldania.foryou.R;

/**
 * 自定义Dialog
 *
 */

public class CommonDialog extends Dialog {
	
	private String msg;
	private String title;
	/**
	 * When true, the message is left-aligned; when false, it is centered horizontally.
	 */
	private boolean msgPos = false;
	/**
	 * Only true makes the cancel button and its divider VISIBLE; when false, their visibility is
	 * left as the layout defines it.
	 */
	private boolean showCancel = false;
	/**
	 * Optional callback; when null, the buttons only dismiss the dialog.
	 */
	private AlertDialogUser user;
	/**
	 * Handed back as-is in onResult, so the caller can tell which request the answer belongs to.
	 */
	private Bundle bundle;
	/**
	 * @param context
	 * @param msgId 消息
	 */
	public CommonDialog(Context context, int msgId) {
		super(context);
		// The title falls back to the shared dialog_title string when only a message id is given.
		this.title = context.getResources().getString(R.string.dialog_title);
		this.msg = context.getResources().getString(msgId);
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * @param context
	 * @param titleId 抬头
	 * @param msgId 消息
	 */
	public CommonDialog(Context context, int titleId, int msgId) {
		super(context);
		this.title = context.getResources().getString(titleId);
		this.msg = context.getResources().getString(msgId);
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * @param context
	 * @param titleId 抬头
	 * @param msgId 消息
	 * @param bundle 传递参数
	 * @param user
	 */
	public CommonDialog(Context context, int titleId, int msgId, Bundle bundle, AlertDialogUser user, boolean showCancel) {
		super(context);
		this.title = context.getResources().getString(titleId);
		this.msg = context.getResources().getString(msgId);
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	public CommonDialog(Context context, String title, String msg) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.setCanceledOnTouchOutside(true);
	}
	
	public CommonDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user, boolean showCancel) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	public CommonDialog(Context context, String title, String msg, Bundle bundle, boolean msgPos, AlertDialogUser user, boolean showCancel) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.msgPos = msgPos;
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	public CommonDialog(Context context, String msg, boolean showCancel) {
		super(context);
		this.title = context.getResources().getString(R.string.dialog_title);
		this.msg = msg;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because the framework rejects window feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		setContentView(R.layout.dialog_common);
		TextView cancel = (TextView) findViewById(R.id.btn_cancel);
		TextView alert_message = (TextView) findViewById(R.id.alert_message);
		View line = findViewById(R.id.line);
		TextView ok = (TextView) findViewById(R.id.btn_ok);
		TextView titleView = (TextView) findViewById(R.id.text_title);

		// With FEATURE_NO_TITLE this window title is not shown; the visible title is the
		// text_title view set further down.
		this.setTitle(title);

		if(msgPos){

			alert_message.setGravity(Gravity.LEFT);
		}else{

			alert_message.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		
		// One listener serves both buttons and dispatches on the clicked view's id.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_ok){
					onOk(v);
				}else if(v.getId() == R.id.btn_cancel){
					onCancel(v);
				}
			}
		};

		cancel.setOnClickListener(listener);
		ok.setOnClickListener(listener);

		// A null title or message keeps whatever text the layout already has.
		if(title != null){
			titleView.setText(title);
		}
		if(showCancel){
			cancel.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		if(msg != null){
			alert_message.setText(msg);
		}

	}

	public void onOk(View v) {
		// Dismissal happens before the callback, so a callback that opens another dialog does so
		// after this one has closed.
		this.dismiss();
		if(user != null){
			user.onResult(true, bundle);
		}
	}

	public void onCancel(View v) {
		this.dismiss();
		if(user != null){
			user.onResult(false, bundle);
		}
	}
	
	public interface AlertDialogUser{
		void onResult(boolean confirm, Bundle bundle);
	}
}
