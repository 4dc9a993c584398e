package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Car_Type {

    private ArrayList<String> Type = new ArrayList<String>();
    private ArrayList<String> Type_id = new ArrayList<String>();

    public ArrayList<String> getType() {
        return Type;
    }

    public ArrayList<String> getType_id() {
        return Type_id;
    }
}
