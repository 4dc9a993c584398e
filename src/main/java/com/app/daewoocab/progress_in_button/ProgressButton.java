package com.app.daewoocab.progress_in_button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that shows it is busy: setLoadingState(null) disables it and shows a loading word,
 * setLoadingState(false) (or true) puts back its own text and enables it.
 */
public class ProgressButton extends Button {

    private CharSequence _Original_Text;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingState(Boolean state) {
        if (state == null) {
            // Only an enabled button's text is kept, so a second null call does not save
            // "Loading..." as the text to restore.
            if (isEnabled()) {
                _Original_Text = getText();
            }
            setEnabled(false);
            setText("Loading...");
        } else {
            setEnabled(true);
            // Without an earlier null call nothing is saved, and the current text stays.
            if (_Original_Text != null) {
                setText(_Original_Text);
            }
        }
    }
}
