/*
 * Lists the topics the user created in a RecyclerView, one item_my_create_topic row per
 * MyCreateTopicBean, showing content, time and a count. The count is embedded in an HTML snippet
 * so Html.fromHtml can color it, and row taps are passed by position to the optional
 * OnCreateTopicListener.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.MyCreateTopicBean;

import java.util.List;

public class MyCreateTopicAdapter extends RecyclerView.Adapter<MyCreateTopicAdapter.ViewHolder> {


    private List<MyCreateTopicBean> lists;
    private final LayoutInflater inflater;
    private Context context;
    public interface OnCreateTopicListener{
        void onCreateTopicItemClick(int position);
    }

    private OnCreateTopicListener onCreateTopicListener;

    public void setOnCreateTopicListener(OnCreateTopicListener onCreateTopicListener) {
        this.onCreateTopicListener = onCreateTopicListener;
    }

    public MyCreateTopicAdapter(Context context, List<MyCreateTopicBean> alls) {
        this.context = context;
        // The list is kept by reference; changes the caller makes appear after the adapter is
        // notified.
        this.lists = alls;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_create_topic, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final MyCreateTopicBean myCreateTopicBean = lists.get(position);

        String content = myCreateTopicBean.getContent();

        String time = myCreateTopicBean.getTime();

        // The count is joined into the markup as a plain int, so a value of 3 yields the digit 3
        // inside the colored span.
        int number = myCreateTopicBean.getNumber();

        holder.text_title.setText(content);
        holder.text_time.setText(time);

        // Only the count and the text right after it sit inside the font tag, so only that part is
        // drawn in #E96941; the rest keeps the view's default color.
        String str_number = "已产生<font color=\"#E96941\">"+number+"次</font>逗笑";
        holder.text_number.setText(Html.fromHtml(str_number));

        // Reports the bind-time position; the handler has to look the bean up in its own list.
        holder.ll_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCreateTopicListener!=null){
                    onCreateTopicListener.onCreateTopicItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return lists != null ? lists.size() : 0;
    }

    /**
     * Holds the row views found once in item_my_create_topic.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_topic;
        public TextView text_title;
        public TextView text_time;
        public TextView text_number;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_topic = (LinearLayout)itemView.findViewById(R.id.ll_topic);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_number = (TextView) itemView.findViewById(R.id.text_number);
        }
    }

}
