/*
 * Binds the balance TextView of Wallet_Info_Fragment's layout to its balance_Info field when the
 * fragment calls ButterKnife.inject; reset sets it back to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Wallet_Info_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.app.daewoocab.fragments.Wallet_Info_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance_Info'");
    target.balance_Info = (android.widget.TextView) view;
  }

  public static void reset(com.app.daewoocab.fragments.Wallet_Info_Fragment target) {
    target.balance_Info = null;
  }
}
