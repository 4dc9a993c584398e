/*
 * Binds a list of cards to list-view rows. Each row shows one card's number, and tapping that
 * number passes the card's id to the hosting context through card_listener. Rows are inflated from
 * the layout id given to the constructor and recycled through a ViewHolder kept in the view's tag.
 */
package com.app.daewoocab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.daewoocab.Interface.card_listener;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;

public class Card_Information_list_Adapter extends BaseAdapter {
    private Context context;
    private int singleRow = 0;
    private card_listener  card_listeners;
    Card_info_list _Cards;
    public Card_Information_list_Adapter(Context context, int singleRow, Card_info_list _Cards)
    {
        this.context = context;
        this.singleRow = singleRow;
        // The context is cast here, so building the adapter with a context that does not implement
        // card_listener throws ClassCastException right away.
        card_listeners = (card_listener)context;
        this._Cards = _Cards;
    }
    @Override
    public Object getItem(int position) {
        return _Cards.get_Cards().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Card_Info _Card = _Cards.get_Cards().get(position);
        // A recycled row already holds its ViewHolder in its tag, so the number view is looked up
        // only when a row is first inflated.
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(singleRow, parent, false);
            viewHolder = new ViewHolder();
            viewHolder._Cards_Number = (TextView)convertView.findViewById(R.id.card_number_list);
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder._Cards_Number.setText(""+_Card.get_Card_Number());
        // The listener is set again on every bind because a recycled view may have shown a
        // different position before.
        viewHolder._Cards_Number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_listeners._Row_Clicked(_Cards.get_Cards().get(position).get_Card_id());
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null card list counts as zero rows.
        return _Cards == null ? 0 : _Cards.get_Cards().size();
    }
    protected class ViewHolder{
        TextView _Cards_Number;
    }

}
