/*
 * Plain data holder for one customer's account, with every field kept as a string behind a getter
 * and setter. Utils saves it to shared preferences as one JSON object and rebuilds it from there;
 * a field that was null on save comes back as null.
 */
package com.app.daewoocab.modle;

public class User {

    private String _User_Id;
    private String _Cell_Number;
    private String _User_First_Name;
    private String _User_Last_Name;
    private String _User_Password;
    private String Email;
    /**
     * Status text rather than a boolean; the tests read back "Active" after verification and "Code
     * is not verified" right after sign-up.
     */
    private String active;

    public String get_User_Id() {
        return _User_Id;
    }

    public void set_User_Id(String _User_Id) {
        this._User_Id = _User_Id;
    }

    public String get_Cell_Number() {
        return _Cell_Number;
    }

    public void set_Cell_Number(String _Cell_Number) {
        this._Cell_Number = _Cell_Number;
    }

    public String get_User_First_Name() {
        return _User_First_Name;
    }

    public void set_User_First_Name(String _User_First_Name) {
        this._User_First_Name = _User_First_Name;
    }

    public String get_User_Last_Name() {
        return _User_Last_Name;
    }

    public void set_User_Last_Name(String _User_Last_Name) {
        this._User_Last_Name = _User_Last_Name;
    }

    public String get_User_Password() {
        return _User_Password;
    }

    public void set_User_Password(String _User_Password) {
        this._User_Password = _User_Password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getactive() {
        return active;
    }

    public void setactive(String active) {
        this.active = active;
    }
}
