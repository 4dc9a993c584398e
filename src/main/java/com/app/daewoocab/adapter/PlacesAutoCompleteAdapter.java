package com.app.daewoocab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.daewoocab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * RecyclerView adapter that fetches place predictions from the Places API as the user types and
 * shows their descriptions.
 */
public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder>
        implements Filterable {
    private Context mContext;
    private int layout;
    private GoogleApiClient mGoogleApiClient;
    private AutocompleteFilter mPlaceFilter;
    private LatLngBounds mBounds;
    private ArrayList<PlaceAutocomplete> mResultList;


    public PlacesAutoCompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                     LatLngBounds bounds, AutocompleteFilter filter) {
        mContext = context;
        layout = resource;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }
    /**
     * Sets the bounds for all subsequent queries.
     */
    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraint);
                    if (resultList != null && resultList.size() > 0) {
                        // The API successfully returned results.
                        results.values = resultList;
                        results.count = resultList.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is replaced here, on the UI thread; no result leaves it empty.
                mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    notifyDataSetChanged();
                }
            }};
        return filter;
    }


    /**
     * Runs on the filter's background thread, since it blocks on the API for up to one second;
     * returns null when the client is not connected or the query fails.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        if (mGoogleApiClient.isConnected()) {
            // Submit the query to the autocomplete API and retrieve a PendingResult that will
            // contain the results when the query completes.
            mPlaceFilter = new AutocompleteFilter.Builder().setCountry("PK").build();
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient,constraint.toString(),
                                    mBounds, mPlaceFilter);

// Block and wait for at most 1s for a result from the API.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(1, TimeUnit.SECONDS);

// Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                // Showing a Toast from the filter's worker thread can fail because that thread has
                // no Looper.
                Toast.makeText(mContext, "Error contacting API: " + status.toString(),
                        Toast.LENGTH_SHORT).show();
                // The buffer must be released on the failure path too, or its data is held.
                autocompletePredictions.release();
                return null;
            }
            // Copy the results into our own data structure, because we can't hold onto the buffer.
            // AutocompletePrediction objects encapsulate the API response (place ID and description).
            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Sized to the prediction count so the copy needs no regrowth.
            ArrayList resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // Get the details of this prediction and copy it into a new PlaceAutocomplete object.
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                        prediction.getFullText(null)));

            }
// Release the buffer now that all data has been copied.
            autocompletePredictions.release();
            return resultList;
        }
        return null;
    }
    @Override
    public PredictionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(layout, viewGroup, false);

        PredictionHolder mPredictionHolder = new PredictionHolder(convertView);
        return mPredictionHolder;
    }
    @Override
    public void onBindViewHolder(PredictionHolder mPredictionHolder, int i) {
        // Shows only the description; the place id is read through getItem.
        mPredictionHolder.mPrediction.setText(mResultList.get(i).description);
}
    @Override
    public int getItemCount() {
        return mResultList != null ? mResultList.size() : 0;
    }
    public class PredictionHolder extends RecyclerView.ViewHolder {
        private TextView mPrediction;
        private RelativeLayout mRow;
        public PredictionHolder(View convertView) {
            super(convertView);
            mPrediction = (TextView) convertView.findViewById(R.id.address);
            mRow = (RelativeLayout) convertView.findViewById(R.id.predictedRow);
        }
    }
    /**
     * Returns the PlaceAutocomplete object at the specified position from the results.
     * @param position The position of the desired result.
     * @return A PlaceAutocomplete object.
     */
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }
    /**
     * An object that represents the data for an item in the places auto complete results.
     */
    public class PlaceAutocomplete {
        public CharSequence placeId;
        public CharSequence description;
        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        /**
         * Lets the prediction be shown directly by widgets that call toString.
         */
        @Override public String toString() {
            return description.toString();
        }
    }
}
