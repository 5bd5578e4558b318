/*
 * Feeds a list view with saved account objects, each shown as a padded TextView with its
 * user_name. getItem hands back the whole JSON object, and the row index doubles as the id.
 */
package app.sdk.core.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Saved accounts of the login popup, one user_name per row.
 */
public class AccountAdapter extends BaseAdapter {
    public ArrayList<JSONObject> accounts;
    public Context context;

    public AccountAdapter(ArrayList<JSONObject> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews; padding is set only on
        // newly created rows.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 10 dp in pixels, e.g. 20 px at density 2.0.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
        }
        // An account without user_name shows an empty row.
        row.setText(accounts.get(position).optString("user_name"));
        return row;
    }
}
