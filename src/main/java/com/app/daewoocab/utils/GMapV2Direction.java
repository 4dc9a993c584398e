package com.app.daewoocab.utils;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads a Directions XML document: the route's points and the leg's distance text.
 */
public class GMapV2Direction {

    /** Every step's encoded polyline, decoded, in order. */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            // A step without a points element adds nothing; if a step has several, only the first
            // is used.
            NodeList polyline = ((Element) steps.item(i)).getElementsByTagName("points");
            if (polyline.getLength() > 0) {
                points.addAll(decodePoly(polyline.item(0).getTextContent().trim()));
            }
        }
        return points;
    }

    /** The leg's own distance comes after its steps' ones, so it is the last distance element. */
    public String getDistanceText(Document doc) {
        NodeList distances = doc.getElementsByTagName("distance");
        // With no distance element, item(-1) gives null and the next line throws.
        Element distance = (Element) distances.item(distances.getLength() - 1);
        return distance.getElementsByTagName("text").item(0).getTextContent().trim();
    }

    /** The encoded polyline algorithm: zig-zag deltas of 1e-5 degrees in 5-bit chunks. */
    private ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character carries 5 bits plus 63; bit 0x20 set means another chunk
                    // follows. '_' (95) gives 32: value 0, continue.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag sign: an odd result is negative. Result 3 gives ~1 = -2; result 2 gives
                // 1.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Each point is a delta from the one before; the first is measured from 0,0.
            lat += delta[0];
            lng += delta[1];
            // The sums are whole units of 1e-5 degrees: 3852000 becomes 38.52.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
