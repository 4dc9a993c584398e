/*
 * Builds the request URLs, plus two password form bodies, for the cab backend's customer, booking,
 * payment, tracking and intercity calls. Each public builder reads a base address from string
 * resources through one of the three private getters. It then appends a path and query made from
 * the constants below, and returns the string after trimming it and turning any remaining spaces
 * into %20. Free-text values such as names, addresses and comments go through Uri.encode first,
 * while ids, areas, cities and numbers are appended raw. Nothing is sent or cached here; each call
 * reads the resources again through the given Context.
 */
package com.app.daewoocab.webservices;

import android.content.Context;
import android.net.Uri;

import com.app.daewoocab.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Holds only static final strings and static methods, so no builder depends on an earlier call and
 * they can be called in any order.
 */
public class WebServices {


    /**
     * Main base address, used by all builders except ADD_CARD and CARD_INFO. The resource text is
     * joined directly to segments such as signup? or customer/ with no separator added here, and a
     * null Context throws NullPointerException.
     */
    private static String get_Server_Base_Url_OpenAshx(Context mContext)
    {
        return mContext.getResources().getString(R.string.server_base_url);
    }

    /**
     * Base used only by ADD_CARD, whose first query pair follows this text with no '?' inserted.
     */
    private static String get_Card_Url_OpenAshx(Context mContext)
    {
        return mContext.getResources().getString(R.string.card_url);
    }
    /**
     * Base used only by CARD_INFO, which appends customer/<id>/cards and the token query to this
     * text instead of to the main server base.
     */
    private static String get_Card_Info_Url_OpenAshx(Context mContext)
    {
        return mContext.getResources().getString(R.string.card_info);
    }



    /**
     * Path pieces carry their own slashes and query pieces their own '=', so builders can join
     * them by plain concatenation; a slash dropped or doubled here changes every URL that uses the
     * constant.
     */
    private static final String METHOD_SIGNUP = "signup?";
    private static final String TOKEN = "token=";
    private static final String CUSTOMER_ID = "CustomerID=";
    private static final String CNAME = "CName=";
    private static final String CMOBILE = "CMobile=";
    /**
     * Sent as token=<this value> by every builder except VERIFY_CODE, ADD_CARD and Fare_CAR. Most
     * place it right after '?', while PROMO_COD_SERVICE, PROMO_COD_SERVICE_INTERCITY and
     * DEFAULT_EASYPAISA_TRANS put it after their other parameters.
     */
    private static final String TOKEN_VALUE = "YOUR_API_TOKEN";
    private static final String METHOD_LOGIN_USER = "login/";
    private static final String METHOD_RATES = "rates";
    private static final String METHOD_CITY = "city=";
    private static final String Question = "?";
    private static final String METHOD_FARE = "fare=";
    private static final String METHOD_SEARCH = "search/";
    private static final String METHOD_CANCEL = "/cancel";
    private static final String METHOD_RECEIPT = "/receipt";
    private static final String METHOD_FEEDBACK = "/feedback";
    private static final String METHOD_APP_RATE = "app_rate=";
    private static final String METHOD_DRIVER_RATE = "driver_rate=";
    private static final String METHOD_RIDE_RATE = "ride_rate=";
    private static final String METHOD_COMMENT = "comment=";
    private static final String METHOD_PROMO_CODE = "/promo_codes/";
    private static final String METHOD_UPDATE = "/update";
    private static final String METHOD_PASS_CONFIRM = "password_confirmation";
    private static final String METHOD_CUSTOMER = "customer/";
    private static final String METHOD_ACTIVATE = "/activate/";
    private static final String METHOD_CARD = "/card/";
    private static final String METHOD_CARDS = "/cards";
    private static final String METHOD_LOGOUT_USER = "Logout";
    private static final String PROMO_CODE_ID =  "promo_code_id";
    private static final String NO_PROMO_CODE_ID =  "no_promo_fare";
    private static final String METHOD_RESET = "/reset";


