/*
 * Lists stored friend-request messages, one row per InviteMessage, and lets the user answer
 * pending ones. getView first resets each recycled row to a status-only look, then switches on the
 * message status; only BEINVITEED rows show the agree and refuse buttons. A button press calls
 * answerInvitation, which calls the SDK on a background thread and writes the new status through
 * InviteMessgeDao. Back on the UI thread it updates the in-memory message and redraws the list.
 * The context must be an Activity because results are posted with runOnUiThread.
 */
package com.seldania.foryou.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.chat.domain.InviteMessage.InviteMessageStatus;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CustomLoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 新的朋友列表：收到的申请可以同意或拒绝，其余显示处理结果
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    private Context context;
    /**
     * This adapter's own DAO, used only to save answered statuses.
     */
    private InviteMessgeDao messgeDao;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated and its views
        // are cached in a holder kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friends_msg, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.agree = (Button) convertView.findViewById(R.id.agree);
            holder.refuse = (Button) convertView.findViewById(R.id.refuse);
            holder.status = (TextView) convertView.findViewById(R.id.text_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InviteMessage msg = getItem(position);
        EaseUserUtils.setUserNick(msg.getFrom(), holder.name);
        EaseUserUtils.setUserAvatar(context, msg.getFrom(), holder.avatar);

        // These defaults are set on every call because rows are recycled; otherwise a row reused
        // from a pending request would keep its buttons.
        holder.agree.setVisibility(View.GONE);
        holder.refuse.setVisibility(View.GONE);
        holder.status.setVisibility(View.VISIBLE);
        // The reason is shown by default. BEAGREED and BEREFUSED rows replace it with fixed text
        // because ChatHelper stores them with a null reason.
        holder.message.setText(msg.getReason());
        // AGREED and REFUSED are set by answerInvitation after the user answers; BEAGREED and
        // BEREFUSED are stored by ChatHelper when the other user answers.
        switch (msg.getStatus()) {
            case BEINVITEED:
                holder.agree.setVisibility(View.VISIBLE);
                holder.refuse.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                break;
            case AGREED:
                holder.status.setText("已同意");
                break;
            case REFUSED:
                holder.status.setText("已拒绝");
                break;
            case BEAGREED:
                holder.message.setText("同意了你的好友请求");
                holder.status.setText("已添加");
                break;
            case BEREFUSED:
                holder.message.setText("拒绝了你的好友请求");
                holder.status.setText("已拒绝");
                break;
        }

        // Listeners are set on every bind so they capture the message at the current position, not
        // the one from the row's earlier use.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerInvitation(msg, true);
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerInvitation(msg, false);
            }
        });
        return convertView;
    }

    /**
     * 同意或拒绝好友申请，成功后保存处理结果
     */
    private void answerInvitation(final InviteMessage msg, final boolean agree) {
        // Not cancelable, so the user waits until the SDK call finishes.
        final CustomLoadingDialog dialog = new CustomLoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setNotifyMessage(agree ? "正在同意..." : "正在拒绝...");
        dialog.show();

        // The SDK calls run on a new thread and report failure by throwing HyphenateException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (agree) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    }
                    // The saved status is the local user's answer: AGREED for accept, REFUSED for
                    // decline.
                    final InviteMessageStatus status = agree ? InviteMessageStatus.AGREED : InviteMessageStatus.REFUSED;
                    ContentValues values = new ContentValues();
                    // Stored as the enum's ordinal, so reordering InviteMessageStatus would change
                    // what already-saved rows mean.
                    values.put(InviteMessgeDao.COLUMN_NAME_STATUS, status.ordinal());
                    // Written on the background thread before the UI update, so the database
                    // already holds the answer when the row redraws.
                    messgeDao.updateMessage(msg.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The in-memory message changes only on the UI thread, where getView
                            // reads it.
                            msg.setStatus(status);
                            notifyDataSetChanged();
                        }
                    });
                } catch (HyphenateException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure nothing is written and the message keeps BEINVITEED, so
                            // the row still offers both buttons for another try.
                            dialog.dismiss();
                            ToastUtils.showToast(agree ? "同意失败" : "拒绝失败");
                        }
                    });
                }
            }
        }).start();
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        Button agree;
        Button refuse;
        TextView status;
    }
}
