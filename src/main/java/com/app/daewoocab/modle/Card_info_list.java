package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Card_info_list {

    private ArrayList<Card_Info> _Cards = new ArrayList<Card_Info>();

    public ArrayList<Card_Info> get_Cards() {
        return _Cards;
    }
}
