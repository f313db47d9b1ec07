/*
 * Lists topics the user took part in, one item_my_participate_topic row per
 * MyParticipateTopicBean. Each bind fills nick, time, title and a count whose number is colored
 * through an HTML span, and loads a header image through Glide, cropped to a circle by
 * GlideCircleTransform. Row taps go, as a position, to the listener set with
 * setOnMyParticipateTopicListener, when one is set.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.MyParticipateTopicBean;
import com.seldania.foryou.view.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyParticipateTopicAdapter extends RecyclerView.Adapter<MyParticipateTopicAdapter.ViewHolder> {

    private List<MyParticipateTopicBean> lists;
    private final LayoutInflater inflater;
    private Context context;
    public interface OnMyParticipateTopicListener{
        void onMyParticipateTopicItemClick(int position);
    }

    private OnMyParticipateTopicListener onMyParticipateTopicListener;

    public void setOnMyParticipateTopicListener(OnMyParticipateTopicListener onMyParticipateTopicListener) {
        this.onMyParticipateTopicListener = onMyParticipateTopicListener;
    }

    public MyParticipateTopicAdapter(Context context, List<MyParticipateTopicBean> alls) {
        this.context = context;
        // Kept by reference rather than copied, so the caller's later edits show after the adapter
        // is notified.
        this.lists = alls;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyParticipateTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_participate_topic, parent,false);
        return new MyParticipateTopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyParticipateTopicAdapter.ViewHolder holder, int position) {

        final MyParticipateTopicBean myParticipateTopicBean = lists.get(position);

        String image_url = myParticipateTopicBean.getImage_url();

        String name = myParticipateTopicBean.getName();

        String time = myParticipateTopicBean.getTime();

        String title = myParticipateTopicBean.getTitle();

        int number = myParticipateTopicBean.getNumber();

        // The header always gets the bundled head resource, drawn round by GlideCircleTransform;
        // the same resource is also the error fallback.
        Glide.with(context).load(R.mipmap.head)
                .transform(new GlideCircleTransform(context))
                .error(R.mipmap.head).into(holder.image_header);
        holder.text_nick.setText(name);
        holder.text_time.setText(time);
        holder.text_title.setText(title);

        // Html.fromHtml turns the font tag into a colored span, so with a count of 12 the number
        // and the text right after it are shown in #E96941 while the rest keeps the default color.
        String str_number = "已产生<font color=\"#E96941\">"+number+"次</font>逗笑";
        holder.text_number.setText(Html.fromHtml(str_number));

        // A fresh listener per bind; it reports the position passed to this bind, so the receiver
        // resolves the bean from its own list.
        holder.ll_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMyParticipateTopicListener!=null){
                    onMyParticipateTopicListener.onMyParticipateTopicItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list so the view shows nothing.
        return lists != null ? lists.size() : 0;
    }

    /**
     * Row views found once per holder from item_my_participate_topic; binding only sets their
     * contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_topic;

        public ImageView image_header;

        public TextView text_time;

        public TextView text_nick;

        public TextView text_title;

        public TextView text_number;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_topic = (LinearLayout)itemView.findViewById(R.id.ll_topic);
            image_header = (ImageView)itemView.findViewById(R.id.image_header);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_nick = (TextView) itemView.findViewById(R.id.text_nick);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_number = (TextView) itemView.findViewById(R.id.text_number);
        }
    }

}
