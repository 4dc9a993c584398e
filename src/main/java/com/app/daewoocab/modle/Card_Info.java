package com.app.daewoocab.modle;

public class Card_Info {

    private String _Card_Number;
    private String _Card_id;
    private boolean _Checked_Default;

    public String get_Card_Number() {
        return _Card_Number;
    }

    public void set_Card_Number(String _Card_Number) {
        this._Card_Number = _Card_Number;
    }

    public String get_Card_id() {
        return _Card_id;
    }

    public void set_Card_id(String _Card_id) {
        this._Card_id = _Card_id;
    }

    public boolean is_Checked_Default() {
        return _Checked_Default;
    }

    public void set_Checked_Default(boolean _Checked_Default) {
        this._Checked_Default = _Checked_Default;
    }
}
