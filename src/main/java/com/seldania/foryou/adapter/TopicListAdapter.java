/*
 * Shows a selectable list of topics grouped by type, one item_topic_list row per TopicListBean. A
 * row shows a section label when it is first or when its type differs from the previous row, and a
 * divider view otherwise, so the list has to be sorted by type for each group to get a single
 * label. Each row also shows a selected or default icon from isSelect, and taps go, as a position,
 * to the OnTopicItemClick listener if one is set.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.TopicListBean;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {


    private List<TopicListBean> lists;
    private final LayoutInflater inflater;
    private Context context;
    public interface OnTopicItemClick{
        void onTopicItemClickListener(int position);
    }

    private OnTopicItemClick onTopicItemClick;

    public void setOnTopicItemClick(OnTopicItemClick onTopicItemClick) {
        this.onTopicItemClick = onTopicItemClick;
    }

    public TopicListAdapter(Context context, List<TopicListBean> alls) {
        this.context = context;
        this.lists = alls;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic_list, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final TopicListBean topicListBean = lists.get(position);

        holder.view_bottom.setVisibility(View.GONE);

        int type = topicListBean.getType();
        // Compares with the neighbour above: for types [1, 1, 2], position 0 labels type 1,
        // position 1 shows only the divider, and position 2 labels the other type.
        if(position==0){
            holder.text_topic_type.setVisibility(View.VISIBLE);
            holder.view_bottom.setVisibility(View.GONE);

            // Type 1 gets one label; any other type value gets the second.
            if(type==1){
                holder.text_topic_type.setText("官方话题");
            }else{
                holder.text_topic_type.setText("我的话题");
            }

        }else{

            // Position is at least 1 here, so the previous item always exists.
            TopicListBean lastTopicBean = lists.get(position-1);
            int last_topic_type = lastTopicBean.getType();
            if(last_topic_type==type){

                holder.text_topic_type.setVisibility(View.GONE);
                holder.view_bottom.setVisibility(View.VISIBLE);
            }else{

                holder.text_topic_type.setVisibility(View.VISIBLE);
                holder.view_bottom.setVisibility(View.GONE);
                if(type==1){
                    holder.text_topic_type.setText("官方话题");
                }else{
                    holder.text_topic_type.setText("我的话题");
                }
            }

        }

        // The icon is reset on every bind, so a recycled row never keeps another topic's selection
        // state.
        boolean select = topicListBean.isSelect();
        if(select){
            holder.image_item_select.setBackgroundResource(R.mipmap.profile_singel);
        }else{
            holder.image_item_select.setBackgroundResource(R.mipmap.profile_singel_default);
        }

        String topic = topicListBean.getTopic();

        holder.text_topic_content.setText(topic);


        // Reports the bind-time position; the icon only changes on bind, so a listener that
        // toggles selection must notify the adapter to redraw it.
        holder.ll_topic_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTopicItemClick!=null){
                    onTopicItemClick.onTopicItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lists != null ? lists.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_topic_item;
        public TextView text_topic_type;
        public ImageView image_item_select;
        public TextView text_topic_content;
        public View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_topic_item = (LinearLayout)itemView.findViewById(R.id.ll_topic_item);
            text_topic_type = (TextView) itemView.findViewById(R.id.text_topic_type);
            image_item_select = (ImageView) itemView.findViewById(R.id.image_item_select);
            text_topic_content = (TextView) itemView.findViewById(R.id.text_topic_content);
            view_bottom = (View) itemView.findViewById(R.id.view_bottom);
        }
    }

}
