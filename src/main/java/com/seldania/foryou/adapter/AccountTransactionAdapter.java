/*
 * Renders account transaction rows in a RecyclerView and styles each row by a direction flag fixed
 * at construction. With type 0 a row shows the amount with a plus sign in orange and the fnickname
 * field. With type 1 it shows a minus sign in dark text and the tnickname field. The list is kept
 * by reference, so a caller changes it and then notifies the adapter.
 */
package com.seldania.foryou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.bean.AccountTransactionDetailsBean;

import java.util.List;

public class AccountTransactionAdapter extends RecyclerView.Adapter<AccountTransactionAdapter.AccountTransactionHolder> {

    private Context context;
    private List<AccountTransactionDetailsBean.AccountTransactionDetailsData> lists;
    private LayoutInflater inflater;
    /**
     * Only 0 and 1 select a style. Any other value leaves the amount and name views untouched, so
     * a recycled row keeps its earlier text.
     */
    private int type;

    public AccountTransactionAdapter(Context context, List<AccountTransactionDetailsBean.AccountTransactionDetailsData> lists,int type) {
        this.context = context;
        this.lists = lists;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AccountTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountTransactionHolder(inflater.inflate(R.layout.item_account_transaction,parent,false));
    }

    @Override
    public void onBindViewHolder(AccountTransactionHolder holder, int position) {
        AccountTransactionDetailsBean.AccountTransactionDetailsData accountTransactionDetailsData = lists.get(position);

        String amount = accountTransactionDetailsData.amount;
        // A missing amount is shown as 0.01, for example "+0.01" when type is 0.
        if (TextUtils.isEmpty(amount)){
            amount = "0.01";
        }
        if (type == 0){
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.orange));
            holder.tv_number.setText("+" + amount);
        }else if (type ==1){
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.black_2));
            holder.tv_number.setText("-" + amount);
        }

        if (type == 0){
            String fnickname = accountTransactionDetailsData.fnickname;
            // A null or empty nickname is set as blank text, which clears any name left over from
            // a recycled row.
            if (TextUtils.isEmpty(fnickname)){
                fnickname = "";
            }
            holder.tv_name.setText(fnickname);
        }else if (type == 1){
            String tnickname = accountTransactionDetailsData.tnickname;
            if (TextUtils.isEmpty(tnickname)){
                tnickname = "";
            }
            holder.tv_name.setText(tnickname);
        }

        String tradetime = accountTransactionDetailsData.tradetime;
        if (TextUtils.isEmpty(tradetime)){
            tradetime = "";
        }
        // The time text is shown as received; an empty value still overwrites the previous row's
        // time.
        holder.tv_time.setText(tradetime);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class AccountTransactionHolder extends RecyclerView.ViewHolder{

        TextView tv_number;
        TextView tv_name;
        TextView tv_time;
        View view_line;


        public AccountTransactionHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
