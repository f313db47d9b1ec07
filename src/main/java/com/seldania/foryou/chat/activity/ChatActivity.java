package com.seldania.foryou.chat.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.FriendsDetailActivity;
import com.seldania.foryou.chat.Constant;
import com.seldania.foryou.chat.adapter.ChatMessageAdapter;
import com.seldania.foryou.chat.base.ChatBaseActivity;
import com.seldania.foryou.chat.service.MoodService;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.FileUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.camera.CamParaUtil;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.dao.DouInfoBean;
import com.hyphenate.easeui.dao.DouInfoBeanDao;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 聊天界面：单聊(userId 是对方账号)或群聊(chatType 2，userId 是群id)
 */
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener, MoodService.MoodResultListener {

    public static ChatActivity activityInstance;

    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_group_detail;
    private TextView tv_theme;
    private ListView list_message;
    private EditText et_message;
    private TextView text_send;
    private TextView text_dou;

    private String toChatUsername;
    private int chatType;
    private String roomname;
    private EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<>();
    private ChatMessageAdapter messageAdapter;
    private EMMessageListener messageListener;
    // 逗一逗：识别中的挑战(消息id -> 消息)、拍照的前置摄像头
    private Map<String, EMMessage> douMessages = new HashMap<>();
    private DouInfoBeanDao douInfoBeanDao;
    private Camera camera;
    private ServiceConnection moodConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((MoodService.MoodBinder) service).getService().setListener(ChatActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;

        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);
        roomname = getIntent().getStringExtra("roomname");
        String theme = getIntent().getStringExtra("theme");

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        rl_group_detail = (RelativeLayout) findViewById(R.id.rl_group_detail);
        rl_group_detail.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        if (TextUtils.isEmpty(theme)) {
            tv_theme.setVisibility(View.GONE);
        } else {
            tv_theme.setText("话题：" + theme);
        }
        list_message = (ListView) findViewById(R.id.list_message);
        et_message = (EditText) findViewById(R.id.et_message);
        text_send = (TextView) findViewById(R.id.text_send);
        text_dou = (TextView) findViewById(R.id.text_dou);
        text_dou.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);

        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        startDou();
        // 打开会话即已读
        conversation.markAllMessagesAsRead();
        messageAdapter = new ChatMessageAdapter(this, messages);
        list_message.setAdapter(messageAdapter);

        rl_back.setOnClickListener(this);
        rl_group_detail.setOnClickListener(this);
        text_send.setOnClickListener(this);
        text_dou.setOnClickListener(this);
        messageAdapter.setAvatarClickListener(new ChatMessageAdapter.AvatarClickListener() {
            @Override
            public void onAvatarClick(String username) {
                // 单聊点对方头像看对方资料
                if (chatType != 2 && username.equals(toChatUsername)) {
                    Intent intent = new Intent(ChatActivity.this, FriendsDetailActivity.class);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
            }
        });

        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                for (EMMessage message : list) {
                    if (toChatUsername.equals(message.conversationId())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startDou();
                                conversation.markAllMessagesAsRead();
                                refreshMessages();
                            }
                        });
                        return;
                    }
                }
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 群名称可能在群详情里改过
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            text_title.setText(group != null ? group.getGroupName() : roomname);
        } else {
            EaseUserUtils.setUserNick(toChatUsername, text_title);
        }
        // 聊天记录可能在群详情里清空过
        refreshMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_group_detail: {
                Intent intent = new Intent(this, GroupDetailsActivity.class);
                intent.putExtra("groupId", toChatUsername);
                startActivity(intent);
                break;
            }
            case R.id.text_send:
            case R.id.text_dou: {
                String content = et_message.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                et_message.setText("");
                // 逗一逗把这段文字作为挑战发出
                sendTextMessage(content, v.getId() == R.id.text_dou ? "DOU" : null, true);
                break;
            }
        }
    }

    private void sendTextMessage(String content, String attribute, boolean value) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (attribute != null) {
            message.setAttribute(attribute, value);
        }
        sendMessage(message);
    }

    private void sendMessage(EMMessage message) {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /**
     * 显示会话的全部消息并滚到最后
     */
    private void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        messageAdapter.notifyDataSetChanged();
        list_message.setSelection(messages.size() - 1);
    }

    /**
     * 第一次显示别人发来的挑战：记下它，绑定 MoodService，用前置摄像头拍三张照片让它识别
     */
    private void startDou() {
        List<String> msgIds = new ArrayList<>();
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE && message.getBooleanAttribute("DOU", false)) {
                if (douInfoBeanDao == null) {
                    douInfoBeanDao = DaoHelper.getDaoSession().getDouInfoBeanDao();
                    bindService(new Intent(this, MoodService.class), moodConnection, BIND_AUTO_CREATE);
                }
                douInfoBeanDao.insert(new DouInfoBean(null, message.getMsgId(), "0", "3", System.currentTimeMillis(), 30000));
                douMessages.put(message.getMsgId(), message);
                msgIds.add(message.getMsgId());
            }
        }
        if (msgIds.isEmpty() || camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = CamParaUtil.getSize(parameters.getSupportedPictureSizes(), 600, parameters.getPictureSize());
                parameters.setPictureSize(size.width, size.height);
                camera.setParameters(parameters);
                try {
                    camera.setPreviewTexture(new SurfaceTexture(0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                takePicture(msgIds, 1);
            }
        }
    }

    /**
     * 第 n 张照片存为 image/<消息id>_<n>.jpg(没有数据的不存)，一秒后拍下一张，三张后放开摄像头
     */
    private void takePicture(final List<String> msgIds, final int n) {
        if (camera == null) {
            return;
        }
        camera.startPreview();
        camera.takePicture(null, null, (data, c) -> {
            if (data != null && data.length > 0) {
                File dir = new File(FileUtil.getCacheDir(), "image");
                dir.mkdirs();
                for (String msgId : msgIds) {
                    try (FileOutputStream out = new FileOutputStream(new File(dir, msgId + "_" + n + ".jpg"))) {
                        out.write(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (n < 3) {
                list_message.postDelayed(() -> takePicture(msgIds, n + 1), 1000);
            } else {
                releaseCamera();
            }
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * MoodService 识别完一个挑战：笑容达到阈值就付给发挑战的人 0.1 元并发出结果，否则发"不好笑"
     */
    @Override
    public void moodRequestData(String ivkeys) {
        EMMessage challenge = douMessages.remove(ivkeys);
        DouInfoBean douInfoBean = douInfoBeanDao.queryBuilder().where(DouInfoBeanDao.Properties.Name.eq(ivkeys)).unique();
        if (challenge == null || douInfoBean == null) {
            return;
        }
        douInfoBeanDao.delete(douInfoBean);
        String result = douInfoBean.getResult();
        if ("99".equals(result) || Double.valueOf(result) < Constant.SMILE_THRESHOLD) {
            sendTextMessage("真的不好笑", "DOU_RESULT", false);
            return;
        }
        RetrofitController.getInstance().getFriendsByHusername(challenge.getFrom())
                .flatMap(bean -> RetrofitController.getInstance().douTrade(SpUtil.getStringData("userId"),
                        SpUtil.getStringData("nickname"), bean.getData().getUserId(), bean.getData().getNickname(),
                        toChatUsername, toChatUsername, text_title.getText().toString(), "0.1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(douTradeBean -> {
                    if ("success".equals(douTradeBean.status)) {
                        sendTextMessage("逗笑成功，你已支付0.1元", "DOU_RESULT", true);
                    } else {
                        ToastUtils.showToast(douTradeBean.tipMsg);
                    }
                }, throwable -> ToastUtils.showToast("网络异常，请检查网络连接"));
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // 关闭时放开摄像头，删掉没识别完的记录，解绑 MoodService
        releaseCamera();
        if (douInfoBeanDao != null) {
            for (String msgId : douMessages.keySet()) {
                douInfoBeanDao.queryBuilder().where(DouInfoBeanDao.Properties.Name.eq(msgId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
            unbindService(moodConnection);
        }
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
