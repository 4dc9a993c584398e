/*
 * Binds the code-entry field and its label onto Code_Verify_Activity and routes verify-button
 * clicks to Register_Clicked. reset clears the two field references.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class Code_Verify_Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final Code_Verify_Activity target, Object source) {
        target._Code_ET = (EditText) finder.findRequiredView(source, R.id.code_ET, "field '_Code_ET'");
        target._Code_Text = (TextView) finder.findRequiredView(source, R.id.code_text, "field '_Code_Text'");
        // The verify button is not stored in a field; only its listener is kept. Register_Clicked
        // casts the clicked view to ProgressButton.
        View view = finder.findRequiredView(source, R.id.verify, "method 'Register_Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Register_Clicked(clicked);
            }
        });
    }

    public static void reset(Code_Verify_Activity target) {
        target._Code_ET = null;
        target._Code_Text = null;
    }
}
