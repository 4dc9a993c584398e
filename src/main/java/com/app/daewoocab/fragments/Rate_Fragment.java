/*
 * Shows the per-km fare and airport surcharge for the city picked in a spinner. onCreateView binds
 * the views and, when online, starts Fare_Web_Service. That fetch fills three parallel lists in
 * data (city name, per-km rate, surcharge) and sets the spinner's adapter. The selection listener
 * then reads the same index from the rate and surcharge lists, so all three lists must stay equal
 * in length.
 */
package com.app.daewoocab.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.Rate_data;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rate_Fragment extends Fragment
{
    TextView Rate_Km;

    Spinner City_Spinner;

    JsonObjectRequest _Fare_Rate_Webservice = null;
    Typeface font_view;

    /**
     * Shared between the fetch callback, which fills it, and the spinner listener, which reads it
     * by position.
     */
    Rate_data data = new Rate_data();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_info,null);
        ButterKnife.inject(this,view);
         // Loaded but never used; setCustomeFont applies fonts through Utils instead.
         font_view = Typeface.createFromAsset(getResources().getAssets(), "fonts/ColabLig.otf");

         Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(getActivity());

         if (Utils.DETECT_INTERNET_CONNECTION(getActivity()))
         {
             Fare_Web_Service();
         }
         else
         {
             Utils.TOAST_ERROR(getActivity(),""+getResources().getString(R.string.no_internet_connection));
         }


         // The listener is registered before the rates arrive. It has nothing to read until the
         // fetch sets the spinner's adapter.
         City_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
             {
                 /// by using position of the spinner which we select
                 /// rate_data class ka object hai jahn per details hai fares k
                 if (Utils.DETECT_INTERNET_CONNECTION(getActivity()))
                 {
                     // Example: per_km_rate "20" and surcharge "100" give "Moving: PKR 20 per km"
                     // then, on a new line, "Airport pickup is final fare plus PKR 100 per trip."
                     // The connection check only decides whether this local text is shown.
                     String s= "Moving: PKR "+data.getPer_Km().get(position)+" per km\nAirport pickup is final fare plus PKR "+data.getSub_charges().get(position)+" per trip.";
                     Rate_Km.setText(s);
                 }
                 else
                 {
                     Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(),""+getResources().getString(R.string.no_internet_connection));
                 }
             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });


         setCustomeFont();

        return view;
    }

    private void setCustomeFont() {
        Utils.FONTS(getActivity(), Rate_Km);
    }

    /**
     * Fetches the rate table asynchronously; nothing is retried, and the spinner stays empty until
     * a successful reply.
     */
    private void Fare_Web_Service()
    {
        String FARE_URL = WebServices.Fare_CAR(getActivity());


        try {

            Request request = new Request.Builder().url(FARE_URL).build();
            Utils.getTrustedHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    /// RUN ON UI is for run on ui thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject Mainobject = new JSONObject(body);
                                // A missing or non-boolean "status" throws and ends up in the
                                // catch below.
                                Boolean status = Mainobject.getBoolean("status");

                                if (status)
                                {
                                    JSONArray jsonArray = Mainobject.getJSONArray("rates");


                                    // Lists are cleared first, so fetching again does not
                                    // duplicate cities; a missing field throws partway and leaves
                                    // lists unequal in length.
                                    data.getCity_Name().clear();
                                    data.getPer_Km().clear();
                                    data.getSub_charges().clear();
                                    for (int i=0; i<jsonArray.length(); i++)
                                    {
                                        data.getCity_Name().add(jsonArray.getJSONObject(i).getString("name"));
                                        data.getPer_Km().add(jsonArray.getJSONObject(i).getString("per_km_rate"));
                                        data.getSub_charges().add(jsonArray.getJSONObject(i).getString("surcharge"));
                                    }

                                    // With zero cities the spinner keeps its previous adapter, if
                                    // any.
                                    if (data.getCity_Name().size() > 0)
                                    {
                                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_item,data.getCity_Name());
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        City_Spinner.setAdapter(arrayAdapter);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
