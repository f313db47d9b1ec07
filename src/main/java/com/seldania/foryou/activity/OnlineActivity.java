/*
 * Fills a grid with 20 locally built placeholder topic items. The title bar's left button closes
 * the screen, and its right button does nothing. The adapter is attached to the grid first; the
 * list is then built and handed to the adapter in one call.
 */
package com.seldania.foryou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.seldania.foryou.R;
import com.seldania.foryou.adapter.OnlineAdapter;
import com.seldania.foryou.bean.ItemBean;
import com.seldania.foryou.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OnlineActivity extends AppCompatActivity {
    private TitleBar mTitlebar;
    private GridView mGridView;
    private OnlineAdapter mAdapter;
    private List<ItemBean> mList = new ArrayList<>();
    /**
     * Never assigned, so it stays 0 and each item's sign suffix equals the loop index.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        mTitlebar = (TitleBar) findViewById(R.id.titlebar);
        mGridView = (GridView) findViewById(R.id.gridview);
        mAdapter = new OnlineAdapter(this);
        mGridView.setAdapter(mAdapter);
        initEvent();
        makeData();
        mAdapter.addData(0,mList);
    }

    private void initEvent() {
        mTitlebar.setTitleClick(new TitleBar.TitleClick() {
            @Override public void onClickLeft() {
                finish();
            }

            @Override public void onClickRight() {

            }
        });
    }

    /**
     * Rebuilds mList from scratch. The online and count values are string concatenations: for
     * example, i = 3 gives "390", "3150" and a time of "12:03".
     */
    private void makeData() {
        mList.clear();
        for (int i=0;i<20;i++){
            ItemBean bean = new ItemBean();
            bean.setTitle("明天没交作业刘老师会怎么发飙？");
            bean.setOnline(i + "90");
            bean.setCount(i + "150");
            bean.setSign("一路随风" + ((index * 5) + i));
            bean.setHead("http://www.18183.com/uploads/allimg/140616/61-140616111040.jpg");
            // Overwrites the title set a few lines above, so items outside 1 to 4 carry this
            // title.
            bean.setTitle("世界上的另一个自己是怎样的？");
            bean.setTime("1月11日  12:0" + i);
            // Items 1 to 4 get their own avatar and title; every other item keeps the defaults set
            // above.
            if (i==1){
                bean.setHead("http://img1.imgtn.bdimg.com/it/u=2764371306,3467823016&fm=214&gp=0.jpg");
                bean.setTitle("一千年以后的历史课本会怎么写？");
            }
            else if (i==2){
                bean.setHead("http://www.18183.com/uploads/allimg/140616/61-140616111040.jpg");
                bean.setTitle("世界上的另一个自己是怎样的？");
            } else if ( i==3){
                bean.setHead("http://img2.imgtn.bdimg.com/it/u=547138142,3998729701&fm=214&gp=0.jpg");
                bean.setTitle("我就看看不说话");
            }
            else if (i==4){
                bean.setHead("http://img.dongqiudi.com/uploads/avatar/2015/07/25/QM387nh7As_thumb_1437790672318.jpg");
                bean.setTitle("呜呜呜呜呜呜呜呜");
            }
            mList.add(bean);
        }
    }
}
