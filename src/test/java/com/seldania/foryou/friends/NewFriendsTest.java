package com.seldania.foryou.friends;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;
import com.seldania.foryou.R;
import com.seldania.foryou.activity.FriendsDetailActivity;
import com.seldania.foryou.activity.NewFriendsActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.seldania.foryou.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewFriendsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start(app);
    }

    @Test
    public void newFriendsAcceptsAndRefusesInvitations() throws Exception {
        final LoginBean.Data me = register("小红");
        final LoginBean.Data asker = register("小明");
        final LoginBean.Data other = register("小刚");
        invite(asker, me);
        invite(other, me);
        login(me);
        waitForInvitation(app, asker.tel);
        waitForInvitation(app, other.tel);

        NewFriendsActivity activity = Robolectric.setupActivity(NewFriendsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, new InviteMessgeDao(app).getUnreadMessagesCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("小明");
        assertEquals(1, list.getAdapter().getCount());
        InviteMessage msg = (InviteMessage) list.getAdapter().getItem(0);
        assertEquals("我是小明，加个好友呗！", msg.getReason());
        list.getAdapter().getView(0, null, list).findViewById(R.id.agree).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return http("user/getcontacts?id=" + asker.id).contains(me.tel);
            }
        });
        assertTrue(http("user/getcontacts?id=" + me.id).contains(asker.tel));

        ((EditText) activity.findViewById(R.id.et_search)).setText(other.tel);
        list.getAdapter().getView(0, null, list).findViewById(R.id.refuse).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return status(app, other.tel) == InviteMessage.InviteMessageStatus.REFUSED;
            }
        });
        assertEquals(InviteMessage.InviteMessageStatus.AGREED, status(app, asker.tel));
        assertTrue(!http("user/getcontacts?id=" + me.id).contains(other.tel));
    }

    @Test
    public void friendDetailsComeFromTheServer() throws Exception {
        LoginBean.Data me = register("小明");
        LoginBean.Data friend = register("小红");
        login(me);

        Intent intent = new Intent(app, FriendsDetailActivity.class).putExtra("username", friend.tel);
        final FriendsDetailActivity activity = Robolectric.buildActivity(FriendsDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "小红".equals(text(activity, R.id.text_nick));
            }
        });
        assertEquals("未知", text(activity, R.id.text_address));
        assertEquals("小红", DaoHelper.getDaoSession().getAvatorImageBeanDao().queryBuilder()
                .where(AvatorImageBeanDao.Properties.Husername.eq(friend.tel)).unique().getNickname());

        activity.findViewById(R.id.rl_release).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_bg).performClick();
        assertTrue(!popup.isShowing());
    }

}
