/*
 * Robolectric tests of the chat helper's local data. Invitations passed to its contact listener
 * must become invite-message rows, add to the unread count and post UnreadAddressEvent. Avatar
 * cache inserts must keep one row per husername. Message settings must read back after init runs
 * again. setUp prepares the greenDAO database and the helper on each test's application, and the
 * tests then work through the helper singleton, its DAOs and the default EventBus.
 */
package com.seldania.foryou.chat;

import android.app.Application;
import android.content.ContentValues;

import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.seldania.foryou.chat.db.DemoDBManager;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.chat.domain.InviteMessage.InviteMessageStatus;
import com.seldania.foryou.chat.event.UnreadAddressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs on every test's fresh application; settingsSurviveRestart later calls init a second
        // time on this same app.
        DaoHelper.initDatabase(app);
        ChatHelper.getInstance().init(app);
    }

    public static class EventCollector {
        final List<UnreadAddressEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(UnreadAddressEvent event) {
            events.add(event);
        }
    }

    @Test
    public void invitationIsStoredCountedAndAnnounced() {
        DemoDBManager.getInstance().closeDB();
        ChatHelper.getInstance().setCurrentUserName("13900000000");
        EventCollector collector = new EventCollector();
        // The finally block unregisters the collector even if a listener call throws, because the
        // default bus outlives this test.
        EventBus.getDefault().register(collector);
        try {
            // MyContactListener is an inner class, so it is created on the helper singleton and
            // works with that instance's state.
            ChatHelper.MyContactListener listener = ChatHelper.getInstance().new MyContactListener();
            listener.onContactInvited("13800000001", "我是小明");
            listener.onContactInvited("13800000002", "我是小红");
        } finally {
            EventBus.getDefault().unregister(collector);
        }

        InviteMessgeDao dao = new InviteMessgeDao(app);
        List<InviteMessage> msgs = dao.getMessagesList();
        assertEquals(2, msgs.size());
        assertEquals("13800000001", msgs.get(0).getFrom());
        assertEquals("我是小明", msgs.get(0).getReason());
        // The assertions expect rows back in insertion order, so index 0 is the first invitation.
        assertEquals(InviteMessageStatus.BEINVITEED, msgs.get(0).getStatus());
        assertEquals(2, dao.getUnreadMessagesCount());
        assertEquals(2, collector.events.size());
        assertEquals(true, collector.events.get(0).isCount);

        // 同意一条、打开"新的朋友"清零
        ContentValues values = new ContentValues();
        // Status is stored as the enum's ordinal, so reordering InviteMessageStatus would change
        // what stored rows read back as.
        values.put(InviteMessgeDao.COLUMN_NAME_STATUS, InviteMessageStatus.AGREED.ordinal());
        dao.updateMessage(msgs.get(0).getId(), values);
        dao.saveUnreadMessageCount(0);
        assertEquals(InviteMessageStatus.AGREED, dao.getMessagesList().get(0).getStatus());
        assertEquals(0, dao.getUnreadMessagesCount());
    }

    @Test
    public void avatarCacheKeepsOneRowPerHusername() {
        AvatorImageBeanDao beanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
        beanDao.insertOrReplace(new AvatorImageBean(null, "13800000001", "小明", "http://127.0.0.1:8080/a.png", "1", "1", "u1", 1L));
        // Both inserts carry a null id and the same husername; the single row asserted below means
        // the second replaces the first, and the lookups must return its nick and URL.
        beanDao.insertOrReplace(new AvatorImageBean(null, "13800000001", "明明", "http://127.0.0.1:8080/b.png", "1", "1", "u1", 2L));

        assertEquals(1, beanDao.queryBuilder().list().size());
        assertEquals("明明", EaseUserUtils.getAvatorNick("13800000001"));
        assertEquals("http://127.0.0.1:8080/b.png", EaseUserUtils.getAvatorUrl("13800000001"));
        // An unknown husername must yield an empty nick, not null.
        assertEquals("", EaseUserUtils.getAvatorNick("13800000009"));
    }

    @Test
    public void settingsSurviveRestart() {
        ChatHelper.getInstance().getModel().setSettingMsgVibrate(false);
        ChatHelper.getInstance().getModel().setSettingMsgSound(false);

        // A second init on the same application models a restart; the false values must come back
        // from what the model stored.
        ChatHelper.getInstance().init(app);

        assertEquals(false, ChatHelper.getInstance().getModel().getSettingMsgVibrate());
        assertEquals(false, ChatHelper.getInstance().getModel().getSettingMsgSound());
    }
}
