/*
 * Backs a list of saved accounts, read at first from the account manager and replaceable through
 * setAccounts. getView reuses rows through AccountViewHolder and labels each one. It also attaches
 * fresh select and delete click listeners bound to that row's account. Those listeners read
 * AccountActionListener at click time, so setting it after the list is shown still takes effect.
 */
package com.c.j.b.register.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    private List accounts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listener classes can read it; while it is null, row clicks do
     * nothing.
     */
    AccountActionListener listener;

    public Object getItem(int position) {
        return this.getAccount(position);
    }

    public AccountAdapter(Context context) {
        this.context = context;
        this.accounts = AccountManager.getInstance().getAccounts();
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list as is; the list view redraws only after notifyDataSetChanged is
     * called.
     */
    public void setAccounts(List accounts) {
        this.accounts = accounts;
    }

    public int getCount() {
        return this.accounts.size();
    }

    public Account getAccount(int position) {
        return (Account)this.accounts.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        // New rows are inflated and their two child views cached in a holder stored as the tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new AccountViewHolder();
            convertView = this.inflater.inflate(ResourceHelper.getLayoutId("vsgm_tony_account_item"), null);
            holder.userIdText = (TextView)convertView.findViewById(ResourceHelper.getViewId("txtUserId"));
            holder.deleteButton = (ImageButton)convertView.findViewById(ResourceHelper.getViewId("btnDelete"));
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder)convertView.getTag();
        }

        Account account = (Account)this.accounts.get(position);
        StringBuffer title = new StringBuffer();
        String sightseerLabel = this.context.getResources().getString(ResourceHelper.getStringId("vsgm_tony_common_sightseer"));
        // Type "0" shows the sightseer string, "@" and the user id, so user id 123 shows
        // "<label>@123". Other types show the email when it is non-empty, and the user id
        // otherwise.
        if (account.getType().equalsIgnoreCase("0")) {
            title.append(sightseerLabel);
            title.append("@");
            title.append(account.getUserid());
        } else if (account.getEmail() != null && account.getEmail().length() > 0) {
            title.append(account.getEmail());
        } else {
            title.append(account.getUserid());
        }

        holder.userIdText.setText(title.toString());
        // Listeners are replaced on each bind so a recycled row acts on the account it now shows,
        // not the one it showed before.
        holder.userIdText.setOnClickListener(new AccountSelectListener(this, account));
        holder.deleteButton.setOnClickListener(new AccountDeleteListener(this, account));
        return convertView;
    }
}
