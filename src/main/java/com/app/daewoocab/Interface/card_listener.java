/*
 * Callback that hands the card number of a clicked row to a listener.
 */
package com.app.daewoocab.Interface;

public interface card_listener {
    void _Row_Clicked(String card_num);
}
