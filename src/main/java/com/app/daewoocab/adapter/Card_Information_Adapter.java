/*
 * Backs a list of the user's payment methods (saved cards plus the fixed Cash, Wallet and
 * EasyPaisa entries), where each row shows the entry's number or name and a checkbox marking the
 * single default. Tapping a checkbox clears every other default in the shared Card_info_list,
 * marks the tapped entry, writes the list to shared preferences and then calls the matching
 * default-setting endpoint. Long-pressing a card or EasyPaisa entry that is not the default asks
 * for confirmation, then calls a cancel endpoint, and the entry is removed only after the server
 * reports success. Every request shows a fresh progress dialog held in the shared pDialog field
 * and runs on OkHttp's background thread, with JSON parsing and all response UI work handed back
 * to the UI thread, so the context must be an Activity. The user's phone number is re-read from
 * shared preferences before each request.
 */
package com.app.daewoocab.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.fragments.Credit_Card_Info_Fragment;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Card_Information_Adapter extends BaseAdapter {
    /**
     * Used for resources, preferences, dialogs and runOnUiThread; every response callback casts it
     * to Activity, so any other Context type throws there.
     */
    private Context context;
    /**
     * The caller's list, mutated in place: defaults are toggled and entries removed here, so the
     * caller sees every change through the same reference.
     */
    Card_info_list _Cards;
    private int singleRow;
    private JsonObjectRequest _Cancel_Card_Json = null;
    private JsonObjectRequest _Cancel_Easypaisa_Json = null;
    private JsonObjectRequest Card_Info_Request_To_Server = null;
    private JsonObjectRequest EasyPaisa_Info_Request_To_Server = null;
    private JsonObjectRequest Wallet_Request_To_Server = null;
    private JsonObjectRequest Cash_Request_To_Server = null;
    /**
     * Reloaded from shared preferences right before each request rather than cached once.
     */
    User user;
    String Phone_no = "";
    /**
     * Replaced by dialog_show at the start of each request; a callback dismisses whichever dialog
     * the field holds when it runs.
     */
    SweetAlertDialog pDialog;
    Boolean is_webservice_end = false;

    public Card_Information_Adapter(Context context, int unselected_card_each_cell_layout, Card_info_list cards) {
        super();
        this.context = context;
        singleRow = unselected_card_each_cell_layout;
        _Cards = cards;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter; getItem and getView have no null check and are only
        // reached for positions below this count.
        return _Cards == null ? 0 : _Cards.get_Cards().size();
    }

    @Override
    public Object getItem(int i) {
        return _Cards.get_Cards().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an entry's id changes when an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The listeners below capture this position, so when fired they act on whatever entry sits
        // at that index at that moment.
        final Card_Info card_info = _Cards.get_Cards().get(position);
        final ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; recycled rows reuse the
        // ViewHolder kept in the view's tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.each_card_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder._Cards_Number = (TextView) view.findViewById(R.id.card_number);
            viewHolder._chk_box = (AppCompatCheckBox) view.findViewById(R.id.chk);
            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();

        // The tick is re-applied from the model on every bind, because a recycled checkbox keeps
        // the state of the row it last showed.
        viewHolder._chk_box.setChecked(card_info.is_Checked_Default());
        viewHolder._Cards_Number.setText("" + card_info.get_Card_Number());

        // Listeners are replaced on each bind so they refer to this row's position and holder, not
        // those of the row the view last showed.
        viewHolder._Cards_Number.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The model flag, not the checkbox, decides whether the entry is the current
                // default.
                boolean Is_Selected_Before = _Cards.get_Cards().get(position).is_Checked_Default();
                // Cash and Wallet cannot be deleted: a long press on them does nothing but is
                // still consumed. A default entry of the other kinds gets an error toast instead
                // of a dialog, so the current default is never removed this way.
                if (!viewHolder._Cards_Number.getText().equals("Cash") && !viewHolder._Cards_Number.getText().equals("Wallet")) {
                    if (viewHolder._Cards_Number.getText().equals("EasyPaisa")) {
                        if (Is_Selected_Before) {
                            Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.not_delete_easy_paisa));
                        } else {
                            SHOW_CONFIRMATION_DIALOG_EASYPAISA(position);
                        }
                    } else {
                        if (Is_Selected_Before) {
                            Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.not_delete_card));
                        } else {
                            SHOW_CONFIRMATION_DIALOG(_Cards.get_Cards().get(position).get_Card_id(), position, _Cards.get_Cards().get(position).get_Card_Number());
                        }
                    }
                }
                // Returning true consumes the long press so no click is delivered after it.
                return true;
            }
        });


        // The checkbox has already toggled itself when this runs, so each branch that refuses a
        // change calls setChecked(true) to undo the toggle. Entries are told apart by their card
        // number: the literals Cash, EasyPaisa and Wallet, with anything else treated as a card.
        viewHolder._chk_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String card_number = _Cards.get_Cards().get(position).get_Card_Number();
                boolean is_default = _Cards.get_Cards().get(position).is_Checked_Default();

                // With a single entry only Cash is handled: its box is re-checked and a toast
                // shown. A lone entry of any other kind gets no model, prefs or server change.
                if (_Cards.get_Cards().size() == 1) {
                    if (card_number.equals("Cash")) {
                        viewHolder._chk_box.setChecked(true);
                        Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.cash_selected_already));
                    }
                } else {

                    // Example: tapping the default Cash row unchecks its box; this branch puts the
                    // tick back and explains that Cash is already selected.
                    if (card_number.equals("Cash") && is_default) {
                        viewHolder._chk_box.setChecked(true);
                        Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.cash_selected_already));
                    } else if (card_number.equals("Cash") && !is_default) {

                        // Clears every selected entry before marking this one; the server is told
                        // once, after the new choice is stored.
                        for (int index = 0; index < _Cards.get_Cards().size(); index++) {
                            boolean IS_SELECTED = _Cards.get_Cards().get(index).is_Checked_Default();
                            if (IS_SELECTED) {
                                // This unchecks the tapped row's own box, which is re-checked
                                // after the loop; the other rows show their cleared flags when
                                // notifyDataSetChanged rebinds them from the model.
                                viewHolder._chk_box.setChecked(false);
                                _Cards.get_Cards().get(index).set_Checked_Default(false);
                                notifyDataSetChanged();
                            }

                        }

                        viewHolder._chk_box.setChecked(true);
                        _Cards.get_Cards().get(position).set_Checked_Default(true);
                        notifyDataSetChanged();
                        // Prefs are written before the request, so the local default has already
                        // changed by the time the server answers, whatever it says.
                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                        user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                        Phone_no = user.get_Cell_Number();
                        // Save_Cash shows its own progress dialog and reports the server's message
                        // or error as a toast.
                        Save_Cash(Phone_no);

                    } else if (is_default && card_number.equals("EasyPaisa")) {
                        // EasyPaisa is already the default: undo the toggle and explain instead of
                        // resending it.
                        viewHolder._chk_box.setChecked(true);
                        Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.easypaisa_selected));
                    } else if (!is_default && card_number.equals("EasyPaisa")) {
                        // The same single-selection sweep as for Cash: the server is told once,
                        // after the local state and prefs are updated.
                        for (int index = 0; index < _Cards.get_Cards().size(); index++) {
                            boolean IS_SELECTED = _Cards.get_Cards().get(index).is_Checked_Default();
                            if (IS_SELECTED) {
                                viewHolder._chk_box.setChecked(false);
                                _Cards.get_Cards().get(index).set_Checked_Default(false);
                                notifyDataSetChanged();
                            }
                        }
                        viewHolder._chk_box.setChecked(true);
                        _Cards.get_Cards().get(position).set_Checked_Default(true);
                        notifyDataSetChanged();
                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                        user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                        Phone_no = user.get_Cell_Number();
                        Save_EasyPaisa(Phone_no);

                    } else if (is_default && card_number.equals("Wallet")) {
                        // Wallet is already the default: the tick is restored and nothing is sent.
                        viewHolder._chk_box.setChecked(true);
                        Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.wallet_selected));
                    } else if (!is_default && card_number.equals("Wallet")) {
                        // Same single-selection sweep as for Cash and EasyPaisa, ending in the
                        // wallet endpoint.
                        for (int index = 0; index < _Cards.get_Cards().size(); index++) {
                            boolean IS_SELECTED = _Cards.get_Cards().get(index).is_Checked_Default();
                            if (IS_SELECTED) {
                                viewHolder._chk_box.setChecked(false);
                                _Cards.get_Cards().get(index).set_Checked_Default(false);
                                notifyDataSetChanged();
                            }
                        }
                        viewHolder._chk_box.setChecked(true);
                        _Cards.get_Cards().get(position).set_Checked_Default(true);
                        notifyDataSetChanged();
                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                        user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                        Phone_no = user.get_Cell_Number();

                        Save_Wallet(Phone_no);

                    } else if (is_default) {
                        // Any other entry is a card; tapping the default card only restores its
                        // tick.
                        viewHolder._chk_box.setChecked(true);
                        Utils.TOAST_ERROR(context, "" + context.getResources().getString(R.string.card_selected));
                    } else if (!is_default) {
                        // Cards use the same sweep, but Save_Card reads the phone number itself
                        // and also sends the card number with the default flag set to true.
                        for (int index = 0; index < _Cards.get_Cards().size(); index++) {
                            boolean IS_SELECTED = _Cards.get_Cards().get(index).is_Checked_Default();
                            if (IS_SELECTED) {
                                viewHolder._chk_box.setChecked(false);
                                _Cards.get_Cards().get(index).set_Checked_Default(false);
                                notifyDataSetChanged();
                            }
                        }
                        viewHolder._chk_box.setChecked(true);
                        _Cards.get_Cards().get(position).set_Checked_Default(true);
                        notifyDataSetChanged();
                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                        Save_Card(_Cards.get_Cards().get(position).get_Card_Number(), true);
                    }

                }
            }
        });
        return view;
    }

    /**
     * Asks before cancelling EasyPaisa for the entry at position. The positive button is labelled
     * No and only closes the dialog; the negative button, labelled Yes, runs the cancel.
     */
    public void SHOW_CONFIRMATION_DIALOG_EASYPAISA(final int position) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(context.getResources().getString(R.string.alert));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.message_easypaisa));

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
                user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                Phone_no = user.get_Cell_Number();
                Cancel_Easy_Paisa_WebService(Phone_no, position);

                // This refresh runs before the server answers; the entry leaves the list only
                // inside the cancel callback.
                notifyDataSetChanged();
            }
        });

        mMaterialDialog.show();

    }

    /**
     * Same layout as the EasyPaisa dialog, with No on the positive button and the cancel wired to
     * the Yes (negative) button.
     */
    public void SHOW_CONFIRMATION_DIALOG(final String card_id, final int position, final String card_number) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(context.getResources().getString(R.string.alert));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.message_card));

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
                user = Utils.GET_USER_FROM_SHARED_PREFS(context);
                Phone_no = user.get_Cell_Number();
                // The No Card Added placeholder is never sent for cancellation; confirming on it
                // just closes the dialog.
                if (!card_number.equals("No Card Added")) {
                    Cancel_Card_WebService(Phone_no, card_id, card_number, position);

                    notifyDataSetChanged();
                }

            }
        });

        mMaterialDialog.show();

    }

    /**
     * Keeps a row's views in its tag so recycled rows skip findViewById.
     */
    protected class ViewHolder {
        TextView _Cards_Number;
        AppCompatCheckBox _chk_box;
    }

    /**
     * Tells the server which card is the default, passing card_Number and is_default into the URL
     * built by WebServices.DEFAULT_CARD_TRANS. A true or false status both end with the dialog
     * dismissed and the server's message shown as a toast.
     */
    private void Save_Card(String card_Number, boolean is_default) {
        dialog_show();
        pDialog.show();
        user = Utils.GET_USER_FROM_SHARED_PREFS(context);
        Phone_no = user.get_Cell_Number();
        String url = WebServices.DEFAULT_CARD_TRANS(context, Phone_no, card_Number, is_default);
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // onFailure runs on OkHttp's background thread, so the dialog is dismissed and
                    // the error shown through the UI thread; the local default is not rolled back.
                    dismissWithNoResponseMessage();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the background thread; a null result returns before any
                    // UI work is posted.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // status is read with getBoolean; a missing or unreadable status, or a
                            // missing message, throws into the catch, which only dismisses the
                            // dialog.
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                Boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    is_webservice_end = false;
                                    String Message = jsonObject.getString("message");
                                    Utils.TOAST_ERROR(context, "" + Message);
                                    pDialog.dismiss();

                                } else {
                                    String Message = jsonObject.getString("message");
                                    Utils.TOAST_ERROR(context, "" + Message);
                                    is_webservice_end = false;
                                    pDialog.dismiss();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });


                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building the client or request; network errors
            // arrive through onFailure instead.
            e.printStackTrace();
        }


    }

    /**
     * Dismisses the progress dialog on the UI thread without any message; the two cancel requests
     * use it for network failures, so those show no toast.
     */
    void dismissCustomDialog() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
            }
        });
    }

    /** Dismisses the dialog and shows the no-response message, from any thread. */
    void dismissWithNoResponseMessage() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                Utils.TOAST_ERROR_RESPONSE(context, "" + context.getResources().getString(R.string.no_response_from_server_again));
            }
        });
    }

    /**
     * Asks the server to cancel card_number for phone_no; the URL is built from those two values.
     * On success it removes the entry at position, saves the list to prefs and refreshes the rows,
     * so position must still point at the same entry when the answer arrives.
     */
    private void Cancel_Card_WebService(final String phone_no, final String card_id, String card_number, final int position) {
        // dialog_show only builds the dialog; show() is called separately once the URL is built.
        dialog_show();
        String url = WebServices.CANCEL_CARD(context, phone_no, card_number);
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissCustomDialog();

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // status is read as text, so success needs its text form to be
                                // exactly true; a missing key throws into the catch.
                                String status = jsonObject.getString("status");
                                if (status.equals("true")) {
                                    _Cards.get_Cards().remove(position);
                                    Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                                    notifyDataSetChanged();
                                    Utils.TOAST_ERROR_RESPONSE(context, "" + context.getResources().getString(R.string.cancel_card_succes));
                                    pDialog.dismiss();
                                } else {
                                    // Any other status shows the fixed no_card_have string rather
                                    // than text from the server.
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR_RESPONSE(context, "" + context.getResources().getString(R.string.no_card_have));
                                }
                            } catch (Exception e) {
                                pDialog.dismiss();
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

    /**
     * Sets EasyPaisa as the default on the server. Success shows the response's message and
     * failure its error, so the key matching the status must be present or the catch only closes
     * the dialog.
     */
    private void Save_EasyPaisa(String phone_number) {
        dialog_show();
        String url = WebServices.DEFAULT_EASYPAISA_TRANS(context, phone_number);
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissWithNoResponseMessage();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                Boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    pDialog.dismiss();
                                    String Message = jsonObject.getString("message");
                                    Utils.TOAST_ERROR(context, "" + Message);

                                } else {
                                    pDialog.dismiss();
                                    String Error = jsonObject.getString("error");
                                    Utils.TOAST_ERROR(context, "" + Error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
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
     * Cancels EasyPaisa for phone_no and, on success, removes the row at position and saves the
     * list, like Cancel_Card_WebService. Unlike that method, a failed status shows the server's
     * own error text.
     */
    private void Cancel_Easy_Paisa_WebService(final String phone_no, final int position) {
        dialog_show();
        String url = WebServices.CANCEL_EASYPAISA(context, phone_no);
        pDialog.show();

        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissCustomDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String status = jsonObject.getString("status");
                                if (status.equals("true")) {
                                    pDialog.dismiss();
                                    _Cards.get_Cards().remove(position);
                                    Utils.SAVE_USER_CARD_TO_SHAREDPREFS(context, _Cards);
                                    notifyDataSetChanged();
                                    String Message = jsonObject.getString("message");
                                    Utils.TOAST_ERROR_RESPONSE(context, "" + Message);
                                    // Clears the static flag on Credit_Card_Info_Fragment, which
                                    // is shared with that fragment, and only after the server
                                    // confirms the cancel.
                                    Credit_Card_Info_Fragment.Is_Show_easyPaisa_or_not = false;
                                } else {
                                    pDialog.dismiss();
                                    String Error = jsonObject.getString("error");
                                    Utils.TOAST_ERROR_RESPONSE(context, "" + Error);
                                }
                            } catch (Exception e) {
                                pDialog.dismiss();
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

    /**
     * Same request flow and response handling as Save_EasyPaisa, against the wallet endpoint;
     * network failures show the no-response message.
     */
    private void Save_Wallet(String phone_number) {
        dialog_show();
        String url = WebServices.DEFAULT_WALLET_TRANS(context, phone_number);
        pDialog.show();
        try{
        OkHttpClient client = Utils.getTrustedHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissWithNoResponseMessage();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = Utils.READ_BODY(this, call, response);
                if (body == null) return;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            Boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                pDialog.dismiss();
                                String Message = jsonObject.getString("message");
                                Utils.TOAST_ERROR(context, "" + Message);
                            } else {
                                pDialog.dismiss();
                                String Error = jsonObject.getString("error");
                                Utils.TOAST_ERROR(context, "" + Error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pDialog.dismiss();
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
     * Same request flow and response handling as Save_EasyPaisa, against the cash endpoint;
     * network failures show the no-response message.
     */
    private void Save_Cash(String phone_number) {
        dialog_show();
        String url = WebServices.DEFAULT_CASH_TRANS(context, phone_number);
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissWithNoResponseMessage();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                Boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    pDialog.dismiss();
                                    String Message = jsonObject.getString("message");
                                    Utils.TOAST_ERROR(context, "" + Message);
                                } else {
                                    pDialog.dismiss();
                                    String Error = jsonObject.getString("error");
                                    Utils.TOAST_ERROR(context, "" + Error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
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
     * Builds a new non-cancellable progress dialog and stores it in pDialog without showing it;
     * callers call show() themselves. Because the user cannot dismiss it, each response path
     * closes it.
     */
    public void dialog_show() {
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
    }


}
