/*
 * Lists the upcoming rides of the user stored in shared preferences, keyed by that user's cell
 * number. onResume and pull-to-refresh both go through get_Up_Coming_Rides, which queues an OkHttp
 * call, parses the reply on the UI thread with Upcoming_And_Past_Ride_Json and fills the list
 * through Upcoming_And_Past_Ride_Adapter. show_or_not_dialog chooses between the progress dialog
 * and the refresh spinner, and the stored call is cancelled in onPause and onStop so a cancelled
 * call's failure is ignored.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.Json.Upcoming_And_Past_Ride_Json;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpComing_Rides_Fragment extends Fragment {

    ListView _ListView;
    PullRefreshLayout swipeRefreshLayout;
    TextView txtNoData;

    /**
     * Holds only the most recent call; each fetch replaces it, so earlier calls can no longer be
     * cancelled.
     */
    private Call _Upcoming_Rides_Call = null;
    SweetAlertDialog pDialog;
    String Phone_no = "";
    /**
     * value is handed unchanged to the adapter. show_or_not_dialog is 1 while a pull-to-refresh
     * fetch runs, which hides the progress dialog, and each reply handler sets it back to 0.
     */
    int value = 1, show_or_not_dialog = 0;
    User user;
    String pos;
    /**
     * is_response is set true by the reply handlers once a parsed reply has been shown.
     */
    Boolean is_response = false, is_call = false;


    public UpComing_Rides_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upcoming_rides_layout, null);
        ButterKnife.inject(this, v);
        // Setup failures are caught below and dropped, so the view is returned even if the dialog
        // or refresh listener was not set up.
        try {
            user = Utils.GET_USER_FROM_SHARED_PREFS(getActivity());
            // With no stored user the number stays empty.
            if (user != null) {
                Phone_no = user.get_Cell_Number();
            }
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
            pDialog.setTitleText("Please Wait ...");
            pDialog.setCancelable(false);
            Log.e(Utils.tag, "" + Phone_no);

            swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Set before fetching so get_Up_Coming_Rides skips the dialog while the
                    // layout's own spinner shows.
                    show_or_not_dialog = 1;
                    refersh_layout();
                }
            });
            setCustomeFont();
        } catch (Exception e) {

        }
        return v;
    }

    private void setCustomeFont() {
        Utils.FONTS(getActivity(), _ListView);
    }

    public void refersh_layout() {
        // Offline, the spinner is stopped and the flag reset here, because no reply handler will
        // run to do it.
        if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
            get_Up_Coming_Rides();
            Cencel_Webservice();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            show_or_not_dialog = 0;
            Utils.TOAST_ERROR(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Dismisses the dialog and cancels the stored request when leaving the foreground; onResume
     * asks again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        Log.e("", "on Pause");
        if (_Upcoming_Rides_Call != null) {
            _Upcoming_Rides_Call.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("", "on Pause");
        // Cancels again on stop; in OkHttp cancelling a call that already finished or was
        // cancelled has no effect.
        if (_Upcoming_Rides_Call != null) {
            _Upcoming_Rides_Call.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground fetches again, so the list is rebuilt after every pause;
        // offline only a toast shows and the list keeps its rows.
        if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
            get_Up_Coming_Rides();
            Cencel_Webservice();
        } else {
            Utils.TOAST_ERROR(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
        }
    }

    public void get_Up_Coming_Rides() {
        // Concatenating with "" turns a null cell number into the text "null" in the URL.
        String url = WebServices.UPCOMING_AND_PAST_RIDES(getActivity(), "" + Phone_no);
        // With show_or_not_dialog at 0, as after onResume, the dialog shows; at 1, during
        // pull-to-refresh, it does not.
        if (show_or_not_dialog != 1) {
            pDialog.show();
        }
        try {
            Request request_a = new Request.Builder().url(url).build();
            OkHttpClient client = Utils.getTrustedHttpClient();
            _Upcoming_Rides_Call = client.newCall(request_a);
            _Upcoming_Rides_Call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Nothing is shown once the fragment has detached or the call was cancelled on
                    // leaving the screen.
                    if (getActivity() == null || call.isCanceled()) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            show_or_not_dialog = 0;
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // When READ_BODY gives null nothing further runs, leaving the dialog showing
                    // until onPause dismisses it and the flags unchanged.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(body);
                                Upcoming_And_Past_Ride _upcoming_and_past_ride = new Upcoming_And_Past_Ride_Json()._Get_Upcoming_And_Past_Ride(object);
                                if (_upcoming_and_past_ride.is_Success()) {
                                    // An empty list still installs an adapter, so any earlier rows
                                    // are replaced; the no-data label shows only while there are no rides.
                                    if (_upcoming_and_past_ride.get_Rides().size() == 0) {
                                        txtNoData.setVisibility(View.VISIBLE);
                                        Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_rides_up));
                                    } else {
                                        txtNoData.setVisibility(View.GONE);
                                    }
                                    // A fresh adapter is built for each reply; with three rides
                                    // the list shows three rows laid out with
                                    // adapter_upcoming_rides.
                                    Upcoming_And_Past_Ride_Adapter adapter = new Upcoming_And_Past_Ride_Adapter(getActivity(), R.layout.adapter_upcoming_rides, _upcoming_and_past_ride.get_Rides(), value);
                                    _ListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    pDialog.dismiss();
                                    show_or_not_dialog = 0;
                                    is_response = true;
                                } else {
                                    swipeRefreshLayout.setRefreshing(false);
                                    // A failure reply without an "error" field only skips the
                                    // toast; the dialog, spinner and flags are still reset below.
                                    try {
                                        Utils.TOAST_ERROR(getActivity(), "" + object.getString("error"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    pDialog.dismiss();
                                    show_or_not_dialog = 0;
                                    is_response = true;
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a parse error lands here; is_response is left
                                // as it was.
                                pDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                show_or_not_dialog = 0;
                                Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Cencel_Webservice() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!is_response) {
                }
            }
        }, 70000);
    }

}
