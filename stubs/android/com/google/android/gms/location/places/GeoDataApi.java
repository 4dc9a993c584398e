// Stand-in for Google Play services places (com.google.android.gms.location.places.GeoDataApi), written for this app's
// calls: predicts from the places listed in the classpath resource /places.tsv (place_id, name, lat, lng).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GeoDataApi {
    private List<String[]> places;

    GeoDataApi() {
    }

    /** Places whose names contain the query, ignoring case, in file order; the bounds only bias real results. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                               LatLngBounds bounds, AutocompleteFilter filter) {
        // The bounds and filter are ignored and matches come from the local places.tsv by
        // case-insensitive name substring, unlike the real API, which asks the Places service.
        List<AutocompletePrediction> found = new ArrayList<>();
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new AutocompletePredictionBuffer(new Status(17, "API_NOT_CONNECTED"), found));
        }
        String q = query.toLowerCase(Locale.ROOT);
        for (String[] p : places()) {
            int at = p[1].toLowerCase(Locale.ROOT).indexOf(q);
            if (at >= 0) found.add(new AutocompletePrediction(p[0], p[1], at, at + q.length()));
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0, null), found));
    }

    private synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    getClass().getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
                in.readLine();
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty()) list.add(line.split("\t"));
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.tsv", e);
            }
            places = list;
        }
        return places;
    }
}
