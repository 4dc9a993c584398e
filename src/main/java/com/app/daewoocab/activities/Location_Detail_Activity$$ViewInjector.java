/*
 * Binds the Location_Detail_Activity view fields to views in its layout by id, and clears them
 * again. inject has to run after the layout is set, because each lookup is required; reset drops
 * all five references.
 */
package com.app.daewoocab.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Location_Detail_Activity$$ViewInjector {
    /**
     * Each description string names the field for the error ButterKnife raises when a required id
     * is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, Location_Detail_Activity target, Object source) {
        target._Location_TV = (TextView) finder.findRequiredView(source, R.id.location, "field '_Location_TV'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.btnBack = (ImageView) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target._Detail_ET = (EditText) finder.findRequiredView(source, R.id.detail_ET, "field '_Detail_ET'");
        target._Save = (Button) finder.findRequiredView(source, R.id.save, "field '_Save'");
    }

    /**
     * Sets every field that inject assigned back to null; the views themselves are not touched.
     */
    public static void reset(Location_Detail_Activity target) {
        target._Location_TV = null;
        target.tvTitle = null;
        target.btnBack = null;
        target._Detail_ET = null;
        target._Save = null;
    }
}