    /**
     * Singular segment used to create a booking (booking/new); BOOKINGS_UPDATE is the plural
     * segment that is followed by an existing booking id.
     */
    private static final String BOOKINGS  = "/booking/";
    private static final String BOOKINGS_UPDATE  = "/bookings/";
    private static final String MULTI_AREAS  = "multi_areas";
    private static final String PICK_UP_AREA  = "pickup_area=";
    private static final String DROP_AREA = "drop_area=";
    private static final String DISTANCE = "distance=";
    private static final String UPCOMING_AND_PAST_BOOKING = "/bookings";
    /**
     * Already includes its bracketed key and '=', so builders append only the value.
     */
    private static final String PAYMENT = "booking[payment_method]=";
    /**
     * A complete key-value pair with a fixed status, added unchanged by CANCEL_RIDE and
     * RECEIPT_RIDE.
     */
    private static final String METHOD_STATUS = "booking[status]=4";
    private static final String CUSTOMER_CARD_INFO_ID =  "customer_card_info_id";
    private static final String VISIT_POINT =  "visited_areas=";
    private static final String PICK_UP_AREAS  = "pickup_area";
    private static final String DROP_AREAS  = "drop_area";
    private static final String ISSUE_TIME =  "arrival_time=";
    private static final String ISSUE_PROF =  "professionalism=";
    private static final String ISSUE_DRIVE =  "driving=";
    private static final String ISSUE_TRIP =  "trip_route=";
    private static final String ISSUE_CAR =  "car_quality=";
    private static final String ISSUE_OTHER = "other=";
    private static final String START_BRACE =  "[";
    /**
     * Closes a bracketed key and adds '=', so CUSTOMER + START_BRACE + EMAIL + END_BRACE gives
     * customer[email]=.
     */
    private static final String END_BRACE =  "]=";
    private static final String START_BRAKETS =  "(";
    private static final String END_BRAKETS =  ")";
    private static final String PICKUP_POINT =  "pick_point=";
    private static final String DROP_POINT =  "drop_point=";
    private static final String COMMA =  ",";


    private static final String FARE =  "fare/";
    /**
     * Bare ']' for places that need no '=': the nested lat_long arrays and the form key
     * customer[password], where FormBody supplies the separator itself.
     */
    private static final String END_BRACES =  "]";

    private static final String PICKUP_TIME = "pickup_time";
    private static final String CITY = "city";
    private static final String PICKUP_ADDRESS = "pickup_address";
    private static final String DROP_ADDRESS = "drop_address";
    private static final String BOOKING_FARE = "booking_fare";
    private static final String DEADMILE_DISTANCE = "deadmile_distance";
    private static final String ACTUAL_DISTANCE = "actual_distance";
    private static final String LAT_LONG = "lat_long";
    private static final String CUSTOMER = "customer";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String PASSWORD = "password";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String EMAIL = "email";
    private static final String NEW = "new";
    private static final String BALANCE = "/balance";
    private static final String CASH = "/cash";
    private static final String TRACKING = "/tracking";
    private static final String CAB = "/cab/";
    private static final String WALLET = "/wallet/";
    private static final String DEFAULT = "default=";
    private static final String EASY_PAISA = "/easypaisa/";
    private static final String DELETE = "delete";
    private static final String CHARGES = "charges";
    private static final String INTER_CITY = "inter_city/";
    private static final String CITIES = "/cities";
    private static final String TOCITY = "to_city";
    private static final String TERMINAL = "terminal";
    private static final String TO = "to=";
    private static final String FROM = "from=";
    private static final String TYPE = "type=";
    private static final String TIME = "time=";
    private static final String AND = "&";
    private static final String EQUAL = "=";
    private static final String DESCRIPTION = "description";
    private static final String CAR_TYPE = "type";
    private static final String BOOKING_NATURE = "booking_nature";
    /**
     * Separates the from-city and to-city path segments in GET_FARE.
     */
    private static final String SLACE = "/";
    private static final String BOOKING = "booking";
    private static final String DROP = "drop";
    private static final String PICKUP = "pickup";

