/*
 * Shows saved address history entries in a list view. Each row shows one address, and tapping it
 * sends the address text and the entry id to the hosting context through address_listners.
 */
package com.app.daewoocab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.daewoocab.Interface.address_listners;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.History;

import java.util.List;

public class history_adapter extends BaseAdapter {
    private Context context;
    private int singleRow = 0;
    address_listners add_listeners;
    List<History> pickUp_histortys;
    public history_adapter(Context context, int singleRow, List<History> pickUp_histortys)
    {
        this.context = context;
        this.singleRow = singleRow;
        // The cast requires the context to implement address_listners; otherwise the constructor
        // throws ClassCastException.
        add_listeners = (address_listners)context;
        this.pickUp_histortys = pickUp_histortys;
    }
    @Override
    public Object getItem(int position) {
        return pickUp_histortys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The row layout here is fixed, so the singleRow value passed to the constructor is
            // not used for inflation.
            convertView = inflater.inflate(R.layout.each_history_item, parent, false);
        }
        History history = pickUp_histortys.get(position);
        // The address view is looked up again on every bind, since no holder is stored in the
        // view's tag.
        TextView address = (TextView)convertView.findViewById(R.id.locationAddress);


        address.setText(history.get_Address());
        // The listener is replaced on every bind so that a recycled view reports the entry at its
        // current position.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                add_listeners._Row_Clicke(pickUp_histortys.get(position).get_Address(), pickUp_histortys.get(position).getId());

            }
        });

        return convertView;
    }

    @Override
    public int getCount() {

        // A null history list counts as zero rows.
        return pickUp_histortys == null ? 0 : pickUp_histortys.size();
    }
    protected class ViewHolder{
        TextView _Address;
    }


}
