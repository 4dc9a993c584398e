package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Search_History {

    private ArrayList<History> _PickUp_History = new ArrayList<History>();
    private ArrayList<History> _Drop_Off_History = new ArrayList<History>();

    public ArrayList<History> get_PickUp_History() {
        return _PickUp_History;
    }

    public ArrayList<History> get_Drop_Off_History() {
        return _Drop_Off_History;
    }
}
