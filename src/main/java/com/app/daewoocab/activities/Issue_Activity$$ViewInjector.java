/*
 * Binds the views of Issue_Activity's layout to its fields, routes their clicks to its handler
 * methods, and clears those fields again. inject looks up each view by resource id inside source,
 * casts it to the field's type and stores it on target. For all but two of the views it also
 * attaches a DebouncingOnClickListener that forwards the click to one named method of target.
 * reset nulls every field that inject assigned. inject has to run after the layout is in place,
 * because every lookup is required.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class Issue_Activity$$ViewInjector {
    /**
     * Every lookup here is required, so a missing id stops the binding with an exception, and so
     * does a view whose class doesn't fit the cast. Fields are assigned in the order below, so a
     * failure part way through leaves the earlier fields set and the later ones null. finder
     * decides how views are searched for inside source.
     */
    public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.activities.Issue_Activity target, Object source) {
        // The feedback text box gets no click handler; Issue_Activity reads its text only when the
        // submit button is pressed.
        target._Feed_Back_ll = (EditText) finder.findRequiredView(source, R.id.feed_ET_ll, "field '_Feed_Back_ll'");
        // view is reused for each lookup that needs both a field assignment and a listener.
        View view;
        // The quoted text names the field and the method, and it goes into the error raised when
        // this id is not found in the layout.
        view = finder.findRequiredView(source, R.id.submit_ll, "field '_Submit' and method 'Click_Button'");
        target._Submit = (Button) view;
        // DebouncingOnClickListener passes a click on to doClick only after the previous debounced
        // click has been released on the main thread. This filters out taps that land in the same
        // frame, but not slower repeats.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Click_Button(v);
                    }
                });


        // The five dd buttons and the five d buttons below stand for the same five star positions;
        // the activity shows one button of each pair and hides the other. Clicks on dd positions
        // one to four lower the rating to that position.
        view = finder.findRequiredView(source, R.id.star_dd_first_ll, "field '_Star_dd_first_ll' and method 'Change_DD_First'");
        target._Star_dd_first_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_DD_First(v);
                    }
                });

        view = finder.findRequiredView(source, R.id.star_dd_secnod_ll, "field '_Star_dd_secnod_ll' and method 'Change_DD_Two'");
        target._Star_dd_secnod_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_DD_Two(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_dd_third_ll, "field '_Star_dd_third_ll' and method 'Change_DD_Three'");
        target._Star_dd_third_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_DD_Three(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_dd_four_ll, "field '_Star_dd_four_ll' and method 'Change_DD_four'");
        target._Star_dd_four_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_DD_four(v);
                    }
                });
        // The fifth dd button is bound as a field only; no listener is attached, so a click on it
        // reaches no handler in Issue_Activity.
        target._Star_dd_five_ll = (ImageButton) finder.findRequiredView(source, R.id.star_dd_five_ll, "field '_Star_dd_five_ll'");
        // Each d button raises the rating to its own position, from Change_D_One for one star up
        // to Change_D_five for five.
        view = finder.findRequiredView(source, R.id.star_d_first_ll, "field '_Star_d_first_ll' and method 'Change_D_One'");
        target._Star_d_first_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_D_One(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_d_secnod_ll, "field '_Star_d_secnod_ll' and method 'Change_D_Two'");
        target._Star_d_secnod_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_D_Two(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_d_third_ll, "field '_Star_d_third_ll' and method 'Change_D_Three'");
        target._Star_d_third_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_D_Three(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_d_four_ll, "field '_Star_d_four_ll' and method 'Change_D_four'");
        target._Star_d_four_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_D_four(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.star_d_five_ll, "field '_Star_d_five_ll' and method 'Change_D_five'");
        target._Star_d_five_ll = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_D_five(v);
                    }
                });
        // Each of the six icon buttons has its own handler. In Issue_Activity, each icon's handler
        // toggles the same flag and row colour as the handler of the matching row bound further
        // down, so tapping the icon or its row has the same effect.
        view = finder.findRequiredView(source, R.id.time_img, "field '_time' and method 'Change_time'");
        target._time = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_time(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.driving_img, "field '_driving' and method 'Change_driving_img'");
        target._driving = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_driving_img(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.car_img, "field '_car' and method 'Change_car_img'");
        target._car = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_car_img(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.other_img, "field '_other' and method 'Change_other_img'");
        target._other = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_other_img(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.prof_img, "field '_prof' and method 'Change_prof'");
        target._prof = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_prof(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.rout_img, "field '_rout' and method 'Change_rout_img'");
        target._rout = (ImageButton) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_rout_img(v);
                    }
                });
        // Each of the six rows toggles one boolean flag and its own background colour in the
        // activity, and those flags are sent along with the rating.
        view = finder.findRequiredView(source, R.id.arrival_time_ll, "field 'arrival_time' and method 'Change_arrival'");
        target.arrival_time = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_arrival(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.professional_ll, "field 'professional' and method 'Change_professional'");
        target.professional = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_professional(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.driving_ll, "field 'driving' and method 'Change_driving'");
        target.driving = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_driving(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.rout_ll, "field 'rout' and method 'Change_rout'");
        target.rout = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_rout(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.car_quality_ll, "field 'car_quality' and method 'Change_car'");
        target.car_quality = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_car(v);
                    }
                });
        // This is the last binding; reset below mirrors this list and must be kept in step
        // whenever a binding is added or removed.
        view = finder.findRequiredView(source, R.id.other_ll, "field 'other' and method 'Change_other'");
        target.other = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.Change_other(v);
                    }
                });
    }

    /**
     * Sets every field that inject assigned back to null, including the two views that got no
     * listener. The listeners already attached stay on the views themselves, and each still refers
     * to target.
     */
    public static void reset(com.app.daewoocab.activities.Issue_Activity target) {
        target._Feed_Back_ll = null;
        target._Submit = null;
        target._Star_dd_first_ll = null;
        target._Star_dd_secnod_ll = null;
        target._Star_dd_third_ll = null;
        target._Star_dd_four_ll = null;
        target._Star_dd_five_ll = null;
        target._Star_d_first_ll = null;
        target._Star_d_secnod_ll = null;
        target._Star_d_third_ll = null;
        target._Star_d_four_ll = null;
        target._Star_d_five_ll = null;
        target._time = null;
        target._driving = null;
        target._car = null;
        target._other = null;
        target._prof = null;
        target._rout = null;
        target.arrival_time = null;
        target.professional = null;
        target.driving = null;
        target.rout = null;
        target.car_quality = null;
        target.other = null;
    }
}
