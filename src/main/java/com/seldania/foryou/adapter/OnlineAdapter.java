/*
 * Shows ItemBean entries as rows of the item_online layout. addData inserts beans at a position
 * and refreshes the list. getView reuses recycled rows through an OnlineHolder kept in the row's
 * tag, so each row's three TextViews are looked up only when the row is first inflated.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线列表的格子：话题、签名、在线人数和逗笑次数
 */
public class OnlineAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 until addData is called.
     */
    private List<ItemBean> lists = new ArrayList<>();

    public OnlineAdapter(Context context) {
        this.context = context;
    }

    /**
     * index must lie between 0 and the current size. For example, 0 puts the new beans before the
     * existing ones, and an index equal to the size appends them.
     */
    public void addData(int index, List<ItemBean> beans) {
        lists.addAll(index, beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OnlineHolder holder;
        // A null view means there is no recycled row, so one is inflated and its views are cached
        // in a new holder.
        if (view == null) {
            holder = new OnlineHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_online, parent, false);
            holder.text_title = view.findViewById(R.id.text_title);
            holder.text_sign = view.findViewById(R.id.text_sign);
            holder.text_online = view.findViewById(R.id.text_online);
            view.setTag(holder);
        } else {
            holder = (OnlineHolder) view.getTag();
        }
        ItemBean bean = lists.get(position);
        holder.text_title.setText(bean.getTitle());
        holder.text_sign.setText(bean.getSign());
        // For example, online "12" and count "3" give "12人在线  3次逗笑". A null field appears as
        // "null" through string concatenation.
        holder.text_online.setText(bean.getOnline() + "人在线  " + bean.getCount() + "次逗笑");
        return view;
    }

    class OnlineHolder {
        TextView text_title;
        TextView text_sign;
        TextView text_online;
    }
}
