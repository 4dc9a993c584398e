package com.app.daewoocab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.daewoocab.Interface.address_listners;
import com.app.daewoocab.R;
import com.app.daewoocab.adapter.PlacesAutoCompleteAdapter;
import com.app.daewoocab.adapter.history_adapter;
import com.app.daewoocab.modle.Search_History;
import com.app.daewoocab.utils.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;

/**
 * Finds a pickup or drop-off place (request code 3 or 4 in the extra "pik_or_Drop_Area") by search,
 * from the recent places, or on the map, and returns RESULT_OK with the extras "address" and
 * "locationID" (the place id).
 */
public class Location_From_Search_Activity extends AppCompatActivity implements address_listners {

    private static final int PICK_UP_LOCATION = 3, FROM_MAP = 5;
    private GoogleApiClient mGoogleApiClient;
    private PlacesAutoCompleteAdapter mAdapter;
    private RecyclerView _Places_List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        final int pik_or_Drop_Area = getIntent().getIntExtra("pik_or_Drop_Area", PICK_UP_LOCATION);

        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();
        mAdapter = new PlacesAutoCompleteAdapter(this, R.layout.each_place_item, mGoogleApiClient, null, null);
        _Places_List = (RecyclerView) findViewById(R.id.places_list);
        _Places_List.setLayoutManager(new LinearLayoutManager(this));
        _Places_List.setAdapter(mAdapter);
        _Places_List.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlacesAutoCompleteAdapter.PlaceAutocomplete place = mAdapter.getItem(_Places_List.getChildAdapterPosition(row));
                        _Row_Clicke(place.description.toString(), place.placeId.toString());
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        ((EditText) findViewById(R.id.search_place)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The adapter refreshes its rows only for a non-empty answer; refreshing here clears them when nothing matches.
                    mAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Search_History history = Utils.GET_USER_SEARCH_FROM_SHARED_PREFS(this);
        ((ListView) findViewById(R.id.history_list)).setAdapter(new history_adapter(this, R.layout.each_history_item,
                pik_or_Drop_Area == PICK_UP_LOCATION ? history.get_PickUp_History() : history.get_Drop_Off_History()));

        findViewById(R.id.pick_on_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent map = new Intent(Location_From_Search_Activity.this, Location_From_Map_Activity.class);
                map.putExtra("latitude", getIntent().getDoubleExtra("latitude", 0.0));
                map.putExtra("longitude", getIntent().getDoubleExtra("longitude", 0.0));
                startActivityForResult(map, FROM_MAP);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /* A recent place (history_adapter) or a prediction was tapped. */
    @Override
    public void _Row_Clicke(String addr, String id) {
        Intent result = new Intent();
        result.putExtra("address", addr);
        result.putExtra("locationID", id);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_MAP && resultCode == RESULT_OK) {
            _Row_Clicke(data.getStringExtra("address"), data.getStringExtra("locationID"));
        }
    }
}
