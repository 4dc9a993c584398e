/*
 * Opens the place-search screen the way the booking tab does and checks each route by which it
 * returns a place: a typed query filtered into the predictions list, a row from the saved recent
 * places, and a point confirmed on the map screen. returned() reads the result the screen finished
 * with and joins the address and location id with "|", so one equality checks both values. The
 * last test parses predictions JSON with PlaceJSONParser and feeds the resulting maps into a
 * CustomAutoCompleteTextView through a SimpleAdapter.
 */
package com.app.daewoocab;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.daewoocab.JsonParser.PlaceJSONParser;
import com.app.daewoocab.activities.CustomAutoCompleteTextView;
import com.app.daewoocab.activities.Location_From_Map_Activity;
import com.app.daewoocab.activities.Location_From_Search_Activity;
import com.app.daewoocab.modle.History;
import com.app.daewoocab.modle.Search_History;
import com.app.daewoocab.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (search a place: predictions, a recent place, a point on the map) and 23 (place predictions JSON). */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest extends JobTest {

    /** The search screen as the booking tab opens it for the pick-up (3) or the drop-off (4). */
    private Location_From_Search_Activity search(int pickOrDrop) {
        return launch(Location_From_Search_Activity.class, new Intent(app, Location_From_Search_Activity.class)
                .putExtra("pik_or_Drop_Area", pickOrDrop).putExtra("latitude", 0.0).putExtra("longitude", 0.0));
    }

    /** The place the screen returned to the booking tab. */
    private static String returned(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The screen must have finished with RESULT_OK before the result intent is read; otherwise
        // these assertions fail first.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // For example, "Centaurus Mall Islamabad" with id "plc_centaurus_mall" gives "Centaurus
        // Mall Islamabad|plc_centaurus_mall".
        return shadow.getResultIntent().getStringExtra("address") + "|" + shadow.getResultIntent().getStringExtra("locationID");
    }

    private static History place(String address, String id) {
        History h = new History();
        h.set_Address(address);
        h.setId(id);
        return h;
    }

    @Test
    public void typingFiltersPredictionsAndATapReturnsThePlace() {
        Location_From_Search_Activity screen = search(3);
        ((EditText) screen.findViewById(R.id.search_place)).setText("mall");
        RecyclerView list = screen.findViewById(R.id.places_list);
        // Predictions come back asynchronously, so the test waits for the two rows to be laid out
        // before reading them.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Emporium Mall Johar Town Lahore", "Centaurus Mall Islamabad"), texts(list));
        // Tapping the second row checks that the returned place follows the row order, not just
        // the first match.
        list.getChildAt(1).performClick();
        assertEquals("Centaurus Mall Islamabad|plc_centaurus_mall", returned(screen));
    }

    @Test
    public void aTextWithNoMatchClearsThePredictions() {
        Location_From_Search_Activity screen = search(3);
        EditText text = screen.findViewById(R.id.search_place);
        RecyclerView list = screen.findViewById(R.id.places_list);
        text.setText("mall");
        waitFor(() -> list.getChildCount() == 2);
        // One extra letter matches nothing, and the list has to empty rather than keep the earlier
        // rows.
        text.setText("mallz");
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void aRecentDropOffReturnsItsPlace() {
        Search_History history = new Search_History();
        // A pick-up entry is saved as well, to show that the drop-off screen (4) lists only
        // drop-off history.
        history.get_PickUp_History().add(place("Lahore Fort", "plc_lahore_fort"));
        history.get_Drop_Off_History().add(place("Emporium Mall Johar Town Lahore", "plc_emporium_mall"));
        history.get_Drop_Off_History().add(place("Lahore Railway Station", "plc_lahore_railway"));
        Utils.SAVE_USER_SEARCH_TO_SHAREDPREFS(app, history);
        Location_From_Search_Activity screen = search(4);
        ListView recent = screen.findViewById(R.id.history_list);
        waitFor(() -> recent.getChildCount() == 2);
        assertEquals(Arrays.asList("Emporium Mall Johar Town Lahore", "Lahore Railway Station"), texts(recent));
        recent.getChildAt(1).performClick();
        assertEquals("Lahore Railway Station|plc_lahore_railway", returned(screen));
    }

    @Test
    public void aPointPickedOnTheMapReturnsTheGeocodedPlace() {
        Location_From_Search_Activity screen = search(3);
        screen.findViewById(R.id.pick_on_map).performClick();
        // Reading the started-for-result intent proves the map was opened for a result, and the
        // same intent is used to send that result back.
        Intent toMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Location_From_Map_Activity.class.getName(), toMap.getComponent().getClassName());
        Location_From_Map_Activity map = Robolectric.buildActivity(Location_From_Map_Activity.class, toMap).setup().get();
        // Runs the map's posted tasks before Save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.save_Location).performClick();
        waitFor(map::isFinishing);
        // The map opens on the device's position (31.5204, 74.3587); the nearest known place is Liberty Market.
        shadowOf(screen).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("Liberty Market Gulberg Lahore|plc_liberty_market", returned(screen));
    }

    @Test
    public void predictionsJsonGivesDescriptionIdAndReference() throws Exception {
        // The second prediction also carries a place_id field; only description, id and reference
        // are checked.
        List<HashMap<String, String>> places = new PlaceJSONParser().parse(new JSONObject(
                "{\"status\":\"OK\",\"predictions\":[{\"description\":\"Lahore Fort\",\"id\":\"a1\",\"reference\":\"r1\"},"
                        + "{\"description\":\"Faisal Mosque Islamabad\",\"id\":\"b2\",\"reference\":\"r2\",\"place_id\":\"x\"}]}"));
        assertEquals(2, places.size());
        assertEquals("Lahore Fort", places.get(0).get("description"));
        // The parser stores the id under the key "_id", not "id".
        assertEquals("a1", places.get(0).get("_id"));
        assertEquals("r1", places.get(0).get("reference"));
        assertEquals("Faisal Mosque Islamabad|b2|r2",
                places.get(1).get("description") + "|" + places.get(1).get("_id") + "|" + places.get(1).get("reference"));
        // an error reply of the places service has no predictions
        assertEquals(0, new PlaceJSONParser().parse(new JSONObject("{\"status\":\"REQUEST_DENIED\"}")).size());
        // the field the parsed maps fill: a picked suggestion puts its description in
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is created in code on a bare Activity with null attributes, so no app layout
        // is involved.
        CustomAutoCompleteTextView field = new CustomAutoCompleteTextView(screen, null);
        screen.setContentView(field);
        // The adapter shows and filters on the "description" value only.
        field.setAdapter(new SimpleAdapter(screen, places, android.R.layout.simple_list_item_1,
                new String[]{"description"}, new int[]{android.R.id.text1}));
        field.setText("Faisal");
        // Filtering runs asynchronously; "Faisal" matches only the second place, so the count
        // settles at 1.
        waitFor(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // Picks the one remaining row; the assertion requires the field to take that map's
        // description as its text.
        shadowOf(app).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Faisal Mosque Islamabad", field.getText().toString());
    }
}
