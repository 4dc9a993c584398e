/*
 * Callback that hands a chosen address string and its id to a listener.
 */
package com.app.daewoocab.Interface;

public interface address_listners {
    void _Row_Clicke(String addr,String id);
}
