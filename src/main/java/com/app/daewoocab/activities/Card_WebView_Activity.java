/*
 * Hosts a web page in a WebView, loading the URL passed as the "web_url" intent extra. A
 * WebChromeClient feeds load progress into the progress bar, and a WebViewClient shows the bar
 * when a page starts and hides it when the page finishes. After each finished page, JavaScript
 * hands the whole page HTML to the MyJavaScriptInterface bridge. The bridge checks whether it is a
 * JSON result wrapped in a pre block and, if so, strips the wrapper and parses it. Back, from the
 * hardware key or the image button, asks for confirmation before closing.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class Card_WebView_Activity extends AppCompatActivity {

    /**
     * Holds the last progress value from the chrome client; onPageStarted reapplies it to the bar.
     */
    private int start_Progress;
    String web_Url;
    RelativeLayout _Web_View_Relative_Layout;
    WebView _Web_View_Activity_WebView;
    ProgressBar web_Progress;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.inject(Card_WebView_Activity.this);


        // JavaScript must be enabled and the bridge registered as HtmlViewer before any page
        // loads, because onPageFinished calls window.HtmlViewer.showHTML.
        _Web_View_Activity_WebView.getSettings().setJavaScriptEnabled(true);
        _Web_View_Activity_WebView.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");

        // The URL is read before create_Web_View, which passes it to loadUrl; a missing extra
        // leaves web_Url null.
        get_Web_Url();
        create_Web_View();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void get_Web_Url()
    {

        web_Url = getIntent().getStringExtra("web_url");
        Log.e("TAG",""+web_Url);
    }

    private void create_Web_View()
    {
        // MyWebViewClient extends WebChromeClient and only reports progress; page start and finish
        // events come from ChildBrowserClient.
        _Web_View_Activity_WebView.setWebChromeClient(new MyWebViewClient());

        ChildBrowserClient childBrowserClient = new ChildBrowserClient();

        _Web_View_Activity_WebView.setWebViewClient(childBrowserClient);


        WebSettings webSettings = _Web_View_Activity_WebView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setBuiltInZoomControls(true);

        // From Lollipop on, third-party cookies are allowed per WebView; earlier versions only
        // have the global accept switch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().setAcceptThirdPartyCookies(_Web_View_Activity_WebView,true);
        }
        else
        {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        webSettings.setDomStorageEnabled(true);

        _Web_View_Activity_WebView.loadUrl(web_Url);

    }

    /**
     * Called on every progress change with a value from 0 to 100; it stores the value and moves
     * the bar.
     */
    public void setValue(int progress) {
        this.start_Progress = progress;
        web_Progress.setProgress(progress);
    }

    @Override
    public void onBackPressed()
    {
        // Both the hardware Back key and btnBack end up here, so the screen never closes without
        // this dialog.
        SHOW_CONFIRMATION_DIALOG();
    }


    @SuppressWarnings("deprecation")
    public void SHOW_CONFIRMATION_DIALOG()
    {

        final MaterialDialog mMaterialDialog = new MaterialDialog(Card_WebView_Activity.this);

        mMaterialDialog.setTitle(getResources().getString(R.string.confirmation));
        mMaterialDialog.setMessage("Are you sure you want to go back ?");
        mMaterialDialog.setPositiveButton(getResources().getString(R.string.ok),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // finish comes before overridePendingTransition so the push-right animation
                // applies to this exit.
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
        });
        mMaterialDialog.setNegativeButton(getResources().getString(R.string.cancel),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }

    /*************************************** WEB VIEW CHROME CLIENT *********************************************/

    private class MyWebViewClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
            setValue(progress);
            super.onProgressChanged(view, progress);
        }
    }

/*************************************** END WEB VIEW CHROME CLIENT *********************************************/

    /*************************************** CHILD BROWSER CLIENT *********************************************/


    public class ChildBrowserClient extends  WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);



        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // When a page finishes, the bar is hidden and the page is asked, through the
            // HtmlViewer bridge, to send its full HTML to showHTML.
            web_Progress.setVisibility(View.GONE);
            web_Progress.setProgress(100);

            _Web_View_Activity_WebView.loadUrl("javascript:window.HtmlViewer.showHTML" + "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown again at the last recorded progress rather than at zero.
            web_Progress.setVisibility(View.VISIBLE);
            web_Progress.setProgress(start_Progress);

            super.onPageStarted(view, url, favicon);
        }
    }

    /*************************************** END CHILD BROWSER CLIENT *********************************************/

    class MyJavaScriptInterface
    {

        private  Context ctx;

        MyJavaScriptInterface(Context context) {

            ctx = context;
        }

        /**
         * showHTML is called from page JavaScript on a WebView thread, not on the main thread.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showHTML(String html)
        {




            // A page counts as a result only when it is a plain JSON rendering, a pre block
            // starting with a Success key, and it also contains the CMobile and CCNIC fields.
            if(html.contains("<html><head></head><body><pre style=\"word-wrap: break-word; white-space: pre-wrap;\">{\"Success\"") && html.contains("CMobile") && html.contains("CCNIC")
                    && html.contains("CMobile"))
            {

                // Removing the opening and closing wrapper leaves only the JSON text for
                // JSONObject.
                html = html.replace("<html><head></head><body><pre style=\"word-wrap: break-word; white-space: pre-wrap;\">","");
                html = html.replace("</pre></body></html>","");

                Log.e(Utils.tag,"json is : "+html);

                try
                {
                    JSONObject jsonObject = new JSONObject(html);

                    // getBoolean throws when Success is missing or not a boolean. That failure, or
                    // an empty Response array at getJSONObject(0), lands in the catch and is only
                    // logged.
                    boolean isSuccess = jsonObject.getBoolean("Success");

                    if(isSuccess)
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("Response");

                        Log.e("user app","Response Size : "+jsonArray.length());

                        JSONObject responseObj = jsonArray.getJSONObject(0);


                    }
                }

                catch (Exception e)
                {
                    Log.e("user app","exception in WebView activity : "+e.toString());
                }

            }



        }

    }
}
