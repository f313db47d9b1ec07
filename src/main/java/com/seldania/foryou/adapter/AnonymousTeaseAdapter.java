/*
 * Fills a fixed grid of four tease options from a contact list. Each cell gets a corner-shaped
 * background chosen by its position, and the one selected cell is highlighted. The caller sets
 * selectPos and then refreshes the adapter so that getView redraws the highlight. The initial
 * value of -1 matches no position, so no cell is highlighted until one is chosen.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.ContactInfo;

import java.util.List;

public class AnonymousTeaseAdapter extends BaseAdapter {

    private Context context;
    private List<ContactInfo> lists;
    private LayoutInflater inflater;
    private int selectPos = -1;

    public AnonymousTeaseAdapter(Context context, List<ContactInfo> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        // Always four cells, whatever the list size. With fewer contacts the extra cells show
        // empty text, and contacts past the fourth are never shown.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position, so click handling has
        // to work from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TeaseHolder holder;
        // Reuses the given convertView and its tagged holder, and inflates only when no view is
        // given.
        if (view == null){
            holder = new TeaseHolder();
            view = inflater.inflate(R.layout.item_anonymious_tease,viewGroup,false);
            holder.text_name = view.findViewById(R.id.text_name);
            view.setTag(holder);
        }else {
            holder = (TeaseHolder) view.getTag();
        }
        holder.text_name.setText(position < lists.size() ? lists.get(position).getName() : "");
        // position%4 picks the corner drawable: 0 is right-bottom, 1 is left-bottom, 2 is
        // right-top and 3 is left-top. This base style is set on every bind, so a recycled view
        // that was selected loses its highlight.
        if (position%4 == 0){
            holder.text_name.setBackgroundResource(R.drawable.tease_right_bottom);
            holder.text_name.setTextColor(Color.parseColor("#333333"));
        }else if (position%4 == 1){
            holder.text_name.setBackgroundResource(R.drawable.tease_left_bottom);
            holder.text_name.setTextColor(Color.parseColor("#333333"));
        }else if (position%4 ==2){
            holder.text_name.setBackgroundResource(R.drawable.tease_right_top);
            holder.text_name.setTextColor(Color.parseColor("#333333"));
        }else if (position%4 ==3){
            holder.text_name.setBackgroundResource(R.drawable.tease_left_top);
            holder.text_name.setTextColor(Color.parseColor("#333333"));
        }

        // The selected cell then switches to the matching select drawable and the highlight text
        // color. For example, selectPos 2 gives position 2 the right-top select background.
        if (selectPos == position && position%4 == 0){
            holder.text_name.setBackgroundResource(R.drawable.tease_right_bottom_select);
            holder.text_name.setTextColor(Color.parseColor("#EC6841"));
        }else if (selectPos == position && position%4 == 1){
            holder.text_name.setBackgroundResource(R.drawable.tease_left_bottom_select);
            holder.text_name.setTextColor(Color.parseColor("#EC6841"));
        }else if (selectPos == position && position%4 == 2){
            holder.text_name.setBackgroundResource(R.drawable.tease_right_top_select);
            holder.text_name.setTextColor(Color.parseColor("#EC6841"));
        }else if (selectPos == position && position%4 == 3){
            holder.text_name.setBackgroundResource(R.drawable.tease_left_top_select);
            holder.text_name.setTextColor(Color.parseColor("#EC6841"));
        }

        return view;
    }

    class TeaseHolder{
        TextView text_name;
    }

}
