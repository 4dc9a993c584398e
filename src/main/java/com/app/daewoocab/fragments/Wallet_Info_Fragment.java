/*
 * Shows the wallet balance passed in the fragment's arguments after the balance_wallet label, in
 * the app's font.
 */
package com.app.daewoocab.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;

public class Wallet_Info_Fragment extends Fragment {

    String Balance;
    public Wallet_Info_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_wallet_info_layout,null);
        ButterKnife.inject(this,v);
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(getActivity());
        // The fragment must be created with arguments: with none, getArguments() returns null and
        // the next line throws; a missing "balance" key gives null, which concatenation shows as
        // "null". For "250" the text is the balance_wallet string followed by 250.
        Bundle bundle=getArguments();
        Balance=bundle.getString("balance");
        balance_Info.setText(getResources().getString(R.string.balance_wallet)+Balance);
        setCustomeFont();
        return v;
    }

    private void setCustomeFont() {
        Utils.FONTS(getActivity(),balance_Info);
    }
    TextView balance_Info;
}
