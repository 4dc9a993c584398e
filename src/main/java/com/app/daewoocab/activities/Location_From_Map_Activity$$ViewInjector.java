/*
 * Binds the save button and marker image of Location_From_Map_Activity by id from its layout, and
 * nulls both in reset. Each lookup is required, so a missing id makes inject fail.
 */
package com.app.daewoocab.activities;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.progress_in_button.ProgressButton;

public class Location_From_Map_Activity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, Location_From_Map_Activity target, Object source) {
        target._Save_Location = (ProgressButton) finder.findRequiredView(source, R.id.save_Location, "field '_Save_Location'");
        target._marker = (ImageView) finder.findRequiredView(source, R.id.marker_pin, "field '_marker'");
    }

    public static void reset(Location_From_Map_Activity target) {
        target._Save_Location = null;
        target._marker = null;
    }
}
