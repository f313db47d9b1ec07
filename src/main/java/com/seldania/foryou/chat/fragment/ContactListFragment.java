/*
 * Shows the contact screen: a header row with the unread friend-request badge, which opens the
 * request screen, then the contacts sorted by user name. onCreateView builds the list and adapter,
 * and onResume calls refresh. refresh rereads the unread count from InviteMessgeDao and the
 * contact map from ChatHelper into the shared contacts list that ContactAdapter renders. Tapping a
 * contact opens a chat with that user, and the title bar has back and add-friend buttons.
 */
package com.seldania.foryou.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.AddFriendsActivity;
import com.seldania.foryou.activity.NewFriendsActivity;
import com.seldania.foryou.base.BaseFragment;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：第一行是新的朋友(未读申请数)，下面是联系人(不含黑名单)
 */
public class ContactListFragment extends BaseFragment {

    private TextView text_unread;
    private ContactAdapter adapter;
    /**
     * Backing list for ContactAdapter; refresh clears and refills it in place, so the adapter
     * keeps a valid reference.
     */
    private List<EaseUser> contacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        final ListView list = (ListView) view.findViewById(R.id.list);
        View header = inflater.inflate(R.layout.item_contact_header, list, false);
        text_unread = (TextView) header.findViewById(R.id.text_unread);
        // The header takes list position 0, which shifts every contact down by one. It is added
        // before setAdapter because older ListView versions reject headers added after it.
        list.addHeaderView(header);
        adapter = new ContactAdapter();
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows come first, so any position below the header count is the
                // new-friends row.
                if (position < list.getHeaderViewsCount()) {
                    startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                    return;
                }
                // parent.getItemAtPosition goes through the header-wrapping adapter, which
                // subtracts the header, so position 1 yields contacts.get(0); indexing contacts
                // with position directly would be off by one.
                EaseUser user = (EaseUser) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", user.getUsername());
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.text_add_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 重新读取未读申请数和联系人
     */
    public void refresh() {
        // Before onCreateView has run, neither the adapter nor text_unread exists, so an early
        // call does nothing.
        if (adapter == null) {
            return;
        }
        int unread = new InviteMessgeDao(getActivity()).getUnreadMessagesCount();
        text_unread.setText(String.valueOf(unread));
        // A count of 0 hides the badge instead of showing 0.
        text_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        contacts.clear();
        for (Map.Entry<String, EaseUser> entry : ChatHelper.getInstance().getContactList().entrySet()) {
            String username = entry.getKey();
            // Skips keys that start with the literal prefix item_ and any user on the SDK
            // blacklist; the map key serves as the user name.
            if (!username.startsWith("item_") && !blackList.contains(username)) {
                contacts.add(entry.getValue());
            }
        }
        Collections.sort(contacts, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // String.compareTo is case-sensitive and orders by UTF-16 code, so Zoe sorts
                // before adam.
                return lhs.getUsername().compareTo(rhs.getUsername());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public EaseUser getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when sorting moves a user.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered. Nickname and avatar are set on every call
            // because a recycled row still shows its previous user.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false);
            }
            String username = getItem(position).getUsername();
            EaseUserUtils.setUserNick(username, (TextView) convertView.findViewById(R.id.name));
            EaseUserUtils.setUserAvatar(getActivity(), username, (ImageView) convertView.findViewById(R.id.avatar));
            return convertView;
        }
    }
}
