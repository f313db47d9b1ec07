/*
 * Chat row for a message carrying the boolean attribute DOU_RESULT. It inflates a layout chosen by
 * message direction, looks up the image and text views, and picks the text from the attribute.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/*
* 聊天窗口的成功失败窗口
* */
public class EaseChatDouMessage extends EaseChatRow {

    LinearLayout ll_tamp;
    ImageView image_tamp;
    TextView text_tamp;

    public EaseChatDouMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received messages use the received layout and every other direction uses the sent one.
        // Both layouts must contain ll_tamp, image_tamp and text_tamp.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_dou : R.layout
                .ease_row_sent_dou, this);
    }

    @Override
    protected void onFindViewById() {
        ll_tamp = (LinearLayout) findViewById(R.id.ll_tamp);
        image_tamp = (ImageView) findViewById(R.id.image_tamp);
        text_tamp = (TextView) findViewById(R.id.text_tamp);
    }

    @Override
    protected void onSetUpView() {
        // A missing attribute reads as false, so such messages show the second text. The image is
        // made visible in both branches.
        boolean isResult=message.getBooleanAttribute("DOU_RESULT",false);
        if(isResult)
        {
            image_tamp.setVisibility(VISIBLE);
            text_tamp.setText("逗笑成功，你已支付0.1元");
        }
        else{
            image_tamp.setVisibility(VISIBLE);
            text_tamp.setText("真的不好笑");
        }

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Refreshes the whole list through the adapter instead of redrawing this row alone.
        adapter.notifyDataSetChanged();
    }

}
