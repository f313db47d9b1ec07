/*
 * Checks single library pieces under Robolectric, each test building its own views or data with no
 * state shared between tests: the sticky-header decoration's geometry over a small hand-made list,
 * the topic-detail adapter's row kinds, the contact comparator's letter order and the robot user's
 * name, coloured text spans, the UI-thread helper on a finished activity, and the camera size and
 * mode checks. Lists are measured and laid out by hand at fixed pixel sizes because nothing
 * attaches them to a window. The asserted offsets and child indexes follow from those sizes.
 */
package com.seldania.foryou;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketui.decoration.DecorationInsetsHelper;
import com.easemob.redpacketui.decoration.HeaderAdapter;
import com.easemob.redpacketui.decoration.HeaderViewProvider;
import com.easemob.redpacketui.decoration.OrientationProvider;
import com.easemob.redpacketui.decoration.StickyHeaderDecoration;
import com.hyphenate.easeui.camera.CamParaUtil;
import com.seldania.foryou.activity.ShareTopicActivity;
import com.seldania.foryou.adapter.TopicDetailAdapter;
import com.seldania.foryou.bean.ItemBean;
import com.seldania.foryou.bean.SortModelBean;
import com.seldania.foryou.chat.domain.RobotUser;
import com.seldania.foryou.util.ColorTextUtils;
import com.seldania.foryou.util.MethodUtil;
import com.seldania.foryou.util.PinyinComparator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TopicsLibraryTest {

    /** Rows 40 high under headers 30 high; the ids put one row under header 0 and the rest under 1 and 2. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter {
        /**
         * Item ids double as header group ids, and a new value begins at positions 0, 1 and 4. The
         * test expects positions 0 and 1 to count as header positions and 2 not to. With the flag
         * set it expects the last position, 7, to count, while position 8 lies past the end.
         */
        final long[] ids = {0, 1, 1, 1, 2, 2, 2, 2};

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a bare View of fixed 40 px height, so with the list's 10 px top padding
            // row n has its top at 10 + 40n: row 1 at 50, row 4 at 170. ViewHolder is abstract,
            // hence the empty subclass.
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(row) { };
        }

        /**
         * Rows carry no content; only their size matters to the decoration.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public long getItemId(int position) {
            // The header provider below keys its cached header views by this id, so rows with
            // equal ids share one header view.
            return ids[position];
        }

        @Override
        public int getItemCount() {
            // Eight positions, 0 to 7.
            return ids.length;
        }
    }

    @Test
    public void stickyHeaderIsPushedUpByTheNextHeader() {
        Context context = RuntimeEnvironment.getApplication();
        Rows rows = new Rows();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The padding shifts every row down by 10, and the expected offsets below include it.
        list.setPadding(0, 10, 0, 0);
        list.setAdapter(rows);
        // Nothing draws this list, so this manual measure and layout at 100 by 300 is what creates
        // the child views. 300 px reaches past row 4, so getChildAt(0) and getChildAt(4) return
        // real rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);

        Map<Long, View> headers = new HashMap<>();
        // computeIfAbsent makes one header per group id and hands the same View back on later
        // calls for that group. Each header is laid out at 100 by 30 up front, so its height is
        // known without a measure pass.
        HeaderViewProvider provider = (parent, position) -> headers.computeIfAbsent(rows.getItemId(position), id -> {
            View header = new View(context);
            header.layout(0, 0, 100, 30);
            return header;
        });
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(rows, provider, new OrientationProvider(), new DecorationInsetsHelper());

        assertTrue(decoration.isHeaderPosition(0, false));
        assertTrue(decoration.isHeaderPosition(1, false));
        assertFalse(decoration.isHeaderPosition(2, false));
        assertTrue(decoration.isHeaderPosition(7, true));
        assertFalse(decoration.isHeaderPosition(8, false));

        Rect bounds = new Rect();
        // row 4 (top 10 + 4 * 40) starts header 2, which sits just above it
        decoration.getItemOffsets(bounds, list, provider.getHeaderView(list, 4), list.getChildAt(4), false);
        // 170 is row 4's top, and 140 is 170 minus the 30 px header height. The header spans the
        // full 100 px width.
        assertEquals(new Rect(0, 140, 100, 170), bounds);
        // the current header over row 0 is pushed 20 up by row 1's header
        decoration.getItemOffsets(bounds, list, provider.getHeaderView(list, 0), list.getChildAt(0), true);
        // Row 1's header would span 20 to 50, just above its row top of 50, while the current
        // header at the 10 px padding would span 10 to 40. The 20 px overlap moves its top from 10
        // to -10.
        assertEquals(-10, bounds.top);
        assertFalse(decoration.isHeaderAtEdge(list.getChildAt(0), LinearLayoutManager.VERTICAL, 0));
    }

    @Test
    public void topicDetailShowsATitleRowThenAlternatingBubbles() {
        Context context = RuntimeEnvironment.getApplication();
        TopicDetailAdapter adapter = new TopicDetailAdapter(context);
        List<ItemBean> beans = new ArrayList<>();
        // The title and the minute digit come from the loop index, so each row's texts show which
        // bean it holds: bean 1 shows 12:01 and bean 3 shows 话3.
        for (int i = 0; i < 5; i++) {
            ItemBean bean = new ItemBean();
            bean.setTitle("话" + i);
            bean.setTime("1月11日  12:0" + i);
            beans.add(bean);
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.addData(0, beans);
        // 3000 px is tall enough for all five rows to be laid out, so every getChildAt below
        // returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);

        // There are five children for five beans, and child 0 has no time view. The first bean is
        // therefore shown as the title row, and child i holds bean i.
        assertEquals(5, list.getChildCount());
        assertEquals(null, list.getChildAt(0).findViewById(R.id.tv_time));
        View row1 = list.getChildAt(1);
        assertEquals("1月11日  12:01", ((TextView) row1.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, row1.findViewById(R.id.ll_other).getVisibility());
        assertEquals(View.GONE, row1.findViewById(R.id.ll_self).getVisibility());
        View row3 = list.getChildAt(3);
        assertEquals(View.GONE, row3.findViewById(R.id.tv_time).getVisibility());
        assertEquals("话3", ((TextView) row3.findViewById(R.id.tv_self_content)).getText().toString());
        assertEquals(View.VISIBLE, row3.findViewById(R.id.ll_self).getVisibility());
        assertEquals(View.VISIBLE, row3.findViewById(R.id.tv_cost_tip).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_cost_tip).getVisibility());
    }

    @Test
    public void contactNamesSortByLetterAndRobotNamesAreLowercase() {
        List<SortModelBean> names = new ArrayList<>(Arrays.asList(new SortModelBean("张三", "Z"), new SortModelBean("123", "#"),
                new SortModelBean("阿里", "A"), new SortModelBean("星标", "@"), new SortModelBean("李四", "L")));
        // The comparator orders by the letters field, with @ before A to Z and # after them, which
        // gives @ALZ#.
        Collections.sort(names, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortModelBean bean : names) order.append(bean.getLetters());
        assertEquals("@ALZ#", order.toString());
        names.add(new SortModelBean("456", "#"));
        names.add(new SortModelBean("特别", "@"));
        // Collections.sort is stable, so names with equal letters keep their list order: 星标 was in
        // the list before 特别 was added, and 123 before 456.
        Collections.sort(names, new PinyinComparator());
        order.setLength(0);
        for (SortModelBean bean : names) order.append(bean.getName()).append(' ');
        assertEquals("星标 特别 阿里 李四 张三 123 456 ", order.toString());
        // RobotUser lowercases the given name, so Robot01 becomes robot01.
        assertEquals("robot01", new RobotUser("Robot01").getUsername());
    }

    @Test
    public void colorTextColoursTheMatchAndRefusesAnIllegalColour() {
        // In 已产生5次逗笑 the match 5次 begins at index 3, so the span runs from 3 to the exclusive end
        // 5. The six-digit colour gets full alpha, giving 0xFFE96941.
        CharSequence text = ColorTextUtils.getColorText("已产生5次逗笑", "5次", "#E96941");
        ForegroundColorSpan span = ((SpannableStringBuilder) text).getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, ((SpannableStringBuilder) text).getSpanStart(span));
        assertEquals(5, ((SpannableStringBuilder) text).getSpanEnd(span));
        assertEquals(0xFFE96941, span.getForegroundColor());
        // The two-argument form colours the whole text with one span over both characters. The
        // short #33 yields no span, whereas red passed to the three-argument form throws a
        // RuntimeException with the message checked below.
        assertEquals(1, ColorTextUtils.getColorText("全部", "#333333").getSpans(0, 2, ForegroundColorSpan.class).length);
        assertEquals(0, ColorTextUtils.getColorText("全部", "#33").getSpans(0, 2, ForegroundColorSpan.class).length);
        try {
            ColorTextUtils.getColorText("已产生5次逗笑", "5次", "red");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("color is illegal!", expected.getMessage());
        }
    }

    @Test
    public void runOnUiThreadSkipsAFinishedActivity() {
        ActivityController<ShareTopicActivity> controller = Robolectric.buildActivity(ShareTopicActivity.class).setup();
        List<String> ran = new ArrayList<>();
        // The runnable given with the live activity has run by the time the list is checked. The
        // one given after finish() never runs, and a null activity counts as finished.
        MethodUtil.runOnUiThread(controller.get(), () -> ran.add("live"));
        controller.get().finish();
        MethodUtil.runOnUiThread(controller.get(), () -> ran.add("finished"));
        assertEquals(Collections.singletonList("live"), ran);
        assertTrue(MethodUtil.isActivityFinished(null));
    }

    @Test
    public void cameraParametersPickTheFirstWiderSize() {
        // Camera.Size is an inner class of Camera, so the sizes are built from an open camera
        // instance.
        Camera camera = Camera.open();
        Camera.Size normal = camera.new Size(640, 480);
        List<Camera.Size> sizes = new ArrayList<>(Arrays.asList(camera.new Size(1280, 720), camera.new Size(320, 240), normal));
        // The widths are 1280, 320 and 640 in that order. A request for 640 gives 1280 and one for
        // 320 gives 640, so the pick does not follow list order. A request above every width,
        // 2000, still gives 1280, and the empty list returns the passed fallback instance itself.
        assertEquals(1280, CamParaUtil.getSize(sizes, 640, normal).width);
        assertEquals(640, CamParaUtil.getSize(sizes, 320, normal).width);
        assertEquals(1280, CamParaUtil.getSize(sizes, 2000, normal).width);
        assertSame(normal, CamParaUtil.getSize(new ArrayList<>(), 640, normal));
        // Both checks test whether the value is in the supported list: auto focus is, and a list
        // holding only NV21 does not include JPEG.
        assertTrue(CamParaUtil.isSupportedFocusMode(Arrays.asList(Camera.Parameters.FOCUS_MODE_AUTO), Camera.Parameters.FOCUS_MODE_AUTO));
        assertFalse(CamParaUtil.isSupportedFormats(Arrays.asList(ImageFormat.NV21), ImageFormat.JPEG));
        camera.release();
    }
}
