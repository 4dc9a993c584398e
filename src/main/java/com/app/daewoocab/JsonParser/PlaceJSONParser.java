package com.app.daewoocab.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceJSONParser {



    /**
     * Returns one map per entry of "predictions", in array order. A missing array gives an empty
     * list.
     */
    public List<HashMap<String,String>> parse(JSONObject jObject) {

        JSONArray jPlaces = new JSONArray();
        try {
            /** Retrieves all the elements in the 'predictions' array */
            jPlaces = jObject.getJSONArray("predictions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /** Invoking getPlaces with the array of json object
         * where each json object represent a place
         */
        return getPlaces(jPlaces);
    }


    private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
        int placesCount = jPlaces.length();
        List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> place = null;

        /** Taking each place, parses and adds to list object */
        for(int i=0; i<placesCount;i++){
            try {
                /** Call getPlace with place JSON object to parse the place */
                place = getPlace((JSONObject)jPlaces.get(i));
                placesList.add(place);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return placesList;
    }

    /** Parsing the Place JSON object */
    private HashMap<String, String> getPlace(JSONObject jPlace){
        // Keys are "description", "_id" and "reference". Id and reference become empty text when
        // absent. A missing "description" throws before any put, so the map comes back empty.
        HashMap<String, String> place = new HashMap<String, String>();
        String description = "";
        String id = "";
        String reference = "";

        try {
            description = jPlace.getString("description");
            id = jPlace.optString("id");
            reference = jPlace.optString("reference");
            place.put("description", description);
            place.put("_id", id);
            place.put("reference", reference);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return place;
    }

}
