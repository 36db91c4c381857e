/*
 * Loads a real-time-bidding banner into a WebView and works out success from the page itself. load
 * gives up unless the advertising id, a supported size and parsed ad id parts let it build the
 * request URL. It then loads that URL in a JavaScript-enabled WebView with a bridge object. When a
 * page finishes, a script posts the page HTML back through the bridge. The bridge reports failed
 * for empty markup and loaded otherwise. The failed flag, shared by the client and the bridge,
 * keeps an earlier error from being followed by a success. Links with a host open outside the app
 * and count as clicks.
 */
package com.taltator.addapptr.banners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltator.addapptr.AdController;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.http.AdRequestParams;

import java.util.Formatter;

public class RTB1Banner extends BannerAd {
    private WebView bannerView;
    private Activity activity;

    /**
     * Holds the fully formatted request URL that load passes to the WebView.
     */
    private String currentUrl;
    private static final String BASE_URL = "bos.ads.nexage.com";
    //Nexage rt-bidding address format: host, dcn, position, user agent, ip, advertising id, group
    private static final String UrlFormat = "http://%s/adServe?dcn=%s&pos=%s&ua=%s&ip=%s&d(id24)=%s&grp=%s";

    /**
     * setRequestParams must supply this before load, because load reads the IP from it.
     */
    private AdRequestParams params;

    private String position;
    /**
     * Set on a WebView error or empty markup. Once true, it stops both the HTML probe and any
     * later loaded notification.
     */
    private boolean failed;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void load(Activity activity, String adId, PlacementSize placementSize) {
        super.load(activity, adId, placementSize);

        // Without an advertising id the request cannot be built, so failure is reported before any
        // view is created. getBannerView then returns null.
        if(AdController.getGoogleAdvertisingIdString()==null){
            notifyListenerThatAdFailedToLoad();
            return;
        }

        this.activity=activity;
        // The JVM's http.agent property is used as the user agent and is URL-encoded before it
        // goes into the query.
        String userAgent= System.getProperty("http.agent");
        String grp = "";
        // ad id has the form "dcn" or "dcn:grp"
        String[] adIdArr = adId.split(":");
        // For example, "1234:abc" gives dcn "1234" and grp "abc", while "1234" leaves grp empty.
        // Parts after the second colon are ignored.
        String dcn = adIdArr[0];
        if (adIdArr.length > 1) {
            grp = adIdArr[1];
        }

        //the position string depends on the ad size passed to banner
        if (placementSize==PlacementSize.Banner300x250) {
            position = "medrec";
        }else if (placementSize==PlacementSize.Banner768x90) {
            position="leader";
        }else if (placementSize==PlacementSize.Banner320x53) {
            position="header";
        }
        else {
            //unsupported ad size
            notifyListenerThatAdFailedToLoad();
            return;
        }

        Formatter formatter = new Formatter();
        // The seven %s slots are filled in this order: host, dcn, position, encoded user agent,
        // IP, advertising id and group. Only the user agent is encoded.
        formatter.format(UrlFormat, BASE_URL, dcn, position, Uri.encode(userAgent), params.getIP(), AdController.getGoogleAdvertisingIdString(), grp);
        currentUrl = formatter.toString();
        formatter.close();

        bannerView = new WebView(activity);
        // JavaScript is needed both for the ad markup and for the HTML probe injected in
        // onPageFinished.
        bannerView.getSettings().setJavaScriptEnabled(true);
        // The name "HTMLOUT" must match window.HTMLOUT in the script that onPageFinished injects.
        bannerView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        bannerView.setWebViewClient(createWebViewClient());
        bannerView.loadUrl(currentUrl);
    }

    /**
     * The page script calls processHTML with the document's HTML, so this object is how the
     * WebView tells the banner whether content arrived.
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html)
        {
            // The bridge calls in on its own thread; the flag is kept on the UI thread.
            activity.runOnUiThread(() -> {
                // An empty string or a page whose body is literally "<body></body>" counts as no
                // ad.
                if (html.length() == 0 || html.contains("<body></body>")) {
                    failed = true;
                    notifyListenerThatAdFailedToLoad();
                } else {
                    // This check stops a later page finish from reporting loaded after a failure
                    // has already been sent.
                    if (!failed) {
                        notifyListenerThatAdWasLoaded();
                    }
                }
            });
        }
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL with a host, such as an http link, is treated as a click and handed to
                // an ACTION_VIEW intent. Returning true keeps the WebView where it is. Opaque URLs
                // like "javascript:..." have no host and load in place.
                String host = Uri.parse(url).getHost();
                if (host != null)  {
                    notifyListenerThatAdWasClicked();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The probe runs only while no failure is recorded and the view still exists, so a
                // page finishing after unload does nothing.
                if (!failed && bannerView != null) {
                    // The script wraps the html element's innerHTML in a leading '<head>' and
                    // passes the string to processHTML.
                    bannerView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'" +
                            "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marking failed here stops onPageFinished from probing and the bridge from
                // reporting loaded afterwards.
                notifyListenerThatAdFailedToLoad();
                failed = true;
            }

        };

    }

    @Override
    public void unload() {
        // This expects load to have created the WebView. destroy releases it before the reference
        // is cleared.
        bannerView.destroy();
        bannerView = null;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void setRequestParams(AdRequestParams params) {
        this.params = params;
    }
}
