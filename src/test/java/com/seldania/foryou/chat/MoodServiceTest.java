/*
 * Robolectric tests of how MoodService handles stored dou records. Each test inserts DouInfoBean
 * rows and writes pictures into the cache image directory. It then builds the service with a
 * listener that records reported names, and polls the main looper until a name is heard. The
 * checks read the row's result and remaining count and look at the image and density directories.
 * picture() is public because LaughChallengeTest makes its frames with it.
 */
package com.seldania.foryou.chat;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.dao.DouInfoBean;
import com.hyphenate.easeui.dao.DouInfoBeanDao;
import com.seldania.foryou.TestServer;
import com.seldania.foryou.chat.service.MoodService;
import com.seldania.foryou.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoodServiceTest {

    private DouInfoBeanDao dao;
    /**
     * Filled by the service's listener with each reported record name, in order.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DaoHelper.initDatabase(app);
        dao = DaoHelper.getDaoSession().getDouInfoBeanDao();
    }

    /** A camera picture: stripes in the lower middle for an open, laughing mouth, or one plain colour. */
    public static void picture(File file, boolean laughing) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // In a laughing picture, rows with y % 4 below 2 are white and the rest dark grey,
                // so rows 0 and 1 are white and rows 2 and 3 grey, repeating; a plain picture is
                // all dark grey.
                bitmap.setPixel(x, y, laughing && y % 4 < 2 ? Color.WHITE : Color.DKGRAY);
            }
        }
        // Creates the parent directory first, since FileOutputStream fails on a missing one.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private void start() {
        Robolectric.buildService(MoodService.class).create().get().setListener(heard::add);
    }

    private DouInfoBean row(String name) {
        // unique() returns null when no row matches and throws when more than one does.
        return dao.queryBuilder().where(DouInfoBeanDao.Properties.Name.eq(name)).unique();
    }

    private void waitFor(int size) throws InterruptedException {
        // Up to 300 rounds of 100 ms looper time plus a 20 ms sleep; it does not fail on timeout
        // and leaves that to the caller's assertions.
        for (int i = 0; i < 300 && heard.size() < size; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void everyAnswerUsesOneTryAndTheLastReportsTheHighestSmile() throws Exception {
        // Count 3 with a 30000 ms allowance starting now; three pictures meet three tries, so the
        // count must fall to 0 and the result must be the laughing picture's 100.0.
        dao.insert(new DouInfoBean(null, "m1", "0", "3", System.currentTimeMillis(), 30000));
        String image = FileUtil.getCacheDir() + "/image/";
        picture(new File(image + "m1_1.jpg"), true);
        // No face on a plain picture; an unreadable one gets an error answer.
        picture(new File(image + "m1_2.jpg"), false);
        try (FileOutputStream out = new FileOutputStream(image + "m1_3.jpg")) {
            out.write("not a picture".getBytes());
        }
        start();
        waitFor(1);
        assertEquals("[m1]", heard.toString());
        assertEquals("100.0", row("m1").getResult());
        assertEquals("0", row("m1").getCount());
        // Every picture, including the unreadable one, must be removed from both directories once
        // answered.
        assertEquals(0, new File(image).list().length);
        assertEquals(0, new File(FileUtil.getCacheDir(), "density").list().length);
    }

    @Test
    public void timeoutGivesResult99() throws Exception {
        // a record still in time comes first; the one after it runs out
        dao.insert(new DouInfoBean(null, "m3", "0", "3", System.currentTimeMillis(), 30000));
        // Created 31000 ms ago with a 30000 ms allowance, so it is 1000 ms over; m3 has no
        // pictures and keeps its count of 3.
        dao.insert(new DouInfoBean(null, "m2", "0", "3", System.currentTimeMillis() - 31000, 30000));
        start();
        // Nothing is reported during start itself; the report only arrives while waitFor runs the
        // looper.
        assertTrue(heard.isEmpty());
        waitFor(1);
        assertEquals("[m2]", heard.toString());
        assertEquals("99", row("m2").getResult());
        assertEquals("0", row("m2").getCount());
        assertEquals("3", row("m3").getCount());
    }

    @Test
    public void theNewPictureIsSentNotOneLeftByAFailedUpload() throws Exception {
        // A single try, with three plain pictures already in the density directory; the 100.0
        // result shows the new laughing picture was used, not those files.
        dao.insert(new DouInfoBean(null, "m4", "0", "1", System.currentTimeMillis(), 30000));
        for (int i = 1; i <= 3; i++) {
            picture(new File(FileUtil.getCacheDir() + "/density/old_" + i + ".jpg"), false);
        }
        picture(new File(FileUtil.getCacheDir() + "/image/m4_1.jpg"), true);
        start();
        waitFor(1);
        assertEquals("[m4]", heard.toString());
        assertEquals("100.0", row("m4").getResult());
    }
}
