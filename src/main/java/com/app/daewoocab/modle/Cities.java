package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Cities {

    private ArrayList<String> City_Name = new ArrayList<String>();
    private ArrayList<String> City_id = new ArrayList<String>();

    public ArrayList<String> getCity_Name() {
        return City_Name;
    }

    public ArrayList<String> getCity_id() {
        return City_id;
    }
}
