/*
 * Builds an ad-server URL from the key, screen size, user agent, IP and advertising ID, then loads
 * it in an off-screen WebView to test for content. When the page finishes, injected JavaScript
 * hands the HTML back through a bridge: a non-empty body reports loaded, while empty content or a
 * load error reports failure. show doesn't reuse that WebView; it starts RTB1FullscreenActivity
 * with the same URL and listens for its broadcasts to report clicks and failures. setRequestParams
 * must come before load, because the URL takes its IP from those params.
 */
package com.taltator.addapptr.fullscreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltator.addapptr.AdController;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.taltator.addapptr.http.AdRequestParams;

import java.util.Formatter;

public class RTB1Fullscreen extends FullscreenAd {
	
	/**
	 * The placeholders are filled in order: host, publisher id, position, encoded user agent, IP,
	 * advertising id and inventory group.
	 */
	private static final String UrlFormat = "http://%s/adServe?dcn=%s&pos=%s&ua=%s&ip=%s&d(id24)=%s&grp=%s";
	private static final String BASE_URL = "bos.ads.nexage.com";
	
	private WebView webView;
	private String currentUrl;
	private AdRequestParams params;
	private BroadcastReceiver broadcastReceiver;
	private Activity activity;
	private String position;
	/**
	 * Set by a load error or empty HTML, and never cleared here; once true, neither a page finish
	 * nor a bridge call can report loaded.
	 */
	private boolean failed;

	@Override
	public void show() {
		// The receiver is registered before the activity starts, so broadcasts sent by that
		// activity find it listening.
		broadcastReceiver = createBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RTB1_AD_FAILED");
        intentFilter.addAction("RTB1_AD_CLICKED");
        intentFilter.addAction("RTB1_ACTIVITY_FINISH");
        activity.registerReceiver(broadcastReceiver, intentFilter);
		notifyListenerThatAdIsShown();
		Intent intent = new Intent(activity, RTB1FullscreenActivity.class);
    	intent.putExtra("Intent_URL", currentUrl);
    	activity.startActivity(intent);
	}

	@SuppressLint({ "Instantiatable", "InlinedApi", "SetJavaScriptEnabled" })
	@Override
	public void load(Activity activity, String adKey, PlacementSize requestedSize) {
		super.load(activity, adKey, requestedSize);
		this.activity = activity;
		// The URL needs the advertising ID, so without one load fails at once.
		if (AdController.getGoogleAdvertisingIdString() == null) {
			notifyListenerThatAdFailedToLoad();
			return;
		}
		String pubId;
		String inventoryId = "";
		DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
		// For example, 800x1280 in portrait gives "768x1024", and 1280x800 gives "1024x768"
		// because its height of 800 fails the first rule. 720x1280 meets neither rule and gives
		// "fullpage".
		if (displaymetrics.widthPixels >= 768 && displaymetrics.heightPixels >= 1024 && activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
        	position="768x1024";
        } else if (displaymetrics.widthPixels >= 1024 && displaymetrics.heightPixels >= 768) {
        	position="1024x768";
        } else {
        	position="fullpage";
        }
		// The key is "pubId" or "pubId:inventoryId"; without a colon the inventory group stays
		// empty.
		String[] parts = adKey.split(":");
		pubId = parts[0];
		if (parts.length > 1) {
			inventoryId = parts[1];
		}
		String userAgent =  System.getProperty("http.agent");
        Formatter formatter = new Formatter();
        formatter.format(UrlFormat, BASE_URL, pubId, position, Uri.encode(userAgent), params.getIP(), AdController.getGoogleAdvertisingIdString(), inventoryId);
        currentUrl = formatter.toString();
        formatter.close();
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(createWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(currentUrl);
	}
	
	private BroadcastReceiver createBroadcastReceiver() {
		return new BroadcastReceiver() {
				
			    @Override
			    public void onReceive(Context context, Intent intent) {
			    	// Each handled action unregisters the receiver and clears the field, so one
			    	// show reports at most one click or failure, and any broadcast after that is
			    	// ignored.
			    	if (broadcastReceiver != null && intent.getAction().equals("RTB1_AD_CLICKED")) {
			    		activity.unregisterReceiver(this);
			    		notifyListenerThatAdWasClicked();
			    		broadcastReceiver = null;
			    		return;
			    	} else if (broadcastReceiver != null && intent.getAction().equals("RTB1_AD_FAILED")) {
			    		activity.unregisterReceiver(this);
			    		notifyListenerThatAdFailedToLoad();
			    		broadcastReceiver = null;
			    		return;
			    	} else if (broadcastReceiver != null && intent.getAction().equals("RTB1_ACTIVITY_FINISH")) {
			    		activity.unregisterReceiver(this);
			    		broadcastReceiver = null;
			    		return;
			    	}
			    }
			};
	}

	@Override
	public void unload() {
		// The receiver is unregistered in onReceive; only the probe WebView is released here.
		webView.destroy();
		webView = null;
	}
	
	@Override
	public void setRequestParams(AdRequestParams params) {
		this.params = params;
	}
	
	class MyJavaScriptInterface {

       @SuppressWarnings("unused")
       @JavascriptInterface
       public void processHTML(final String html) {
           // The bridge calls in on its own thread; the flag is kept on the UI thread.
           activity.runOnUiThread(() -> {
               // Empty HTML or an empty body tag means no ad was served.
               if(html.length() == 0 || html.contains("<body></body>")) {
            	   failed = true;
            	   notifyListenerThatAdFailedToLoad();
               } else if (!failed) {
            	   notifyListenerThatAdWasLoaded();
               }
           });
       }

   }
	
	private WebViewClient createWebViewClient() {
		return new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
				 if (failed || webView == null) {
					 return;
				 }
				 // Wraps the document's inner HTML in head tags and passes it to the HTMLOUT
				 // bridge registered in load, which decides between loaded and failed.
				 webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Setting failed makes onPageFinished skip the probe and stops processHTML from
				// later reporting loaded.
				notifyListenerThatAdFailedToLoad();
				failed = true;
			}
			
		};
	}

}