    // -----------------------------------------------------------------------------------------
    // SIGN UP FEATURE
    // -----------------------------------------------------------------------------------------

    public static String REGISTER_USER(Context mContext, String first_name, String last_name, String phone_number,
                                       String email)
    {
        // Produces
        // signup?token=...&customer[first_name]=...&customer[last_name]=...&customer[phone_number]=...&customer[email]=...
        // with every field passed through Uri.encode, so a value like a b&c becomes a%20b%26c and
        // cannot split the query.
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);


        String FINAL_URL = API_URL +
                           METHOD_SIGNUP +
                           TOKEN + TOKEN_VALUE +
                           "&customer["+ FIRST_NAME + END_BRACE  + Uri.encode(first_name) +
                           "&customer["+ LAST_NAME + END_BRACE   + Uri.encode(last_name) +
                           "&customer["+ PHONE_NUMBER + END_BRACE + Uri.encode(phone_number) +
                           "&customer["+ EMAIL + END_BRACE + Uri.encode(email);

        // trim runs first, so whitespace at either end of the whole URL is dropped rather than
        // escaped. The replace then only affects spaces left in raw values, since Uri.encode
        // output contains none. The same pair ends every builder below.
        return FINAL_URL.trim().replace(" ", "%20");


    }

    // -----------------------------------------------------------------------------------------
    // LOGIN FEATURE
    // -----------------------------------------------------------------------------------------

    public static String LOGIN_USER(Context mContext, String phone_number)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The phone number is a path segment placed before '?', so it is encoded: +12 345 becomes
        // %2B12%20345, giving login/%2B12%20345?token=...
        String FINAL_URL = API_URL +
                           METHOD_LOGIN_USER + Uri.encode(phone_number) +
                           Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // The password is posted in the form body, never put in a URL
    public static RequestBody LOGIN_USER_FORM(String password)
    {
        // FormBody.Builder form-url-encodes the value, so callers pass the raw password; the body
        // holds a single password field.
        return new FormBody.Builder().add(PASSWORD, password).build();
    }

    // Sign up and change password post customer[password] in the form body
    public static RequestBody CUSTOMER_PASSWORD_FORM(String password)
    {
        // The key is assembled as customer + [ + password + ], using END_BRACES rather than
        // END_BRACE because FormBody inserts the '=' itself; END_BRACE would yield the key
        // customer[password]=.
        return new FormBody.Builder().add(CUSTOMER + START_BRACE + PASSWORD + END_BRACES, password).build();
    }

    // -----------------------------------------------------------------------------------------
    // BOOK CAB FARE FEATURE
    // -----------------------------------------------------------------------------------------

    public static String BOOK_CAB(Context mContext, String pickupArea, String dropArea, Double distance )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Query order is token, pickup_area, drop_area, distance. The areas skip Uri.encode, so
        // only their spaces are escaped by the final replace. The distance prints in Double's
        // string form: 12.5 gives distance=12.5, and a null Double gives distance=null.
        String FINAL_URL = API_URL +
                           METHOD_RATES +
                           Question + TOKEN + TOKEN_VALUE +
                           AND +  PICK_UP_AREA + pickupArea +
                           AND +  DROP_AREA +  dropArea +
                           AND +  DISTANCE  + distance;

        return FINAL_URL.trim().replace(" ", "%20");
    }

    // -----------------------------------------------------------------------------------------
    // FINAL CONFIRMATION FOR CAB BOOKING FEATURE
    // -----------------------------------------------------------------------------------------

    public static String CONFIRM_CAB_BOOKING(Context mContext, String customerId,  String pickup_time, String city, String pickup_area, String drop_area, String pickup_address, String drop_address,
                                             String booking_fare, String deadmile_distance, String actual_distance,  String promo_code_id, String no_promo_fare, Double pickLat, Double pickLong, Double dropLat, Double dropLong)
    {
        // The path is customer/<id>/booking/new, using the singular booking segment; updates to an
        // existing ride use the plural bookings/<bookingId> instead.
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Only the two addresses are Uri.encoded, and payment_method is always the literal 1. The
        // last pair nests brackets for the two points: pick 1.5,2.5 and drop 3.5,4.5 produce
        // booking[lat_long]=[[1.5,2.5],[3.5,4.5]], and the brackets stay unescaped because only
        // spaces are replaced.
        String FINAL_URL =  API_URL +
                            METHOD_CUSTOMER + customerId +
                            BOOKINGS + NEW + Question + TOKEN + TOKEN_VALUE +
                            AND +  BOOKING + START_BRACE + PICKUP_TIME + END_BRACE + pickup_time +
                            AND +  BOOKING + START_BRACE + CITY + END_BRACE + city +
                            AND +  BOOKING + START_BRACE + PICKUP_ADDRESS + END_BRACE + Uri.encode(pickup_address) +
                            AND +  BOOKING + START_BRACE + DROP_ADDRESS + END_BRACE + Uri.encode(drop_address)+
                            AND +  BOOKING + START_BRACE + PICK_UP_AREAS + END_BRACE +  pickup_area +
                            AND +  BOOKING + START_BRACE + DROP_AREAS + END_BRACE +drop_area  +
                            AND +  BOOKING + START_BRACE +  BOOKING_FARE + END_BRACE +  booking_fare  +
                            AND +  BOOKING  + START_BRACE + DEADMILE_DISTANCE + END_BRACE + deadmile_distance +
                            AND +  BOOKING  + START_BRACE + ACTUAL_DISTANCE + END_BRACE + actual_distance  +
                            AND +  PAYMENT + "1" +
                            AND +  BOOKING + START_BRACE + PROMO_CODE_ID + END_BRACE + promo_code_id +
                            AND +  BOOKING + START_BRACE + NO_PROMO_CODE_ID + END_BRACE + no_promo_fare +
                            AND +  BOOKING + START_BRACE + LAT_LONG + END_BRACE + START_BRACE + START_BRACE + pickLat + COMMA + pickLong + END_BRACES + COMMA + START_BRACE + dropLat + COMMA + dropLong + END_BRACES + END_BRACES;

        return FINAL_URL.trim().replace(" ", "%20");
    }

    // -----------------------------------------------------------------------------------------
    // UPCOMING AND PAST RIDES FEATURE
    // -----------------------------------------------------------------------------------------

    public static String UPCOMING_AND_PAST_RIDES(Context mContext, String customerId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The same URL serves upcoming and past rides: customer/<id>/bookings?token=..., with no
        // filter or paging parameter added.
        String FINAL_URL = API_URL +
                METHOD_CUSTOMER + customerId +
                UPCOMING_AND_PAST_BOOKING +
                Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // FORGET PASSWORD FEATURE
    // -----------------------------------------------------------------------------------------

    public static String FORGET_PASSWORD(Context mContext, String customerId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Gives customer/<id>/reset?token=...; the id is inserted raw, so it must be a bare path
        // segment with no '/' or '?'.
        String FINAL_URL =  API_URL +
                METHOD_CUSTOMER + customerId +
                METHOD_RESET   +
                Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }
    // -----------------------------------------------------------------------------------------
    // CANCEL RIDE FEATURE
    // -----------------------------------------------------------------------------------------

    public static String CANCEL_RIDE(Context mContext, String customerId, String bookingId)
    {
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Uses the plural bookings/ path with the booking id; for example, customer 42 and booking
        // 7 give customer/42/bookings/7/cancel?token=...&booking[status]=4&customer=true.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           BOOKINGS_UPDATE + bookingId +
                           METHOD_CANCEL +
                           Question + TOKEN + TOKEN_VALUE +
                           AND  +  METHOD_STATUS +
                           AND  + CUSTOMER + EQUAL + "true";


        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // FETCH RECEIPT
    // -----------------------------------------------------------------------------------------
    public static String RECEIPT_RIDE(Context mContext, String customerId, String bookingId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Same query as CANCEL_RIDE, including the fixed status pair and customer=true; only the
        // final segment differs (receipt instead of cancel).
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           BOOKINGS_UPDATE + bookingId +
                           METHOD_RECEIPT +
                           Question + TOKEN + TOKEN_VALUE +
                           AND  +  METHOD_STATUS +
                           AND  +  CUSTOMER + EQUAL + "true";

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // RATE THE RIDE FEATURE
    // -----------------------------------------------------------------------------------------

    public static String RATE_RIDE(Context mContext, String customerId, String bookingId, int driverRate, int appRate,
                                   int rideRate, String comment, boolean arrivalTime, boolean professionalism, boolean driving, boolean trackRoute, boolean carQuality, boolean other  )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Ratings print as decimal ints and the six issue flags as true or false; for example,
        // driverRate 5 and arrivalTime true add driver_rate=5 and arrival_time=true. Only comment
        // is encoded, so & or = in free text stays inside its own value. The trackRoute argument
        // fills trip_route.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           BOOKINGS_UPDATE + bookingId +
                           METHOD_FEEDBACK +
                           Question + TOKEN + TOKEN_VALUE +
                           AND  + METHOD_DRIVER_RATE + driverRate +
                           AND  + METHOD_APP_RATE + appRate +
                           AND  + METHOD_RIDE_RATE + rideRate +
                           AND  + METHOD_COMMENT + Uri.encode(comment) +
                           AND  + ISSUE_TIME + arrivalTime +
                           AND  + ISSUE_PROF + professionalism +
                           AND  + ISSUE_DRIVE + driving +
                           AND  + ISSUE_TRIP + trackRoute +
                           AND  + ISSUE_CAR + carQuality +
                           AND  + ISSUE_OTHER + other;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // ------------------------------------------------------------- ///
    //   /customer/:id/promo_codes/:promo_code
    // ---------------------------------------------------------------- ///

    public static String PROMO_COD_SERVICE(Context mContext, String customer_id , String promo_code, String city, String fare,  String pick_point, String drop_point)
    {
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The promo code is a path segment and is encoded, while city, fare and the two points are
        // raw. The query opens with city= and ends with the token, as in
        // customer/42/promo_codes/SAVE10?city=...&fare=...&pick_point=...&drop_point=...&token=...
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER  + customer_id +
                           METHOD_PROMO_CODE+ Uri.encode(promo_code) +
                           Question + METHOD_CITY + city +
                           AND  + METHOD_FARE + fare +
                           AND  + PICKUP_POINT + pick_point +
                           AND  + DROP_POINT +   drop_point +
                           AND  + TOKEN + TOKEN_VALUE;


        return FINAL_URL.trim().replace(" ", "%20");
    }


    // CHANGE PASSWORD

    public static String CHANGE_PASSWORD(Context mContext, String customerId
    )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Shares the customer/<id>/update path with CHANGE_PROFILE but adds no customer fields, so
        // only the token travels in the query.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           METHOD_UPDATE +
                           Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // CHANGE PROFILE FEATURE
    // -----------------------------------------------------------------------------------------
    public static String CHANGE_PROFILE(Context mContext, String customerId, String first_name, String last_name , String email
    )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Sends first_name, last_name and email as customer[...] pairs, each Uri.encoded, so their
        // spaces are already %20 before the final replace runs.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           METHOD_UPDATE +
                           Question + TOKEN + TOKEN_VALUE +
                           AND  +  CUSTOMER + START_BRACE + FIRST_NAME + END_BRACE + Uri.encode(first_name) +
                           AND  +  CUSTOMER + START_BRACE + LAST_NAME + END_BRACE + Uri.encode(last_name) +
                           AND  + CUSTOMER + START_BRACE + EMAIL + END_BRACE + Uri.encode(email);

        return FINAL_URL.trim().replace(" ", "%20");

    }
    // -----------------------------------------------------------------------------------------
    // VERIFY CODE
    // -----------------------------------------------------------------------------------------
    public static String VERIFY_CODE(Context mContext, String customerId, String code)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // No '?' or token is appended here: the result is customer/<id>/activate/<code>, with the
        // code as the last path segment and not encoded.
        String FINAL_URL = API_URL + METHOD_CUSTOMER + customerId +
                           METHOD_ACTIVATE + code;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // ADD CARD DETAIL
    // -----------------------------------------------------------------------------------------
    public static String ADD_CARD(Context mContext, String customerId, String name, String phone )
    {

        // Built on the card base rather than the server base, and without a token. CustomerID=
        // follows the resource text directly, so any '?' has to come from that resource. Name and
        // phone are encoded; for example, phone +12 345 becomes CMobile=%2B12%20345.
        String FINAL_URL = get_Card_Url_OpenAshx(mContext) +
                           CUSTOMER_ID + customerId +
                           AND + CNAME   + Uri.encode(name) +
                           AND + CMOBILE + Uri.encode(phone) ;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // ADD EASY PAISA
    // -----------------------------------------------------------------------------------------

    public static String ADD_EASY_PAISA(Context mContext, String customerId )
    {

        // Gives customer/<id>/easypaisa/new?token=..., reusing the new suffix that booking
        // creation also uses.
        String FINAL_URL =          get_Server_Base_Url_OpenAshx(mContext) +
                                    METHOD_CUSTOMER + customerId +
                                    EASY_PAISA + NEW +
                                    Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }



    // -----------------------------------------------------------------------------------------
    // GET CARD INFO
    // -----------------------------------------------------------------------------------------
    public static String CARD_INFO(Context mContext, String customer_id)
    {

        // Appends customer/<id>/cards?token=... to the card-info base; the plural cards segment
        // distinguishes it from the single card/<cardId> path in CANCEL_CARD and
        // DEFAULT_CARD_TRANS.
        String API_URL = get_Card_Info_Url_OpenAshx(mContext);
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           METHOD_CARDS  +
                           Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // CANCEL CARD
    // -----------------------------------------------------------------------------------------

    public static String CANCEL_CARD(Context mContext, String customerId, String cardId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Gives customer/<id>/card/<cardId>?token=... with no extra query; DEFAULT_CARD_TRANS
        // builds the same path and adds default=.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           METHOD_CARD + cardId +
                           Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // CANCEL EASY PAISA
    // -----------------------------------------------------------------------------------------
    public static String CANCEL_EASYPAISA(Context mContext, String customer_id )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The action is a path word here, giving customer/<id>/easypaisa/delete?token=...
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           EASY_PAISA + DELETE +
                           Question + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // -----------------------------------------------------------------------------------------
    // CONFIRM CREDIT CARD TRANSACTION
    // -----------------------------------------------------------------------------------------

    public static String  CONFIRM_CREDIT_CARD_TRANS(Context mContext, String customer_id, String booking_id, String customer_card_info_id, int payment_method)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The path is customer/<id>/bookings/<bookingId>/update. The card key is written with a
        // literal booking[ prefix, giving booking[customer_card_info_id]=<id>. payment_method
        // comes from the int argument, so 2 gives booking[payment_method]=2, unlike the fixed 1 in
        // the booking builders.
        String FINAL_URL = API_URL + METHOD_CUSTOMER + customer_id + BOOKINGS_UPDATE + booking_id + METHOD_UPDATE + Question + TOKEN + TOKEN_VALUE +
                           AND  +  "booking["+ CUSTOMER_CARD_INFO_ID  + END_BRACE + customer_card_info_id +
                           AND  +  PAYMENT +   payment_method ;


        return FINAL_URL.trim().replace(" ", "%20");

    }


    // --------------------------------------- ///
    //  CREDIT CARD DEFAULT TRANSACTION
    //------------------------------------- ///
    /**
     GET /customer/:customer_id/card/:id?default=true|false

     Called when the user updates the default card.
     */

    public static String  DEFAULT_CARD_TRANS(Context mContext, String customer_id, String card_id, Boolean default_)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // default_ is a boxed Boolean, so true and false print as such, and a null argument prints
        // as default=null.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           METHOD_CARD + card_id +
                           Question + TOKEN + TOKEN_VALUE +
                           AND  + DEFAULT + default_;


        return FINAL_URL.trim().replace(" ", "%20");

    }

    // --------------------------------------------------------------//
    //   ---------------------> EASY PAISA TRANSACTION API
    // --------------------------------------------------------------//

    /**
     GET /customer/:customer_id/easypaisa/?default=true

     Called when the user makes EasyPaisa the default; default is always true.
     **/

    public static String  DEFAULT_EASYPAISA_TRANS(Context mContext, String customer_id)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Here default=true comes before the token, and the path keeps its trailing slash before
        // '?', giving customer/<id>/easypaisa/?default=true&token=...
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           EASY_PAISA + Question + DEFAULT + "true" + AND + TOKEN + TOKEN_VALUE ;


        return FINAL_URL.trim().replace(" ", "%20");

    }
    // --------------------------------------------------------------//
    // ---------------------> WALLET TRANSACTION API
    // --------------------------------------------------------------

    /**
     GET /customer/:customer_id/wallet/true

     Called to choose the wallet payment method.
     */

    public static String  DEFAULT_WALLET_TRANS(Context mContext, String customer_id)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // true is a path segment here, not a query value: customer/<id>/wallet/true?token=...
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           WALLET  +  "true" + Question  + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }


    /**
     GET /customer/:customer_id/cash

     Called when the user chooses to pay cash instead of card.
     */

    public static String  DEFAULT_CASH_TRANS(Context mContext, String customer_id)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Gives customer/<id>/cash?token=... with no other parameters.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           CASH  + Question  + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }



    // ---------------------------------------------- /
    //  GET DRIVER'S CAR LOCATION WHILE TRACKING
    // --------------------------------------------- /
    /**
     GET /cab/:cab_id/tracking

     Takes the cab id; returns its latitude and longitude.
     */
    public static String  TRACK_CAR(Context mContext, String cabId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Keyed by cab id rather than customer id: cab/<cabId>/tracking?token=... CAB starts with
        // '/', so a slash follows the base text here, unlike the customer/ paths.
        String FINAL_URL = API_URL +
                           CAB + cabId +
                           TRACKING  + Question  + TOKEN + TOKEN_VALUE;



        return FINAL_URL.trim().replace(" ", "%20");

    }

    // --------------------------------------------- //
    // - GET BALANCE / (CREDITS) OF CUSTOMER
    // --------------------------------------------- //

    /**
     GET      /customer/:customer_id/balance -------- Request to get the customer's credit.
     */
    public static String  CHECK_BALANCE(Context mContext, String customerId)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Gives customer/<id>/balance?token=..., with BALANCE supplying the slash after the id.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customerId +
                           BALANCE  +  Question  + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // --------------------------------------------- //
    // ---> GET FARE ALERT
    // --------------------------------------------- //
    /**
     TO GET FARE ALERT

     * METHOD GET
     * URL - /charges
     */
    public static String Fare_CAR(Context mContext)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // One of two builders with no query at all, VERIFY_CODE being the other: the base text
        // plus charges, with no token.
        String FINAL_URL = API_URL +
                           CHARGES;

        return FINAL_URL.trim().replace(" ", "%20");

    }


    // INTER CITY FEATURE  --- //

    // --------------------------------------------- //
    // ---> PICK UP CITIES - Terminal or Stand Selection
    // --------------------------------------------- //

    public static String  PICK_UP_CITIES_AND_TYPE(Context mContext)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Fixed request inter_city/terminal?token=... that takes no caller values.
        String FINAL_URL =  API_URL +
                            INTER_CITY +
                            TERMINAL  +  Question  + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }


    // --------------------------------------------- //
    // ---> DROP OFF CITIES
    // --------------------------------------------- //

    public static String  DROP_OFF_CITIES(Context mContext, String city)
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // The pickup city becomes a path segment, giving inter_city/<city>/cities?token=...; it is
        // not encoded, so only its spaces are escaped by the final replace.
        String FINAL_URL =  API_URL +
                             INTER_CITY +
                             city + CITIES + Question  + TOKEN + TOKEN_VALUE;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // --------------------------------------------- //
    // ---> GET FARE
    // --------------------------------------------- //

    public static String  GET_FARE(Context mContext, String fromCity, String toCity , String type, String time )
    {

        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Both cities are path segments joined by SLACE, as in
        // inter_city/fare/A/B?token=...&type=...&time=... None of the four values is encoded.
        // Because trim runs before the replace, a trailing space on time is dropped while inner
        // spaces become %20.
        String FINAL_URL =  API_URL +
                            INTER_CITY + FARE +
                            fromCity + SLACE + toCity +
                            Question + TOKEN + TOKEN_VALUE + AND +
                            TYPE + type   + AND  +  TIME + time;

        return FINAL_URL.trim().replace(" ", "%20");

    }

    // --------------------------------------------- //
    //   /customer/:id/promo_codes/:promo_code --------- CONFIRMATION (Inter city )
    // --------------------------------------------- //
    public static String PROMO_COD_SERVICE_INTERCITY(Context mContext, String customer_id , String promo_code, String city, String fare,  String from_city, String to_city)
    {
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        // Same path and city, fare and token layout as PROMO_COD_SERVICE, but from= and to= city
        // values take the place of the pick and drop points.
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER  + customer_id +
                           METHOD_PROMO_CODE+ Uri.encode(promo_code) +
                           Question + METHOD_CITY + city +
                           AND  + METHOD_FARE + fare +
                            AND  + FROM + from_city +
                            AND  +  TO +  to_city +
                           AND  + TOKEN + TOKEN_VALUE;


        return FINAL_URL.trim().replace(" ", "%20");
    }



    public static String BOOKING_INTERCITY_CONFIRM(Context mContext, String customer_id , String pickupTime, String city, String pickup_area,  String drop_area, String bookingFare,  String promoCodeId, String fare, String description, String toCity, String type )
    {
        // Targets the same customer/<id>/booking/new path as CONFIRM_CAB_BOOKING but uses pickup
        // and drop keys instead of pickup_area and drop_area. It fills no_promo_fare from the fare
        // argument and adds description (the only encoded value), to_city and type. It fixes
        // booking_nature to 3 and payment_method to 1, and sends no addresses, distances or
        // lat_long.
        String API_URL = get_Server_Base_Url_OpenAshx(mContext);
        String FINAL_URL = API_URL +
                           METHOD_CUSTOMER + customer_id +
                           BOOKINGS + NEW + Question +  TOKEN + TOKEN_VALUE +
                           AND + BOOKING + START_BRACE + PICKUP_TIME + END_BRACE + pickupTime +
                           AND + BOOKING + START_BRACE + CITY + END_BRACE + city +
                           AND + BOOKING + START_BRACE + PICKUP + END_BRACE + pickup_area +
                           AND + BOOKING + START_BRACE + DROP + END_BRACE + drop_area +
                           AND + BOOKING + START_BRACE + BOOKING_FARE + END_BRACE + bookingFare +
                           AND + PAYMENT + "1" +
                           AND + BOOKING + START_BRACE + PROMO_CODE_ID + END_BRACE + promoCodeId +
                           AND + BOOKING + START_BRACE + NO_PROMO_CODE_ID + END_BRACE + fare +
                           AND + BOOKING + START_BRACE + DESCRIPTION + END_BRACE + Uri.encode(description) +
                           AND + BOOKING + START_BRACE + TOCITY + END_BRACE + toCity +
                           AND + BOOKING + START_BRACE + BOOKING_NATURE + END_BRACE + "3" +
                           AND + BOOKING + START_BRACE + CAR_TYPE + END_BRACE + type;


        return FINAL_URL.trim().replace(" ", "%20");

    }

}
