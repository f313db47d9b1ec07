/*
 * Binds chat group members to a RecyclerView, marking owners and admins with a badge and loading
 * each member's nickname and avatar through EaseUserUtils. The badge ranges assume the list holds
 * owners first, then admins, then other members, with setOwnerCount and setAdminCount giving the
 * sizes of the first two runs. When setAdd(true) is set, position 0 is an extra add entry and
 * every range shifts by one. Taps are passed to a GroupMembersClick listener along with the
 * position, member string and add mode.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.view.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class GroupDetailsAdapter extends RecyclerView.Adapter<GroupDetailsAdapter.GroupDetailsHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<String> memberLists;
    private int ownerCount;
    private int adminCount;
    /**
     * Must match whether memberLists starts with the add entry. This flag and both counts are read
     * at bind time, so the caller refreshes the list after changing them.
     */
    private boolean isAdd = false;
    private GroupMembersClick groupMembersClick;

    public GroupDetailsAdapter(Context context, List<String> memberLists) {
        this.context = context;
        this.memberLists = memberLists;
        inflater = LayoutInflater.from(context);
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setGroupMembersClick(GroupMembersClick groupMembersClick) {
        this.groupMembersClick = groupMembersClick;
    }

    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    @Override
    public GroupDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupDetailsHolder(inflater.inflate(R.layout.item_group_details,parent,false));
    }

    @Override
    public void onBindViewHolder(GroupDetailsHolder holder, final int position) {

        final String member = memberLists.get(position);

        if (isAdd){
            // position 0 is the "add member" entry, owners and admins follow it
            if (position == 0){
                // Each branch sets visibility explicitly, so a recycled holder never keeps a badge
                // that belongs to another row.
                holder.iv_admin.setVisibility(View.INVISIBLE);
            }else if (position > 0 && position < ownerCount + 1){
                holder.iv_admin.setVisibility(View.VISIBLE);
                holder.iv_admin.setBackgroundResource(R.mipmap.group_ower);
            }else if (position >= ownerCount + 1 && position < ownerCount + 1 +adminCount){
                holder.iv_admin.setVisibility(View.VISIBLE);
                holder.iv_admin.setBackgroundResource(R.mipmap.group_admin);
            }else {
                holder.iv_admin.setVisibility(View.INVISIBLE);
            }

            // A real member falls back to the raw member string when no nickname is found, and to
            // the head_right image when no avatar URL is found.
            if (position>0){
                String avatorNick = EaseUserUtils.getAvatorNick(member);
                if (TextUtils.isEmpty(avatorNick)) {
                    holder.tv_name.setText(member);
                }else {
                    holder.tv_name.setText(avatorNick);
                }
                String avatorUrl = EaseUserUtils.getAvatorUrl(member);
                if (TextUtils.isEmpty(avatorUrl)){
                    holder.iv_icon.setImageResource(R.mipmap.head_right);
                }else {
                    Glide.with(context).load(avatorUrl).transform(new GlideCircleTransform(context)).placeholder(R.mipmap.head_right).error(R.mipmap.head_right).into(holder.iv_icon);
                }
            }else {
                // The add entry shows the add icon and uses its own list string as its label, with
                // no user lookup.
                holder.iv_icon.setImageResource(R.mipmap.group_add);
                holder.tv_name.setText(member);
            }
        }else {
            // Without the add entry the ranges start at 0: with ownerCount 1 and adminCount 2,
            // position 0 gets the owner badge and positions 1 to 2 get the admin badge.
            if (position < ownerCount){
                holder.iv_admin.setVisibility(View.VISIBLE);
                holder.iv_admin.setBackgroundResource(R.mipmap.group_ower);
            }else if (position >= ownerCount && position < ownerCount + adminCount){
                holder.iv_admin.setVisibility(View.VISIBLE);
                holder.iv_admin.setBackgroundResource(R.mipmap.group_admin);
            }else {
                holder.iv_admin.setVisibility(View.INVISIBLE);
            }

            String avatorNick = EaseUserUtils.getAvatorNick(member);
            if (TextUtils.isEmpty(avatorNick)) {
                holder.tv_name.setText(member);
            }else {
                holder.tv_name.setText(avatorNick);
            }
            String avatorUrl = EaseUserUtils.getAvatorUrl(member);
            if (TextUtils.isEmpty(avatorUrl)){
                holder.iv_icon.setImageResource(R.mipmap.head_right);
            }else {
                // Glide shows head_right while loading and on error, and applies
                // GlideCircleTransform to the loaded image.
                Glide.with(context).load(avatorUrl).transform(new GlideCircleTransform(context)).placeholder(R.mipmap.head_right).error(R.mipmap.head_right).into(holder.iv_icon);
            }
        }

        // A new listener is set on every bind so that it captures this row's position and member.
        // Nothing is sent when no listener has been set.
        holder.rl_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupMembersClick != null){
                    groupMembersClick.onGroupMembersClick(position,member,isAdd);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return memberLists.size();
    }

    class GroupDetailsHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        ImageView iv_admin;
        TextView tv_name;
        RelativeLayout rl_members;

        public GroupDetailsHolder(View itemView) {
            super(itemView);
            rl_members = itemView.findViewById(R.id.rl_members);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_admin = itemView.findViewById(R.id.iv_admin);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface GroupMembersClick{
        /**
         * Called on a row tap. isAdd tells the receiver whether pos 0 is the add entry rather than
         * a member.
         */
        void onGroupMembersClick(int pos,String member,boolean isAdd);
    }
}
