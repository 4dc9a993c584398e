/*
 * Lists the stored user's rides, loaded from the server by phone number. onCreateView binds the
 * views, reads the user and builds a progress dialog and a pull-to-refresh listener. Both onResume
 * and a pull call get_Up_Coming_Rides and then Cencel_Webservice, which arms a 70 s timeout
 * against the call just started. The OkHttp reply is parsed on the UI thread into a list adapter
 * or an error toast. show_or_not_dialog, is_response and _Past_Rides_Call are shared by these
 * paths; onPause and onStop cancel the call.
 */
package com.app.daewoocab.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.Json.Past_Ride_Json;
import com.app.daewoocab.R;
import com.app.daewoocab.adapter.Upcoming_And_Past_Ride_Adapter;
import com.app.daewoocab.modle.Upcoming_And_Past_Ride;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;
import com.baoyz.widget.PullRefreshLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Past_Rides_Fragment extends Fragment
{
    /**
     * Null until ButterKnife.inject in onCreateView fills it.
     */
    ListView _ListView;

    TextView txtNoData;

    PullRefreshLayout swipeRefreshLayout;

    /**
     * Holds only the most recent request, so cancelling reaches only the newest fetch.
     */
    private Call _Past_Rides_Call = null;
    /**
     * Stays empty when no user is stored; it goes into the rides URL as it is.
     */
    String Phone_no = "";
    /**
     * Passed unchanged to the ride adapter; nothing here changes it from 0.
     */
    int value = 0;

    /**
     * Set to 1 while the pull-to-refresh spinner stands in for the blocking dialog. Every
     * completion path puts it back to 0, so the next onResume shows the dialog again.
     */
    int show_or_not_dialog = 0;
    /**
     * Set when a response or a failure is handled; nothing here resets it to false, so after the
     * first answer later timeouts never fire.
     */
    Boolean is_response = false;
    SweetAlertDialog pDialog;
    /**
     * Null when nothing is stored in shared preferences.
     */
    User user;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_rides_layout,null);

        // Must run before any bound field is used; the refresh listener and font setup below
        // depend on it.
        ButterKnife.inject(this,view);

        // Any failure during setup is swallowed, leaving the view shown without the refresh
        // listener or fonts; with no stored user the number stays empty.
        try
        {
            user = Utils.GET_USER_FROM_SHARED_PREFS(getActivity());
            if (user != null)
            {
                Phone_no = user.get_Cell_Number();
            }
            pDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
            pDialog.setTitleText("Please Wait ...");
            pDialog.setCancelable(false);

            Log.e(Utils.tag,""+Phone_no);

            Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(getActivity());


            // A pull sets the flag to 1 first, so get_Up_Coming_Rides skips the dialog while the
            // spinner shows.
            swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh() {
                    show_or_not_dialog = 1;
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity()))
                    {
                        // The fetch comes before the timeout, so the timeout's cancel hits the
                        // call just enqueued.
                        get_Up_Coming_Rides();
                        Cencel_Webservice();
                    }
                    else
                    {
                        // Offline: the spinner stops and the flag is restored, or later fetches
                        // would never show the dialog.
                        swipeRefreshLayout.setRefreshing(false);
                        show_or_not_dialog = 0;
                        Utils.TOAST_ERROR(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }
            });

            setCustomeFont();
        }
        catch (Exception ex)
        {

        }
        return view;
    }

    private void setCustomeFont()
    {
        Utils.FONTS(getActivity(), _ListView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here keeps the dialog from outliving the visible screen.
        if (pDialog != null)
        {
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
        }

        Log.e("","on Pause");

        // Cancels the running rides request; onResume asks again.
        if (_Past_Rides_Call != null)
        {
            _Past_Rides_Call.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pDialog != null)
        {
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.e("","on Pause");

        // onStop cancels again after onPause; the same call object is cancelled a second time.
        if (_Past_Rides_Call != null)
        {
            _Past_Rides_Call.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including first display, so onCreateView starts no fetch of its
        // own.
        if (Utils.DETECT_INTERNET_CONNECTION(getActivity()))
        {
            get_Up_Coming_Rides();
            Cencel_Webservice();
        }
        else
        {
            Utils.TOAST_ERROR(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * Builds the rides URL from the phone number, shows the dialog unless a pull is in progress,
     * and enqueues the request. The result is handled by the callbacks below.
     */
    public void get_Up_Coming_Rides()
    {
         String Url = WebServices.UPCOMING_AND_PAST_RIDES(getActivity(),""+Phone_no);

         if (show_or_not_dialog != 1)
         {
             pDialog.show();
         }

        try
        {
            // A malformed URL throws here and is only printed by the outer catch.
            Request request = new Request.Builder().url(Url).build();

            // Kept in the field so the lifecycle methods and the timeout can cancel it.
            _Past_Rides_Call = Utils.getTrustedHttpClient().newCall(request);
            _Past_Rides_Call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Callbacks run on an OkHttp worker thread; UI work is hopped to the main
                    // thread. Nothing is shown once the fragment has detached or the call was
                    // cancelled on leaving the screen.
                    if (getActivity() == null || call.isCanceled()) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            show_or_not_dialog = 0;
                            is_response = true;
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), ""+getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException
                {
                    // A null body ends handling here, with no UI change.
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Parsing and Past_Ride_Json mapping run on the UI thread; any
                                // exception goes to the catch at the end and is reported like a
                                // network failure.
                                JSONObject jsonObject_result = new JSONObject(body);
                                Past_Ride_Json _Past_Ride_Json = new Past_Ride_Json();
                                Upcoming_And_Past_Ride upcoming_And_past_ride = _Past_Ride_Json._Get_Upcoming_And_Past_Ride(jsonObject_result);

                                if (upcoming_And_past_ride.is_Success())
                                {
                                    // An empty list still installs an adapter, so stale rows are
                                    // replaced; the no-data text shows only while there are no rides.
                                    if (upcoming_And_past_ride.get_Rides().size() == 0)
                                    {
                                        txtNoData.setVisibility(View.VISIBLE);
                                        txtNoData.setText(""+getResources().getString(R.string.no_rides));
                                        Utils.TOAST_ERROR_RESPONSE(getActivity(), ""+getResources().getString(R.string.no_rides));
                                    }
                                    else
                                    {
                                        txtNoData.setVisibility(View.GONE);
                                    }
                                    // Built from the same list checked above, passing value as the
                                    // adapter's last argument.
                                    Upcoming_And_Past_Ride_Adapter adapter = new Upcoming_And_Past_Ride_Adapter(getActivity(), R.layout.adapter_upcoming_rides, upcoming_And_past_ride.get_Rides(), value);
                                    _ListView.setAdapter(adapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                    pDialog.dismiss();
                                    show_or_not_dialog = 0;
                                    is_response = true;
                                }
                                else
                                {
                                    // Server reported failure: its "error" text is toasted. A
                                    // reply without that key is only printed, and the dialog is
                                    // still dismissed.
                                    swipeRefreshLayout.setRefreshing(false);
                                    try
                                    {
                                        Utils.TOAST_ERROR(getActivity(), "" + jsonObject_result.getString("error"));
                                    }
                                    catch (JSONException jsonException)
                                    {
                                        jsonException.printStackTrace();
                                    }

                                    pDialog.dismiss();
                                    show_or_not_dialog = 0;
                                    is_response = true;
                                }
                            }
                            catch (Exception ex)
                            {
                                pDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                show_or_not_dialog = 0;
                                is_response = true;
                                Utils.TOAST_ERROR_RESPONSE(getActivity(), ""+getResources().getString(R.string.no_response_from_server_again));
                                ex.printStackTrace();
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


    private void Cencel_Webservice()
    {
        // The handler binds to the current thread's looper; each call schedules one more 70000 ms
        // (70 s) check, so repeated resumes stack checks. A check that falls due while the screen
        // is paused or gone does nothing: leaving cancelled the request and resuming asks again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {

                // The timeout acts only while no answer has arrived and the fragment is still
                // resumed.
                if (!is_response && isResumed())
                {
                    if (_Past_Rides_Call != null)
                    {
                        _Past_Rides_Call.cancel();
                    }
                    // The request is cancelled, so its own onFailure returns early, and this toast
                    // is the only message the user sees.
                    Utils.TOAST_ERROR_RESPONSE(getActivity(), ""+getResources().getString(R.string.no_response_from_server_again));
                    pDialog.dismiss();
                }

            }
        },70000);
    }
}
