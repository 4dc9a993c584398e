/*
 * Turns a bookings response that holds an "up_coming" array into one Upcoming_And_Past_Ride
 * result. Each array element becomes one Rides object, appended in array order. The driver name,
 * driver phone and cab number fall back to "waiting" when missing or null, while id, addresses,
 * fare and pickup time stay unset. Success is true after the whole array is read. It is false when
 * the array is missing and an "error" key is present.
 */
package com.app.daewoocab.Json;

import android.util.Log;

import com.app.daewoocab.modle.Rides;
import com.app.daewoocab.modle.Upcoming_And_Past_Ride;

import org.json.JSONArray;
import org.json.JSONObject;

public class Upcoming_And_Past_Ride_Json
{
    public Upcoming_And_Past_Ride_Json()
    {

    }

    /************************************** GET  Upcoming And Past Ride ******************************************************/

    public Upcoming_And_Past_Ride _Get_Upcoming_And_Past_Ride(JSONObject jsonObject)
    {
        Upcoming_And_Past_Ride upcoming_and_past_ride = new Upcoming_And_Past_Ride();

        // A failure on any element, such as a non-object entry, ends parsing there. The rides read
        // so far are still returned, and success is not set to true.
        try
        {

            // A missing key and an explicit JSON null are treated alike here; both lead to the
            // error branch.
            if(jsonObject.isNull("up_coming") == false)
            {

                JSONArray array  = jsonObject.getJSONArray("up_coming");

                    for(int i = 0 ; i < array.length() ; i++)
                    {
                        Rides rides = new Rides();

                        JSONObject object_Ride = array.getJSONObject(i);

                        if(object_Ride.isNull("id")==false)
                        {
                            rides.set_Ride_Id(object_Ride.getString("id"));
                        }

                        if(object_Ride.isNull("pickup_address")==false)
                        {
                            rides.set_Start_Addr(object_Ride.getString("pickup_address"));
                        }

                        if(object_Ride.isNull("drop_address")==false)
                        {
                            rides.set_End_Addr(object_Ride.getString("drop_address"));
                        }

                        if(object_Ride.isNull("booking_fare")==false)
                        {
                            rides.set_Total_Amount(object_Ride.getString("booking_fare"));
                        }


                        // Only these three fields get a "waiting" default; every other field is
                        // set only when the server sends a non-null value.
                        if(object_Ride.isNull("driver_name")==false)
                        {
                           rides.set_Driver_Name(object_Ride.getString("driver_name"));
                        }

                        else
                        {
                            rides.set_Driver_Name("waiting");
                        }

                        if(object_Ride.isNull("driver_phone")==false)
                        {
                            rides.set_Driver_Phone(object_Ride.getString("driver_phone"));
                        }

                        else
                        {
                            rides.set_Driver_Phone("waiting");
                        }

                        if(object_Ride.isNull("cab_reg_number")==false)
                        {
                            rides.set_Car_Number(object_Ride.getString("cab_reg_number"));
                        }

                        else
                        {
                            rides.set_Car_Number("waiting");
                        }

                        if(object_Ride.isNull("pickup_time")==false)
                        {
                            rides.set_Plan_Date(object_Ride.getString("pickup_time"));
                        }


                        // Duplicate ids are not merged; each array element adds its own entry.
                        upcoming_and_past_ride.get_Rides().add(rides);
                    }


                upcoming_and_past_ride.set_Success(true);
            }

            else
            {
                // If the response has neither "up_coming" nor "error", success keeps the value
                // given by the constructor.
                if(jsonObject.isNull("error") == false)
                {
                    if(jsonObject.isNull("error") == false)
                    {
                        upcoming_and_past_ride.set_Success(false);
                    }
                }
            }
        }

        catch (Exception e)
        {
            Log.e("","exception in upcoming and past ride : "+e.toString());
        }

        return  upcoming_and_past_ride;
    }

    /**********************************  END GET  Upcoming And Past Ride ******************************************************/

}
