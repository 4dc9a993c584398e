/*
 * Binds the card web page screen's four views to a Card_WebView_Activity by id through the
 * ButterKnife finder, and fails with the given field description if an id is missing. No click
 * handlers are attached here; the activity sets the back button's listener itself. reset clears
 * the same four fields to null.
 */
package com.app.daewoocab.activities;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Card_WebView_Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, Card_WebView_Activity target, Object source)
    {
        target._Web_View_Relative_Layout = ((RelativeLayout)finder.findRequiredView(source, R.id.web_View_Relative_layout, "field '_Web_View_Relative_Layout'"));
        target._Web_View_Activity_WebView = ((WebView)finder.findRequiredView(source, R.id.help_fragment_Web_View, "field '_Web_View_Activity_WebView'"));
        target.web_Progress = ((ProgressBar)finder.findRequiredView(source, R.id.progressBar_WebView, "field 'web_Progress'"));
        target.btnBack = ((ImageView)finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'"));
    }

    public static void reset(Card_WebView_Activity target)
    {
        target._Web_View_Relative_Layout = null;
        target._Web_View_Activity_WebView = null;
        target.web_Progress = null;
        target.btnBack = null;
    }
}
