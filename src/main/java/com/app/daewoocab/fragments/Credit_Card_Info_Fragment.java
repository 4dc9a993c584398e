package com.app.daewoocab.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.activities.Card_WebView_Activity;
import com.app.daewoocab.adapter.Card_Information_Adapter;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payment methods: the stored list (Cash, Wallet, EasyPaisa and cards) through
 * Card_Information_Adapter, plus adding a card (web page) or EasyPaisa. The saved cards are
 * refreshed from the server each time the screen shows.
 */
public class Credit_Card_Info_Fragment extends Fragment {

    /**
     * True while the list holds the EasyPaisa entry; the adapter clears it when EasyPaisa is removed.
     */
    public static boolean Is_Show_easyPaisa_or_not;

    Card_info_list _Cards;
    Card_Information_Adapter adapter;
    Button _Add_EasyPaisa;
    User user;
    SweetAlertDialog pDialog;

    public Credit_Card_Info_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_credit_card_info, container, false);
        user = Utils.GET_USER_FROM_SHARED_PREFS(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);

        _Cards = Utils.GET_USER_CARD_FROM_SHARED_PREFS(getActivity());
        adapter = new Card_Information_Adapter(getActivity(), R.layout.each_card_layout, _Cards);
        ((ListView) v.findViewById(R.id.card_list)).setAdapter(adapter);
        _Add_EasyPaisa = (Button) v.findViewById(R.id.add_easypaisa);
        // Any change of the list (including the adapter removing EasyPaisa) updates the button.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                show_Add_EasyPaisa();
            }
        });
        show_Add_EasyPaisa();

        _Add_EasyPaisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_EasyPaisa();
            }
        });
        v.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent web = new Intent(getActivity(), Card_WebView_Activity.class);
                web.putExtra("web_url", WebServices.ADD_CARD(getActivity(), user.get_Cell_Number(),
                        user.get_User_First_Name() + " " + user.get_User_Last_Name(), user.get_Cell_Number()));
                startActivity(web);
            }
        });
        return v;
    }

    private void show_Add_EasyPaisa() {
        Is_Show_easyPaisa_or_not = false;
        for (Card_Info card : _Cards.get_Cards()) {
            if ("EasyPaisa".equals(card.get_Card_id())) {
                Is_Show_easyPaisa_or_not = true;
            }
        }
        _Add_EasyPaisa.setVisibility(Is_Show_easyPaisa_or_not ? View.GONE : View.VISIBLE);
    }

    private void add_EasyPaisa() {
        final Activity activity = getActivity();
        pDialog.show();
        Utils.getTrustedHttpClient().newCall(new Request.Builder().url(WebServices.ADD_EASY_PAISA(activity, user.get_Cell_Number())).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Utils.TOAST_ERROR_RESPONSE(activity, "" + activity.getResources().getString(R.string.no_response_from_server_again));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("status")) {
                                Card_Info easyPaisa = new Card_Info();
                                easyPaisa.set_Card_Number("EasyPaisa");
                                easyPaisa.set_Card_id("EasyPaisa");
                                easyPaisa.set_Checked_Default(false);
                                _Cards.get_Cards().add(easyPaisa);
                                Utils.SAVE_USER_CARD_TO_SHAREDPREFS(activity, _Cards);
                                adapter.notifyDataSetChanged();
                                Utils.TOAST_ERROR(activity, "" + object.getString("message"));
                            } else {
                                Utils.TOAST_ERROR(activity, "" + object.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        get_Cards_From_Server();
    }

    /**
     * Replaces the saved real cards with the server's list (cards added on the card page appear),
     * keeping the Cash, Wallet and EasyPaisa entries; a kept entry that is the default stays so.
     */
    private void get_Cards_From_Server() {
        final Activity activity = getActivity();
        Utils.getTrustedHttpClient().newCall(new Request.Builder().url(WebServices.CARD_INFO(activity, user.get_Cell_Number())).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(body);
                            if (!object.getBoolean("status")) {
                                return;
                            }
                            JSONArray cards = object.getJSONArray("cards");
                            List<Card_Info> kept = new ArrayList<>();
                            boolean kept_default = false;
                            for (Card_Info card : _Cards.get_Cards()) {
                                String id = card.get_Card_id();
                                if ("Cash".equals(id) || "Wallet".equals(id) || "EasyPaisa".equals(id)) {
                                    kept.add(card);
                                    kept_default |= card.is_Checked_Default();
                                }
                            }
                            for (int i = 0; i < cards.length(); i++) {
                                JSONObject json = cards.getJSONObject(i);
                                Card_Info card = new Card_Info();
                                card.set_Card_id(json.getString("id"));
                                card.set_Card_Number(json.getString("card_number"));
                                card.set_Checked_Default(!kept_default && !json.isNull("default") && json.getBoolean("default"));
                                kept.add(card);
                            }
                            _Cards.get_Cards().clear();
                            _Cards.get_Cards().addAll(kept);
                            Utils.SAVE_USER_CARD_TO_SHAREDPREFS(activity, _Cards);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
