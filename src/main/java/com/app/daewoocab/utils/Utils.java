/*
 * Static helpers shared by the app's screens. They keep the user, payment cards, search history
 * and city list as JSON strings in one private preferences file, each with a save and a get method
 * that must agree on the JSON keys. They also hold one lazily built HTTP client and a body reader
 * that sends read failures to the callback's onFailure. Further helpers check network and GPS and
 * copy the last known position into static fields, alongside toast, keyboard, status-bar and font
 * helpers and URL encoding. The public static flags and coordinates are process-wide state that
 * any screen can read or change.
 */
package com.app.daewoocab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.app.daewoocab.activities.GPSTracker;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.History;
import com.app.daewoocab.modle.Search_History;
import com.app.daewoocab.modle.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Utils {

    public static String tag = "App";

    /**
     * Boxed so they stay null until GET_LAST_KNOWN_LOCATION first gets a position; nothing else in
     * this class writes them.
     */
    public static Double _LATITUDE, _LONGITUDE;

    /**
     * Static, so these keep their values across screen changes and start as false only in a new
     * process.
     */
    public static boolean _IS_BACK_OR_NOT = false;
    public static boolean _IS_Cards_show_or_not = false;
    public static boolean _IS_SEAT_BOOK = false;
    public static boolean _IS_Feed_Back = false;
    public static boolean _IS_Register = false;
    public static boolean _IS_Verify = false;
    public static boolean _ON_HOME_PAGE = false;

    private static final String PREFS = "app_prefs";
    /**
     * Each key holds one JSON string, except cities, which is stored exactly as given.
     */
    private static final String KEY_USER = "user", KEY_CARDS = "cards", KEY_SEARCH = "search", KEY_CITIES = "cities";

    /**
     * Built on first request and then reused, so every caller shares one connection pool and
     * dispatcher; the settings test reads this dispatcher to count running calls.
     */
    private static OkHttpClient _Client;
    /**
     * Font loaded from assets only once, then reused for every view.
     */
    private static Typeface _Font;

    /**************************************** Shared preferences ****************************************/

    private static SharedPreferences PREFS(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void SAVE(Context context, String key, String value) {
        // apply() writes to disk in the background, but a later getString on the same preferences
        // already sees the new value.
        PREFS(context).edit().putString(key, value).apply();
    }

    private static String STRING(JSONObject object, String key) {
        // Android's org.json drops a key when put is given null, and isNull is true for a missing
        // key, so such a field reads back as null rather than as the text "null" that optString
        // would give.
        return object.isNull(key) ? null : object.optString(key);
    }

    public static void SAVE_USER_TO_SHAREDPREFS(Context context, User user) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", user.get_User_Id());
            object.put("cell", user.get_Cell_Number());
            object.put("first_name", user.get_User_First_Name());
            object.put("last_name", user.get_User_Last_Name());
            object.put("password", user.get_User_Password());
            object.put("email", user.getEmail());
            object.put("active", user.getactive());
            // Replaces any previously saved user. Any JSON error is only logged, leaving the old
            // value in place.
            SAVE(context, KEY_USER, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static User GET_USER_FROM_SHARED_PREFS(Context context) {
        String saved = PREFS(context).getString(KEY_USER, null);
        if (saved == null) {
            // Callers must handle null, which means no user has been saved yet.
            return null;
        }
        try {
            JSONObject object = new JSONObject(saved);
            User user = new User();
            user.set_User_Id(STRING(object, "id"));
            user.set_Cell_Number(STRING(object, "cell"));
            user.set_User_First_Name(STRING(object, "first_name"));
            user.set_User_Last_Name(STRING(object, "last_name"));
            user.set_User_Password(STRING(object, "password"));
            user.setEmail(STRING(object, "email"));
            user.setactive(STRING(object, "active"));
            return user;
        } catch (Exception e) {
            // Unparseable saved text also yields null, the same as nothing saved.
            return null;
        }
    }

    /**
     * Stores each card's number, id and default flag in list order, replacing the whole previous
     * list.
     */
    public static void SAVE_USER_CARD_TO_SHAREDPREFS(Context context, Card_info_list cards) {
        try {
            JSONArray array = new JSONArray();
            for (Card_Info card : cards.get_Cards()) {
                JSONObject object = new JSONObject();
                object.put("number", card.get_Card_Number());
                object.put("id", card.get_Card_id());
                object.put("default", card.is_Checked_Default());
                array.put(object);
            }
            SAVE(context, KEY_CARDS, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** With nothing saved the list is empty, never null. */
    public static Card_info_list GET_USER_CARD_FROM_SHARED_PREFS(Context context) {
        Card_info_list cards = new Card_info_list();
        try {
            // The "[]" default makes a missing key parse as an empty array.
            JSONArray array = new JSONArray(PREFS(context).getString(KEY_CARDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Card_Info card = new Card_Info();
                card.set_Card_Number(STRING(object, "number"));
                card.set_Card_id(STRING(object, "id"));
                // A missing flag reads as false.
                card.set_Checked_Default(object.optBoolean("default"));
                cards.get_Cards().add(card);
            }
        } catch (Exception e) {
            // A failure partway through keeps the cards already read, so the list may be partial
            // but is never null.
            e.printStackTrace();
        }
        return cards;
    }

    private static JSONArray HISTORY_TO_JSON(List<History> list) throws Exception {
        JSONArray array = new JSONArray();
        for (History history : list) {
            JSONObject object = new JSONObject();
            object.put("address", history.get_Address());
            object.put("id", history.getId());
            array.put(object);
        }
        return array;
    }

    private static void JSON_TO_HISTORY(JSONArray array, List<History> list) throws Exception {
        // optJSONArray gives null for a missing or non-array key, and the null check turns that
        // into no entries.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            History history = new History();
            history.set_Address(STRING(object, "address"));
            history.setId(STRING(object, "id"));
            list.add(history);
        }
    }

    /**
     * Both lists go into one object under "pickup" and "dropoff", so saving always replaces both
     * together.
     */
    public static void SAVE_USER_SEARCH_TO_SHAREDPREFS(Context context, Search_History search) {
        try {
            JSONObject object = new JSONObject();
            object.put("pickup", HISTORY_TO_JSON(search.get_PickUp_History()));
            object.put("dropoff", HISTORY_TO_JSON(search.get_Drop_Off_History()));
            SAVE(context, KEY_SEARCH, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** With nothing saved the history is empty, never null. */
    public static Search_History GET_USER_SEARCH_FROM_SHARED_PREFS(Context context) {
        Search_History search = new Search_History();
        try {
            // The "{}" default gives an object with no arrays, so both lists stay empty.
            JSONObject object = new JSONObject(PREFS(context).getString(KEY_SEARCH, "{}"));
            JSON_TO_HISTORY(object.optJSONArray("pickup"), search.get_PickUp_History());
            JSON_TO_HISTORY(object.optJSONArray("dropoff"), search.get_Drop_Off_History());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return search;
    }

    public static void SaveCitiesList(Context context, String cities) {
        SAVE(context, KEY_CITIES, cities);
    }

    /**************************************** Network and location ****************************************/

    public static OkHttpClient getTrustedHttpClient() {
        // Created on the first call; every later call returns the same instance.
        if (_Client == null) {
            _Client = new OkHttpClient();
        }
        return _Client;
    }

    /** The answer's body, read on OkHttp's thread; null once a failed read has gone to the callback's onFailure. */
    public static String READ_BODY(Callback callback, Call call, Response response) {
        try {
            // string() reads the whole body into memory and closes it, so this can be called only
            // once per response.
            return response.body().string();
        } catch (IOException e) {
            // Routes the read failure into the same onFailure path as a network error; the caller
            // must stop when null comes back.
            callback.onFailure(call, e);
            return null;
        }
    }

    public static boolean DETECT_INTERNET_CONNECTION(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network at all; isConnected is true only once a
        // connection is established.
        return info != null && info.isConnected();
    }

    public static boolean CHECK_GPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location being on still returns false here.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void OPEN_GPS_ACTIVITY(Activity activity) {
        // Opens the system location settings and returns at once, without waiting for the user's
        // choice.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** Keeps the old values when no last known location exists. */
    public static void GET_LAST_KNOWN_LOCATION(Activity activity) {
        GPSTracker gps = new GPSTracker(activity);
        // When canGetLocation is false the static coordinates keep their previous values, which
        // may still be null.
        if (gps.canGetLocation()) {
            _LATITUDE = gps.latitude;
            _LONGITUDE = gps.longitude;
        }
    }

    /**************************************** UI ****************************************/

    public static void TOAST_ERROR(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Server error and no-connection messages stay up longer than the short plain-error toast.
     */
    public static void TOAST_ERROR_RESPONSE(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void TOAST_NO_INTERNET_CONNECTION(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void HIDE_KEYBOARD(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to the activity's window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void CHANGE_COLOR_OF_ANDROID_STATUS_BAR(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself, or the colour set next has
            // no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.parseColor("#44AFDB"));
        }
    }

    public static void CREATE_ACTION_BAR(Activity activity, ActionBar actionBar, String title) {
        // Only the title is set; the activity argument is not used.
        actionBar.setTitle(title);
    }

    /** EditText and Button are TextViews too; other views are left as they are. */
    public static void FONTS(Context context, View view) {
        // Views that are not TextViews are skipped, so callers can pass any view.
        if (view instanceof TextView) {
            if (_Font == null) {
                // Uses the assets of whichever context arrives first; later calls reuse the cached
                // font.
                _Font = Typeface.createFromAsset(context.getAssets(), "fonts/ColabLig.otf");
            }
            ((TextView) view).setTypeface(_Font);
        }
    }

    /**************************************** Strings ****************************************/

    public static String Encode_String(String value) {
        try {
            // Form encoding turns spaces into "+" and reserved characters into %XX, e.g. "a b&c"
            // becomes "a+b%26c". On any failure, including null input, the input is returned
            // unchanged.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String Decode_String(String value) {
        try {
            // "+" decodes to a space; a broken escape such as "50%" throws, so the text comes back
            // unchanged.
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
