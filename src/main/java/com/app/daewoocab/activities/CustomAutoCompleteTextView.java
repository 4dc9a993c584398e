package com.app.daewoocab.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * This class represent a Custom Auto Completion Text View derived from the
 * Pradefined a AutoCompleteTextView class of android.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns the "description" entry of the selected item as the text
    // put into the field when the user picks a suggestion.
    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Each suggestion item must be a HashMap of String to String; any other type throws
        // ClassCastException.
        HashMap<String, String> hm = (HashMap<String, String>) selectedItem;
        // Returns null when the map has no "description" key.
        return hm.get("description");
    }
}
