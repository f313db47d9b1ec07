/*
 * Feeds a RecyclerView of chat groups, binding each ChatGroupBean into one inflated item layout
 * that holds two alternative sections. Company-created groups show only the company section, with
 * a Glide-loaded image. Other groups show a card colored from the reversed bgColors palette, with
 * the owner's nick and avatar filled in through EaseUserUtils and avatar styling taken from
 * EaseUI. Both sections show a notice view when the group id appears in the list passed to
 * setGroupNewsMessage, which must be set before the first bind. Item taps go, with the bound group
 * and position, to the listener from setOnGroupClickListener, if one is set.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.ChatGroupBean;
import com.seldania.foryou.view.RoundRectLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupHolder> {

	private final LayoutInflater inflater;
	private Context context;
	/**
	 * Kept by reference, not copied, so changes the caller later makes to this list show once the
	 * adapter is notified.
	 */
	private List<ChatGroupBean> allGroups;
	/**
	 * Palette for ordinary group cards; it must be non-empty, because binding takes the position
	 * modulo its length.
	 */
	private int[] bgColors;
    /**
     * Rebuilt on every reverseBgColors call; holds the palette in reverse order.
     */
    private int[] reverseArray;
    private GroupHolder holder;

    public ArrayList<String> getGroupNewsMessage() {
        return groupNewsMessageIds;
    }

    public void setGroupNewsMessage(ArrayList<String> groupNewsMessage) {
        this.groupNewsMessageIds = groupNewsMessage;
    }

    /**
     * Ids of groups that get the notice view; binding calls contains on it, so a list has to be
     * set before anything is bound.
     */
    private ArrayList<String> groupNewsMessageIds;
	
	public interface GroupClickListener{
		void onGroupClickListener(ChatGroupBean emGroup, int position);
	}
	
	private GroupClickListener onGroupClickListener;
	
	public void setOnGroupClickListener(GroupClickListener onGroupClickListener) {
		this.onGroupClickListener = onGroupClickListener;
	}

	public GroupsAdapter(Context context, List<ChatGroupBean> allGroups, int[] bgColors) {
		this.context = context;
		this.allGroups = allGroups;
		this.bgColors=bgColors;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_groups, parent, false);
		return new GroupHolder(view);
	}

	@Override
	public void onBindViewHolder(GroupHolder holder, int position) {
        this.holder = holder;
		// One item view holds both sections and each bind sets the visibility of both, so a
		// recycled holder never shows the section left over from a previous group.
		final ChatGroupBean emGroup = allGroups.get(position);
        if(emGroup.isCompanyCreate()){
            holder.rl_com.setVisibility(View.VISIBLE);
            holder.rl_group.setVisibility(View.GONE);


            String imageurl = emGroup.getImageurl();
                    // If the image url fails to load, Glide shows the bundled company group image
                    // instead; loaded results are cached on disk in all forms.
                    Glide.with(context).load(imageurl).skipMemoryCache(false).error(R.mipmap.company_group)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.iv_group_com);

            final String groupId = emGroup.getGroupId();
            if(groupNewsMessageIds.contains(groupId)){
                holder.tv_com_notice.setVisibility(View.VISIBLE);
            }else{
                holder.tv_com_notice.setVisibility(View.GONE);
            }
        }else{
            holder.rl_com.setVisibility(View.GONE);
            holder.rl_group.setVisibility(View.VISIBLE);

            // The palette cycles by position and is read reversed: with four colors, position 5
            // gives pos 1, which picks the third original color (index 2).
            int pos = position % bgColors.length;
            int[] bgc = reverseBgColors();
            holder.rrl_group_info.setBackgroundColor(bgc[pos]);
            final String owner = emGroup.getOwner();
            EaseUserUtils.setUserNick(owner, holder.tv_name);
            EaseUserUtils.setUserAvatar(context, owner, holder.iv_icon);
            final String groupName = emGroup.getGroupName();
            holder.tv_title.setText(groupName);
            String groupDes = emGroup.getDescription();
            holder.tv_number.setText(groupDes);

            // Only non-zero avatar settings are applied, so a zero value leaves the view's own
            // shape, border width, border color or radius as it is.
            final EaseAvatarOptions avatarOptions = EaseUI.getInstance().getAvatarOptions();
            if(avatarOptions != null && holder.iv_icon instanceof EaseImageView) {
                final EaseImageView avatarView = (EaseImageView) holder.iv_icon;
                if(avatarOptions.getAvatarShape() != 0)
                    avatarView.setShapeType(avatarOptions.getAvatarShape());
                if(avatarOptions.getAvatarBorderWidth() != 0)
                    avatarView.setBorderWidth(avatarOptions.getAvatarBorderWidth());
                if(avatarOptions.getAvatarBorderColor() != 0)
                    avatarView.setBorderColor(avatarOptions.getAvatarBorderColor());
                if(avatarOptions.getAvatarRadius() != 0)
                    avatarView.setRadius(avatarOptions.getAvatarRadius());
            }

            final String groupId = emGroup.getGroupId();
            if(groupNewsMessageIds.contains(groupId)){
                holder.tv_notice.setVisibility(View.VISIBLE);
            }else{
                holder.tv_notice.setVisibility(View.GONE);
            }
        }

		// A new listener is created on each bind and reports the position as it was when this bind
		// ran.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onGroupClickListener != null) {
					onGroupClickListener.onGroupClickListener(emGroup, position);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return allGroups != null ? allGroups.size() : 0;
	}

    /**
     * Caches the views of item_groups, looked up once when the holder is created.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
	    LinearLayout ll_item;
        RelativeLayout rl_com;
        ImageView iv_group_com;
        TextView tv_com_notice;
        RelativeLayout rl_group;
        RoundRectLayout rrl_group_info;
        EaseImageView iv_icon;
        TextView tv_name;
        TextView tv_title;
        TextView tv_number;
        TextView tv_notice;

		public GroupHolder(View itemView) {
			super(itemView);
			ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rl_com = (RelativeLayout) itemView.findViewById(R.id.rl_com);
            iv_group_com = (ImageView) itemView.findViewById(R.id.iv_group_com);
            tv_com_notice = (TextView) itemView.findViewById(R.id.tv_com_notice);
            rl_group = (RelativeLayout) itemView.findViewById(R.id.rl_group);
            rrl_group_info = (RoundRectLayout) itemView.findViewById(R.id.rrl_group_info);
            iv_icon = (EaseImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
		}
	}

    /**
     * Copies the palette into a list, reverses it and copies it back, so the bgColors array keeps
     * its given order; for example {a, b, c} returns {c, b, a}.
     */
    public int[] reverseBgColors()
    {
        reverseArray = new int[bgColors.length];
        ArrayList<Integer> arraylist = new ArrayList<Integer>();

        for (int i = 0; i < bgColors.length; i++)
        {
            arraylist.add(bgColors[i]);
        }
        Collections.reverse(arraylist);

        for (int i = 0; i < bgColors.length; i++)
        {
            reverseArray[i]=arraylist.get(i);
        }
        return reverseArray;
    }
}
