/*
 * Screen where the user writes a free-text note for a pick-up or drop-off location and hands it
 * back to the caller. onCreate sets the layout, binds the views through the generated injector,
 * picks the title and hint from the pick_or_Drop extra and fills both fields from the extras, then
 * wires the buttons and fonts. Save returns the note as the "details" extra with RESULT_OK, and
 * Back leaves without a result.
 */
package com.app.daewoocab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;

public class Location_Detail_Activity extends AppCompatActivity {

    TextView _Location_TV;

    TextView tvTitle;

    ImageView btnBack;

    EditText _Detail_ET;
    Button _Save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        // Must follow setContentView, since the fields are looked up in the inflated layout.
        ButterKnife.inject(this);
        try {
            // A missing extra defaults to 1, so the drop-off wording appears only for an explicit
            // value other than 1, such as 2.
            if (getIntent().getIntExtra("pick_or_Drop", 1) == 1) {
                tvTitle.setText("Pick up Detail");
                _Detail_ET.setHint("Give details about pick up location");
            } else {
                tvTitle.setText("Drop off Detail");
                _Detail_ET.setHint("Give details about drop off location");
            }
            // A missing "details" or "location" extra leaves its field empty.
            _Detail_ET.setText(getIntent().getStringExtra("details"));

            _Location_TV.setText(getIntent().getStringExtra("location"));
            create_Listener_For_Button();
            setCustomeFont();
        } catch (Exception e) {

        }
    }

    private void setCustomeFont() {
        Utils.FONTS(this, _Location_TV);
        Utils.FONTS(this, _Detail_ET);
        Utils.FONTS(this, _Save);
    }


    private void create_Listener_For_Button() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        _Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so a note of spaces is returned as it
                // is; on rejection the screen stays open.
                if (_Detail_ET.getText().toString().equals("")) {
                    Utils.HIDE_KEYBOARD(Location_Detail_Activity.this, _Detail_ET);
                    Utils.TOAST_ERROR(Location_Detail_Activity.this, "" + getResources().getString(R.string.enter_details));
                } else {
                    Intent data = new Intent();
                    data.putExtra("details", _Detail_ET.getText().toString());
                    setResult(RESULT_OK, data);
                    Utils.HIDE_KEYBOARD(Location_Detail_Activity.this, _Detail_ET);
                    finish();
                }


            }
        });
    }
}
