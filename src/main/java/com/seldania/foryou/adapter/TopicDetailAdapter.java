/*
 * Renders a topic's conversation in a RecyclerView: position 0 uses a title layout, every later
 * position a chat row. Which bubble a chat row shows, and whether its time and tip lines appear,
 * depend only on the position, not on the bean; the bean supplies the text, the time and the self
 * avatar URL. The adapter owns its list, and addData, clearData and updateData each change it and
 * then call notifyDataSetChanged so all rows rebind.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.ItemBean;
import com.seldania.foryou.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:对话页面
 *
 */

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; they only need to differ from each other.
     */
    private static int TYPE_TITLE = 17;
    private static int TYPE_CHAT = 18;

    private Context mContext;
    private List<ItemBean> mListBean = new ArrayList<>();
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

    public TopicDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Inserts at index, shifting later items; List.addAll throws IndexOutOfBoundsException when
     * index is negative or past the end.
     */
    public void addData(int index, List<ItemBean> beans) {
        mListBean.addAll(index, beans);
        notifyDataSetChanged();
    }

    public void clearData() {
        mListBean.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list, so later edits to the argument don't
     * show until the next update.
     */
    public void updateData(List<ItemBean> list) {
        mListBean.clear();
        mListBean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_title, parent, false);
            holder = new TitlerHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_detail, parent, false);
            holder = new ChatHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows have nothing to bind from the bean.
        if (holder instanceof TitlerHolder) {

        }
        if (holder instanceof ChatHolder) {
            // An empty list hides the row. Otherwise visibility follows position: the time only at
            // position 1, the self bubble at multiples of 3 and the other bubble elsewhere, and
            // the tip at size minus 2; with 10 items, position 3 is self, positions 1, 2 and 4 are
            // other, and the tip is on position 8.
            if (mListBean.isEmpty()) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                ((ChatHolder) holder).tvTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                ((ChatHolder) holder).other.setVisibility(position % 3 == 0 ? View.GONE : View.VISIBLE);
                ((ChatHolder) holder).self.setVisibility(position % 3 == 0 ? View.VISIBLE : View.GONE);
                ((ChatHolder) holder).tvTip.setVisibility(position == mListBean.size() - 2 ? View.VISIBLE : View.GONE);
                ItemBean bean = mListBean.get(position);
                String timeStr = bean.getTime();
                // An empty time leaves the view's earlier text unchanged; the time line is visible
                // only at position 1.
                if (!TextUtils.isEmpty(timeStr)) {
                    ((ChatHolder) holder).tvTime.setText(timeStr);
                }
                ((ChatHolder) holder).tvOther.setText(bean.getTitle());
                ((ChatHolder) holder).tvSelf.setText(bean.getTitle());
                // Both bubbles get the bean title, but only the visible side's avatar is loaded:
                // the self side from the bean's head URL, the other side from the bundled head
                // resource.
                if (position % 3 == 0) {
                    ImageLoadUtils.loadUrlRoundIcon(mContext, bean.getHead(), ((ChatHolder) holder).ivSelf);
                } else {
                    ImageLoadUtils.loadResRoundIcon(mContext, R.mipmap.head, ((ChatHolder) holder).ivOther);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a title; onCreateViewHolder inflates item_topic_title for it
        // and item_topic_detail for the rest.
        return position == 0 ? TYPE_TITLE : TYPE_CHAT;
    }

    private class ChatHolder extends RecyclerView.ViewHolder {

        TextView tvTime, tvTip, tvOther, tvSelf;
        ImageView ivOther, ivSelf;
        LinearLayout self, other;

        private ChatHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTip = (TextView) itemView.findViewById(R.id.tv_cost_tip);
            other = (LinearLayout) itemView.findViewById(R.id.ll_other);
            self = (LinearLayout) itemView.findViewById(R.id.ll_self);
            ivOther = (ImageView) itemView.findViewById(R.id.iv_other_icon);
            ivSelf = (ImageView) itemView.findViewById(R.id.iv_self_icon);
            tvOther = (TextView) itemView.findViewById(R.id.tv_other_content);
            tvSelf = (TextView) itemView.findViewById(R.id.tv_self_content);
        }
    }

    private class TitlerHolder extends RecyclerView.ViewHolder {

        private TitlerHolder(View itemView) {
            super(itemView);
        }
    }
}
