/*
 * Shows ride records in a list view and handles the actions for each ride. getView fills each
 * recycled row from a Rides item and formats the plan date and fare. It also chooses which of the
 * cancel, rate and tracking buttons to show, based on the value mode and the driver name. Cancel
 * opens a confirmation dialog, and its yes button calls the cancel web service; a successful reply
 * removes the row. Receipt requests go to a separate web service, while tracking and rating open
 * Track_Activity or FeedBack_Activity with an id extra. Network replies arrive on an OkHttp thread
 * and are posted back to the UI thread, so the context must be an Activity.
 */
package com.app.daewoocab.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.activities.FeedBack_Activity;
import com.app.daewoocab.activities.Track_Activity;
import com.app.daewoocab.modle.Rides;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.StringUtils;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Upcoming_And_Past_Ride_Adapter extends BaseAdapter {

    private Context context;
    private int singleRow = 0;
    List<Rides> _Rides;
    User user;
    /**
     * Mode flag read in getView: 1 shows the cancel or tracking button, and any other value shows
     * the rate button and hides the driver phone.
     */
    int value = 0 ;
    /**
     * Scratch fields that each getView call overwrites for the row being bound, so they hold only
     * the most recently bound row's values.
     */
    String Date_And_Time = "";
    String Date = "" , Time = "";

    String visit = "[\"()\"]";

    private JsonObjectRequest _Cancel_Rides_Json = null;

    /**
     * The list passed in is kept as is, not copied, so a successful cancel removes the item from
     * the caller's list too.
     */
    public Upcoming_And_Past_Ride_Adapter(Context context, int singleRow, ArrayList<Rides> _Rides,int value)
    {
        this.context = context;
        this.singleRow = singleRow;
        this.value = value;
        this._Rides = _Rides;

    }
    @Override
    public Object getItem(int position) {
        return _Rides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Rides _Ride = _Rides.get(position);
        ViewHolder viewHolder;

        // A view is inflated and its child views are looked up only when no recycled view is
        // supplied. After that, the ViewHolder travels in the view's tag.
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(singleRow, parent, false);

            viewHolder = new ViewHolder();

            viewHolder._PickUp = (TextView)convertView.findViewById(R.id.pickUp_TV);
            viewHolder._Drop_Off = (TextView)convertView.findViewById(R.id.dropOff_TV);
            viewHolder._PickUp_Time = (TextView)convertView.findViewById(R.id.pickup_time_TV);
            viewHolder._Fare = (TextView)convertView.findViewById(R.id.fare_TV);
            viewHolder._Car_Number = (TextView)convertView.findViewById(R.id.car_TV);
            viewHolder._Driver_Name = (TextView)convertView.findViewById(R.id.driver_TV);

            viewHolder._PickUp_Header = (TextView)convertView.findViewById(R.id.pickup_h);
            viewHolder._Drop_Off_Header = (TextView)convertView.findViewById(R.id.dropoff_h);
            viewHolder._PickUp_Time_Header = (TextView)convertView.findViewById(R.id.pickup_time_h);
            viewHolder.btnGetReceipt = (TextView)convertView.findViewById(R.id.btnGetReceipt);
            viewHolder._Fare_Header = (TextView)convertView.findViewById(R.id.fare_h);
            viewHolder._Car_Number_Header = (TextView)convertView.findViewById(R.id.car_h);
            viewHolder._Driver_Name_Header = (TextView)convertView.findViewById(R.id.driver_h);
            viewHolder._Cancel_Ride = (TextView)convertView.findViewById(R.id.cancel_ride);
            viewHolder._Driver_Phone_Header = (TextView)convertView.findViewById(R.id.driver_phone_h);
            viewHolder._Driver_Phone = (TextView)convertView.findViewById(R.id.driver_Phone_TV);

            viewHolder._Rate_Us = (TextView)convertView.findViewById(R.id.rate_app);
            viewHolder._Tracking = (TextView)convertView.findViewById(R.id.tracking_ride);


            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // An empty start or end address shows a single dot instead of the decoded text, so the row
        // never shows a blank field.
        if(!StringUtils.isEmpty(_Ride.get_Start_Addr())) {
            viewHolder._PickUp.setText("" + Utils.Decode_String(_Ride.get_Start_Addr()));
        }else  viewHolder._PickUp.setText(".");
        if(!StringUtils.isEmpty(_Ride.get_End_Addr())) {
            viewHolder._Drop_Off.setText("" + Utils.Decode_String(_Ride.get_End_Addr()));
        }else viewHolder._Drop_Off.setText(".");
        // The plan date string is cut by fixed positions, so it must be at least 16 characters
        // long or substring throws.
        Date_And_Time = _Ride.get_Plan_Date();
        // Characters 0 to 9 become the date part; index 10 is skipped as the separator, and
        // characters 11 to 15 become the time part shown after two spaces.
        Date = Date_And_Time.substring(0,10);
        Time = Date_And_Time.substring(11,16);
        viewHolder._PickUp_Time.setText(""+Date+"  "+Time);

        // The total amount must be a numeric string, or parseDouble throws NumberFormatException
        // and the row is not built.
        double amount1 = Double.parseDouble(_Ride.get_Total_Amount());
        // A US number format adds comma grouping and keeps up to three decimals, so an amount of
        // 1234.5678 is shown as 1,234.568 Rs.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        String formatted = formatter.format(amount1);

        viewHolder._Fare.setText(formatted+" Rs.");

        viewHolder._Car_Number.setText(""+_Ride.get_Car_Number());
        viewHolder._Driver_Name.setText(""+_Ride.get_Driver_Name());
        viewHolder._Driver_Phone.setText(""+_Ride.get_Driver_Phone());
        viewHolder._PickUp_Header.setText(""+context.getResources().getString(R.string.pickup));
        viewHolder._Drop_Off_Header.setText(""+context.getResources().getString(R.string.dropoff));
        viewHolder._PickUp_Time_Header.setText(""+context.getResources().getString(R.string.pick_up_time));
        viewHolder._Fare_Header.setText(""+context.getResources().getString(R.string.fare));
        viewHolder._Car_Number_Header.setText(""+context.getResources().getString(R.string.car));

        viewHolder._Driver_Name_Header.setText(""+context.getResources().getString(R.string.driver));
        viewHolder._Driver_Phone_Header.setText(""+context.getResources().getString(R.string.driver_phone));
        // Each branch sets all three button visibilities because rows are recycled, and a view
        // left over from another mode would otherwise keep its old buttons.
        if(value == 1)
        {

            // In mode 1, a driver name of exactly "waiting" shows only the cancel button; any
            // other name shows only tracking. A null driver name would throw here.
            if(_Ride.get_Driver_Name().equals("waiting"))
            {
                viewHolder._Cancel_Ride.setVisibility(View.VISIBLE);
                viewHolder._Rate_Us.setVisibility(View.INVISIBLE);
                viewHolder._Tracking.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewHolder._Cancel_Ride.setVisibility(View.INVISIBLE);
                viewHolder._Rate_Us.setVisibility(View.INVISIBLE);
                viewHolder._Tracking.setVisibility(View.VISIBLE);
            }


        }
        else
        {
            // Outside mode 1, only the rate button is visible, and the driver phone set a few
            // lines above is replaced with N/A.
            viewHolder._Cancel_Ride.setVisibility(View.INVISIBLE);
            viewHolder._Rate_Us.setVisibility(View.VISIBLE);
            viewHolder._Tracking.setVisibility(View.INVISIBLE);
            viewHolder._Driver_Phone.setText("N/A");

        }
        // All click listeners are set again on every bind, so a recycled view acts on the position
        // it shows now, not one it showed before.
        viewHolder._Cancel_Ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Utils.tag,"id is "+_Ride.get_Ride_Id());
                // The ride id and the row position are both passed on, so a successful cancel can
                // remove exactly this row.
                SHOW_CONFIRMATION_DIALOG(_Rides.get(position).get_Ride_Id(),position);
            }
        });

        viewHolder._Rate_Us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Utils.tag,"id is "+_Ride.get_Ride_Id());
                gotoNextActivity(_Rides.get(position).get_Ride_Id());
            }
        });

        viewHolder._Tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(Utils.tag,"id is "+_Rides.get(position).get_Car_Number());
                // Tracking is keyed by the car number, not the ride id.
                gotoTrackActivity(_Rides.get(position).get_Car_Number());
            }
        });

        viewHolder.btnGetReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceipt(_Rides.get(position).get_Ride_Id());
            }
        });

        return convertView;
    }

    /**
     * Opens Track_Activity with the car number under the extra key car_number.
     */
    private void gotoTrackActivity(String car_Number) {
        Intent intent =  new Intent(context, Track_Activity.class);
        intent.putExtra("car_number", car_Number);
        context.startActivity(intent);
    }

    /**
     * A receipt is requested only when a user is stored in shared preferences and that user has an
     * email. With no stored user, nothing happens and no message is shown. The request itself
     * sends the cell number, not the email.
     */
    private void getReceipt(String ride_Id) {
        User user = Utils.GET_USER_FROM_SHARED_PREFS(context);
        if(user != null) {
            if(!StringUtils.isEmpty(user.getEmail())) {
                CallWebServiceForReceipt(user.get_Cell_Number(), ride_Id);
            } else {
                Toast.makeText(context, "Please provide the email address in the Settings Screen.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getCount() {
        // A null ride list counts as zero rows.
        return _Rides == null ? 0 : _Rides.size();
    }

    protected class ViewHolder{

        TextView _PickUp;
        TextView _Drop_Off;
        TextView _PickUp_Time;
        TextView btnGetReceipt;
        TextView _Fare;
        TextView _Car_Number;
        TextView _Driver_Name;
        TextView _PickUp_Header;
        TextView _Drop_Off_Header;
        TextView _PickUp_Time_Header;
        TextView _Fare_Header;
        TextView _Car_Number_Header;
        TextView _Driver_Name_Header;
        TextView _Cancel_Ride;
        TextView _Driver_Phone;
        TextView _Driver_Phone_Header;

        TextView _Rate_Us;
        TextView _Tracking;

    }
    String Phone_no = "";
    /**
     * Builds a confirmation dialog for cancelling ride id at row pos. The positive button is
     * labelled no and only dismisses the dialog; the negative button is labelled yes and starts
     * the cancel request.
     */
    public void SHOW_CONFIRMATION_DIALOG(final String id, final  int pos) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(context.getResources().getString(R.string.alert));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.message_cancel));

        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setNegativeButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                // The user is reloaded from shared preferences on each confirmation, and its cell
                // number is stored in Phone_no before the call.
                user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                Phone_no = user.get_Cell_Number();
                Cancel_Ride_WebService(Phone_no, id,pos);
                // This redraw runs before the reply arrives, while the list is still unchanged;
                // the row is removed only later, inside the success callback.
                notifyDataSetChanged();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Sends an asynchronous GET to the receipt URL built from the phone number and ride id, then
     * reports the outcome with a toast.
     */
    private void CallWebServiceForReceipt(String phone_number, String ride_id) {
        String url = WebServices.RECEIPT_RIDE(context, phone_number, ride_id);
        Log.e(Utils.tag, "response :" + url);
        try {
            Call call = Utils.getTrustedHttpClient()
                    .newCall(
                            new Request.Builder()
                                    .url(url)
                                    .build()
                    );
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
            // every toast is posted through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.TOAST_ERROR_RESPONSE(context, "" + context.getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException {
                    final String body = Utils.READ_BODY(this, call, result);
                    // When READ_BODY returns null, the callback ends with no toast.
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject obj = new JSONObject(body);

                                String status = obj.getString("status");

                                // Only the exact string "true" counts as success. A missing status
                                // key throws JSONException, which is caught below and shows the
                                // same failure message.
                                if (status.equals("true")) {

                                    Utils.TOAST_ERROR_RESPONSE(context, "Receipt has been sent to your email address.");
                                } else {

                                    Utils.TOAST_ERROR_RESPONSE(context, "Unable to get Receipt. Please try again.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.TOAST_ERROR_RESPONSE(context, "Unable to get Receipt. Please try again.");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to cancel a ride and, on success, removes that row from the list on the UI
     * thread.
     */
    private void Cancel_Ride_WebService(String phone_number, String ride_id, final int pos)
    {

        String url = WebServices.CANCEL_RIDE(context,phone_number,ride_id);
        Log.e(Utils.tag, "response :" + url);
        try {
            Call call = Utils.getTrustedHttpClient()
                    .newCall(
                            new Request.Builder()
                                    .url(url)
                                    .build()
                    );
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.TOAST_ERROR_RESPONSE(context,""+context.getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException
                {
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {

                            try
                            {
                                JSONObject obj = new JSONObject(body);

                                String status = obj.getString("status");

                                // The status must be the string "true". Any other value, a missing
                                // key, or a body that is not JSON leaves the list unchanged and
                                // shows the no_response message.
                                if(status.equals("true"))
                                {
                                    // A non-negative pos removes only that row; a negative pos
                                    // empties the whole list.
                                    if(pos >= 0)
                                    _Rides.remove(pos);
                                    else
                                        _Rides.clear();
                                 // The redraw is needed because the backing list was changed
                                 // directly.
                                 notifyDataSetChanged();
                                    Utils.TOAST_ERROR_RESPONSE(context,""+context.getResources().getString(R.string.cancel_ride_succes));

                                }
                                else
                                {

                                    Utils.TOAST_ERROR_RESPONSE(context,""+context.getResources().getString(R.string.no_response));
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                                Utils.TOAST_ERROR_RESPONSE(context,""+context.getResources().getString(R.string.no_response));
                            }
                        }
                    });
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Opens FeedBack_Activity with the ride id under the extra key ride_id.
     */
    private void gotoNextActivity(String _ride_id) {

        Intent _T = new Intent(context, FeedBack_Activity.class);
        _T.putExtra("ride_id", _ride_id);
        context.startActivity(_T);

    }


}
