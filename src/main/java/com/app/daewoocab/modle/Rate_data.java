package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Rate_data {

    private ArrayList<String> City_Name = new ArrayList<String>();
    private ArrayList<String> Per_Km = new ArrayList<String>();
    private ArrayList<String> Sub_charges = new ArrayList<String>();

    public ArrayList<String> getCity_Name() {
        return City_Name;
    }

    public ArrayList<String> getPer_Km() {
        return Per_Km;
    }

    public ArrayList<String> getSub_charges() {
        return Sub_charges;
    }
}
