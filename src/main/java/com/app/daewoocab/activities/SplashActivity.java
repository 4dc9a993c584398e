/*
 * Shows a full-screen splash, makes sure five location and network permissions are held, and then
 * routes the user one second later based on the User saved in shared preferences. If any
 * permission is missing, all five are requested at once. The result handler then opens the next
 * screen if the permissions at the first two indices (fine and coarse location) are granted.
 * Otherwise it asks again after a rationale dialog, or finishes the activity.
 * open_App_Introduction_Screen is the only method here that starts a next screen, and each of its
 * branches finishes the splash.
 */
package com.app.daewoocab.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;

public class SplashActivity extends AppCompatActivity {


    /**
     * The same code is used for the first request and for the re-request from the rationale
     * dialog, so both answers land in the REQUEST_INTERNET case.
     */
    private static final int REQUEST_INTERNET = 200;

    // =============================================================================================================================================== //
    //                                                             Life cycle of Splash screen                                                         //
    // =============================================================================================================================================== //

    /*
    * Show the splash screen in full screen and check the permissions
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        ButterKnife.inject(this);
        try {
            // Check if permissions are not granted
            if (!checkPermission()) {
                // This only starts the system prompt. The answer arrives later in
                // onRequestPermissionsResult.
                requestPermission();
            }
            // If all the permissions are already granted
            else{
                open_App_Introduction_Screen();
            }
        }
        catch (Exception e){}

    }

    // Opens the next screen after a short delay, depending on the saved user's status
    private void open_App_Introduction_Screen() {
        // The Handler is created on the main thread and posts to its looper, so the next screen
        // starts from the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When no user is saved, the introduction screen opens instead.
                User _User_Object=Utils.GET_USER_FROM_SHARED_PREFS(SplashActivity.this);
                if(_User_Object!=null) {
                    String activeStatus = _User_Object.getactive();
                    // The null checks guard both comparisons, and each status string has to match
                    // exactly.
                    if (activeStatus != null && activeStatus.equals("Active")) {
                        Intent intent = new Intent(SplashActivity.this, App_Base_Activity.class);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else if (activeStatus != null &&  activeStatus.equals("Code is not verified")){
                        Intent intent=new Intent(SplashActivity.this, Code_Verify_Activity.class);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }else{
                        // Any other status, including null, leads to the login screen.
                        Intent intent=new Intent(SplashActivity.this,Login_Activity.class);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }

                }else {
                    Intent intent=new Intent(SplashActivity.this,App_Introduction_Activity.class);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }

            }
        }, 1000);
    }


    // =============================================================================================================================================== //
    //                                                             Permission handling at the start of app                                            //
    // =============================================================================================================================================== //

    // To check if all permission is granted
    private boolean checkPermission()
    {
        // Each permission is checked on its own, and the method returns true only when all five
        // are granted. A single missing one, such as CHANGE_WIFI_STATE, causes all five to be
        // requested.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CHANGE_WIFI_STATE);
        int result3=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CHANGE_NETWORK_STATE);
        int result4=ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_NETWORK_STATE);

        return  result == PackageManager.PERMISSION_GRANTED && result1==PackageManager.PERMISSION_GRANTED
                && result2==PackageManager.PERMISSION_GRANTED && result3==PackageManager.PERMISSION_GRANTED
                && result4==PackageManager.PERMISSION_GRANTED;
    }
    // To request the permissions which are not granted yet
    private void requestPermission() {
        // Order matters here: index 0 is fine location and index 1 is coarse location, and the
        // result handler reads those two by position.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE}, REQUEST_INTERNET);
    }
    // Method to check the result of permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_INTERNET:

                // When grantResults is empty, as for a cancelled request, none of the branches
                // run.
                if (grantResults.length > 0) {
                    // Only the first two results are read, so the three network permissions do not
                    // block moving on. For example, fine and coarse granted with CHANGE_WIFI_STATE
                    // denied still opens the next screen.
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // begin loading splash screen if both location permissions are granted
                    if (locationAccepted && coarseLocationAccepted) {
                        open_App_Introduction_Screen();
                    }
                    // If permissions are not granted
                    else {
                        // shouldShowRequestPermissionRationale and requestPermissions are
                        // framework calls from API 23 on, so this handling runs only from M up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // This returns true when the user denied the permission but can still
                            // be asked. In that case the dialog offers OK to request all five
                            // again, or Cancel to finish.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CHANGE_WIFI_STATE,
                                                    Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE}, REQUEST_INTERNET);
                                        }
                                    }
                                });
                            } else {
                                // Denied for good: the system asks no more, so tell the user and close
                                Utils.TOAST_ERROR(SplashActivity.this, "You need to allow access to all the permissions");
                                finish();
                            }
                        }
                        // Leaves the handler once a denial has been handled, without opening the
                        // next screen.
                        return;
                    }
                }
        }
    }
    // Method to show the alertdialog to the user about permission being denied
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        // OK runs the listener passed in, while Cancel finishes the splash.
        new AlertDialog.Builder(SplashActivity.this)
                .setMessage("You need to allow access to all the permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }
}
