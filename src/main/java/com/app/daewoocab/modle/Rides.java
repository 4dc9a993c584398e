package com.app.daewoocab.modle;

public class Rides {

    private String _Ride_Id;
    private String _Start_Addr;
    private String _End_Addr;
    private String _Total_Amount;
    private String _Driver_Name;
    private String _Driver_Phone;
    private String _Car_Number;
    private String _Plan_Date;

    public String get_Ride_Id() {
        return _Ride_Id;
    }

    public void set_Ride_Id(String _Ride_Id) {
        this._Ride_Id = _Ride_Id;
    }

    public String get_Start_Addr() {
        return _Start_Addr;
    }

    public void set_Start_Addr(String _Start_Addr) {
        this._Start_Addr = _Start_Addr;
    }

    public String get_End_Addr() {
        return _End_Addr;
    }

    public void set_End_Addr(String _End_Addr) {
        this._End_Addr = _End_Addr;
    }

    public String get_Total_Amount() {
        return _Total_Amount;
    }

    public void set_Total_Amount(String _Total_Amount) {
        this._Total_Amount = _Total_Amount;
    }

    public String get_Driver_Name() {
        return _Driver_Name;
    }

    public void set_Driver_Name(String _Driver_Name) {
        this._Driver_Name = _Driver_Name;
    }

    public String get_Driver_Phone() {
        return _Driver_Phone;
    }

    public void set_Driver_Phone(String _Driver_Phone) {
        this._Driver_Phone = _Driver_Phone;
    }

    public String get_Car_Number() {
        return _Car_Number;
    }

    public void set_Car_Number(String _Car_Number) {
        this._Car_Number = _Car_Number;
    }

    public String get_Plan_Date() {
        return _Plan_Date;
    }

    public void set_Plan_Date(String _Plan_Date) {
        this._Plan_Date = _Plan_Date;
    }
}
