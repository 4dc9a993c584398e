/*
 * Application subclass whose creation hook runs the parent setup and then installs MultiDex, so
 * classes in secondary dex files can be loaded.
 */
package com.app.daewoocab.volley.app_controller;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import javax.net.ssl.SSLSocketFactory;

public class Volley_Controller extends MultiDexApplication

{
    public static final String TAG = Volley_Controller.class.getSimpleName();

    private SSLSocketFactory getSocketFactory()
    {

        return null;
    }

    @Override
    public void onCreate()

    {
        super.onCreate();
        MultiDex.install(this);
    }

}
