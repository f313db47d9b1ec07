package com.seldania.foryou.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatDouMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 聊天消息列表：收到的消息在左，发出的在右
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;
    // 逗笑结果消息
    private static final int TYPE_DOU = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<EMMessage> messages;
    private AvatarClickListener avatarClickListener;

    public interface AvatarClickListener {
        void onAvatarClick(String username);
    }

    public ChatMessageAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    public void setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (isDouResult(message)) {
            return TYPE_DOU;
        }
        return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVED : TYPE_SENT;
    }

    /**
     * 带 DOU_RESULT 属性的消息是逗笑的结果
     */
    private boolean isDouResult(EMMessage message) {
        try {
            message.getBooleanAttribute("DOU_RESULT");
            return true;
        } catch (HyphenateException e) {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        if (getItemViewType(position) == TYPE_DOU) {
            return getDouView(message, position, parent);
        }
        return getTextView(message, convertView, parent);
    }

    /**
     * 逗笑结果的行由 EaseChatDouMessage 画
     */
    private View getDouView(EMMessage message, int position, ViewGroup parent) {
        return new EaseChatDouMessage(context, message, position, this);
    }

    private View getTextView(EMMessage message, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                    ? R.layout.item_chat_received : R.layout.item_chat_sent, parent, false);
            holder = new MessageHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        final String from = message.getFrom();
        EaseUserUtils.setUserAvatar(context, from, holder.iv_avatar);
        EaseUserUtils.setUserNick(from, holder.tv_nick);
        holder.tv_content.setText(((EMTextMessageBody) message.getBody()).getMessage());
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(from);
                }
            }
        });
        return convertView;
    }

    static class MessageHolder {
        ImageView iv_avatar;
        TextView tv_nick;
        TextView tv_content;
    }
}
