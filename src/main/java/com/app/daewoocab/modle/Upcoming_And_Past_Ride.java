package com.app.daewoocab.modle;

import java.util.ArrayList;

public class Upcoming_And_Past_Ride {

    private ArrayList<Rides> _Rides = new ArrayList<Rides>();
    private boolean _Success;

    public ArrayList<Rides> get_Rides() {
        return _Rides;
    }

    public boolean is_Success() {
        return _Success;
    }

    public void set_Success(boolean _Success) {
        this._Success = _Success;
    }
}
