/*
 * Binds the feedback screen's views to FeedBack_Activity fields and routes their clicks to its
 * handler methods. inject looks up each view in source by resource id through the ButterKnife
 * Finder, casts it to the field's type and stores it on target. For nineteen of the twenty-two
 * views it then attaches a DebouncingOnClickListener that forwards the clicked View to the named
 * target method. reset is the counterpart that nulls every field inject filled. Each rating row
 * has five unfilled stars wired to rating-raising handlers and five filled stars wired to
 * rating-lowering handlers, so the activity shows a rating by toggling visibility.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

/**
 * Holds only static methods and keeps no state of its own; all binding results live in the
 * target's fields.
 */
public class FeedBack_Activity$$ViewInjector {
  /**
   * Must run after the target's layout is in place, since findRequiredView searches source for
   * each id; a missing id makes the lookup fail with the quoted field and method description in
   * its message instead of leaving a null field. A view whose real type differs from the field's
   * type fails at the cast with ClassCastException. target is final because every anonymous
   * listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final FeedBack_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_ET, "field '_Feed_Back'");
    target._Feed_Back = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field '_Submit' and method 'Click_Button'");
    target._Submit = (Button) view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced click has
    // been handled, so a quick double tap on Submit runs Click_Button once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Click_Button(v);
        }
      });
    // Filled ("dd") driver stars call the lowering handlers: the first filled star calls
    // Change_DD_First, which keeps only the first star filled.
    view = finder.findRequiredView(source, R.id.star_dd_first, "field '_Star_dd_first' and method 'Change_DD_First'");
    target._Star_dd_first = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_DD_First(v);
        }
      });
    // Filled star k calls the handler that lowers the rating to k; for example, with four stars
    // filled, tapping the second filled star calls Change_DD_Two and leaves two filled.
    view = finder.findRequiredView(source, R.id.star_dd_secnod, "field '_Star_dd_secnod' and method 'Change_DD_Two'");
    target._Star_dd_secnod = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_DD_Two(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_dd_third, "field '_Star_dd_third' and method 'Change_DD_Three'");
    target._Star_dd_third = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_DD_Three(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_dd_four, "field '_Star_dd_four' and method 'Change_DD_four'");
    target._Star_dd_four = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_DD_four(v);
        }
      });
    // The fifth filled star gets no listener, so a tap on it leaves a five-star driver rating
    // unchanged; lowering from five goes through the first to fourth filled stars.
    view = finder.findRequiredView(source, R.id.star_dd_five, "field '_Star_dd_five'");
    target._Star_dd_five = (ImageButton) view;
    // Unfilled ("d") driver stars call the raising handlers: unfilled star k calls the handler
    // that sets the driver rating to k, so all five of them are wired.
    view = finder.findRequiredView(source, R.id.star_d_first, "field '_Star_d_first' and method 'Change_D_One'");
    target._Star_d_first = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_D_One(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_d_secnod, "field '_Star_d_secnod' and method 'Change_D_Two'");
    target._Star_d_secnod = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_D_Two(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_d_third, "field '_Star_d_third' and method 'Change_D_Three'");
    target._Star_d_third = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_D_Three(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_d_four, "field '_Star_d_four' and method 'Change_D_four'");
    target._Star_d_four = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_D_four(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_d_five, "field '_Star_d_five' and method 'Change_D_five'");
    target._Star_d_five = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_D_five(v);
        }
      });
    // The app row (aa filled, a unfilled) repeats the driver row's wiring with the Change_AA_* and
    // Change_A_* handlers.
    view = finder.findRequiredView(source, R.id.star_aa_first, "field '_Star_aa_first' and method 'Change_AA_First'");
    target._Star_aa_first = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_AA_First(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_aa_secnod, "field '_Star_aa_secnod' and method 'Change_AA_Two'");
    target._Star_aa_secnod = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_AA_Two(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_aa_third, "field '_Star_aa_third' and method 'Change_AA_Three'");
    target._Star_aa_third = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_AA_Three(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_aa_four, "field '_Star_aa_four' and method 'Change_AA_four'");
    target._Star_aa_four = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_AA_four(v);
        }
      });
    // As in the driver row, the fifth filled app star is bound to its field but has no click
    // handler.
    view = finder.findRequiredView(source, R.id.star_aa_five, "field '_Star_aa_five'");
    target._Star_aa_five = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.star_a_first, "field '_Star_a_first' and method 'Change_A_One'");
    target._Star_a_first = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_A_One(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_a_secnod, "field '_Star_a_secnod' and method 'Change_A_Two'");
    target._Star_a_secnod = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_A_Two(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_a_third, "field '_Star_a_third' and method 'Change_A_Three'");
    target._Star_a_third = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_A_Three(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_a_four, "field '_Star_a_four' and method 'Change_A_four'");
    target._Star_a_four = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_A_four(v);
        }
      });
    view = finder.findRequiredView(source, R.id.star_a_five, "field '_Star_a_five' and method 'Change_A_five'");
    target._Star_a_five = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Change_A_five(v);
        }
      });
  }

  /**
   * Nulls all twenty-two fields that inject assigned, dropping the activity's references to the
   * views; the click listeners stay set on the views themselves, and calling inject again rebinds
   * every field.
   */
  public static void reset(FeedBack_Activity target) {
    target._Feed_Back = null;
    target._Submit = null;
    target._Star_dd_first = null;
    target._Star_dd_secnod = null;
    target._Star_dd_third = null;
    target._Star_dd_four = null;
    target._Star_dd_five = null;
    target._Star_d_first = null;
    target._Star_d_secnod = null;
    target._Star_d_third = null;
    target._Star_d_four = null;
    target._Star_d_five = null;
    target._Star_aa_first = null;
    target._Star_aa_secnod = null;
    target._Star_aa_third = null;
    target._Star_aa_four = null;
    target._Star_aa_five = null;
    target._Star_a_first = null;
    target._Star_a_secnod = null;
    target._Star_a_third = null;
    target._Star_a_four = null;
    target._Star_a_five = null;
  }
}
