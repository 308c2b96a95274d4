/*
 * Sets up and shows ads from several networks for a single Activity: an AdMob banner and
 * interstitial, Chartboost, Heyzap and Leadbolt AppTracker. All account identifiers are read from
 * ApplicationController's static fields. Each network's initialize method must run before its show
 * or load method; for AdMob interstitials, calling load or show first throws because the ad object
 * is still null. Heyzap is the fallback network. A Chartboost load failure, a Leadbolt display
 * failure and an unloaded AdMob interstitial all call callHeyzApp, so initializeHeyzApp should run
 * early.
 */
package com.hg.school.bus.mechanic.simulation.subway;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class AddsClass{
    /**
     * Stays null until initializeAdmobInterstitial runs; loadAdmobInterstitial and
     * showAdmobInterstitial dereference it directly.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAdmob;
    boolean isLargeScreen = false;
    Activity activity;
    Context context;
    String TAG = "ChartBoast";
    private InterstitialAd interstitial;
    /**
     * Holds the container built by the most recent calladmob; onStop and onDestroy only drop this
     * reference and do not remove the view from the activity.
     */
    FrameLayout inMobiAdLayout;
    private AppModuleListener leadboltListener;
    AdView adMobAdView;
    boolean shouldWaitMoreToDisplayAdmobInterstitial = true;
    FrameLayout adLayout;
	/**
	 * The context is used to build AdView and the AdMob interstitial. The activity is used to add
	 * views and is passed to each ad SDK.
	 */
	public AddsClass(Context m_context,Activity m_activity,boolean isLarge )
	{
		 isLargeScreen = isLarge;
		    context = m_context;
		    activity = m_activity;
	}
	/**
	 * Detaches only the banner held in adMobAdView, leaving its empty FrameLayout in the content.
	 * This does nothing if calladmob has not run yet or the banner is already detached.
	 */
	public void hideAdmob()
	{
		if (adMobAdView != null)
		{
			
			ViewGroup parent = (ViewGroup) adMobAdView.getParent();
			if (parent != null)
			{
			    parent.removeView(adMobAdView);
			    
			}
		}
	}
	/**
	 * Each call builds a new FrameLayout and a SMART_BANNER AdView and layers them over the
	 * existing content with addContentView. Calling it twice leaves two banners on screen, and
	 * hideAdmob can only reach the newest one. isCallFromInMobi is not read. Any exception ends
	 * the method with nothing logged.
	 */
	public void calladmob(boolean isBottom , boolean isCallFromInMobi )
	{
		try
		{
			inMobiAdLayout = new FrameLayout(activity);
			inMobiAdLayout.setForegroundGravity(Gravity.BOTTOM);
	        
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			// The gravity on the layout params places the full-width container at the top or
			// bottom edge of the content frame.
			if (isBottom) {
				params.gravity = Gravity.BOTTOM;
			} else {
				params.gravity = Gravity.TOP;
			}
			
			adMobAdView = null;
			adMobAdView	= new AdView(context);
			adMobAdView.setAdUnitId(ApplicationController.admobId);
			adMobAdView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMobAdView.loadAd(adRequest);
			inMobiAdLayout.addView(adMobAdView);
			activity.addContentView(inMobiAdLayout, params);
	        inMobiAdLayout.setVisibility(View.VISIBLE);
		 }
		catch(Exception e)
		{
			
		}
    }
	/**
	 * Starts Heyzap and registers a status listener whose callbacks all do nothing. It then
	 * fetches the first interstitial, so callHeyzApp has one ready.
	 */
	public void initializeHeyzApp()
	{
		HeyzapAds.start(ApplicationController.heyzAppPublisherID,activity);
		InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
		    @Override
		    public void onShow(String tag) {
		    }
		    @Override
		    public void onHide(String tag) {
		    }
		    @Override
		    public void onFailedToShow(String tag) {
		    }
		    @Override
		    public void onFailedToFetch(String tag) {
		    }
		    @Override
		    public void onClick(String tag) {
		    }
		    @Override
		    public void onAvailable(String tag) {
		    }
		    @Override
		    public void onAudioStarted() {
		    }
		    @Override
		    public void onAudioFinished() {
		    }
		});
		InterstitialAd.fetch();
	}
	
	/**
	 * Shows an interstitial only if one is available, then fetches the next one. If none is ready,
	 * the fallback chain ends here with nothing shown.
	 */
	public void callHeyzApp()
	{
		if(InterstitialAd.isAvailable())
		{
			InterstitialAd.display(activity);
			InterstitialAd.fetch();
		}
	}
	
	/**
	 * The lifecycle calls and the delegate are set before the first cache of the "Leaderboard"
	 * location, so a failed load reaches didFailToLoadInterstitial.
	 */
	public void initializeChartBoast()
	{
		Chartboost.startWithAppId(activity, ApplicationController.chartBoastAppID, ApplicationController.chartBoastAppSignature);
		Chartboost.onCreate(activity);
		Chartboost.onStart(activity);
		Chartboost.setDelegate(delegate);
		Chartboost.cacheInterstitial("Leaderboard");
	}
	
	/**
	 * Shows only an interstitial that is already cached and does not cache a new one; call
	 * loadChartBoast afterwards to prepare the next.
	 */
	public void showChartBoast()
	{
		if(Chartboost.hasInterstitial("Leaderboard"))
		{
			Chartboost.showInterstitial("Leaderboard");
		}
	}
	
	public void loadChartBoast()
	{
		Chartboost.cacheInterstitial("Leaderboard");
	}
	
	public void onStop()
	{
		inMobiAdLayout = null;
	}
	
	public void onDestroy()
	{
		inMobiAdLayout = null;
	}
	/**
	 * Built when AddsClass is constructed. Its should methods all return true, so Chartboost never
	 * has a request or display vetoed.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		

	    /**
	     * Called before requesting an interstitial.
	     */
	    @Override
	    public boolean shouldRequestInterstitial(String location) {
	        Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
	        return true;
	    }

	    /**
	     * Called before displaying an interstitial.
	     */
	    @Override
	    public boolean shouldDisplayInterstitial(String location) {
	        Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
	        return true;
	    }
	    
	    

	    /**
	     * Called after an interstitial has been displayed on the screen.
	     */
	    @Override
	    public void didDisplayInterstitial(String location) {
	        Log.i(TAG, "DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
	    }

	    /**
	     * Called after an interstitial has been cached.
	     */
	    @Override
	    public void didCacheInterstitial(String location) {
	        Log.i(TAG, "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
	    }
	    
	    /**
	     * Called after the user dismisses an interstitial.
	     */
	    @Override
	    public void didDismissInterstitial(String location) {
	        Log.i(TAG, "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));

	    }
	    
	    /**
	     * Called when an interstitial has failed to load; falls back to Heyzap.
	     */
	    @Override
	    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	    	// A failed Chartboost load falls back to Heyzap before the error is logged.
	    	callHeyzApp();
	        Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") 
	                + " Error: " + error.name());

	    }
	    
		@Override
		public boolean shouldRequestMoreApps(String location) {
			Log.i(TAG, "SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"));
			return true;
		}
		
			
	};
	/*Leadbolt Implemented Code For Interstitial*/
	public void initializeLeadBolt()
	{
		// The listener is built and registered before startSession, so callbacks from the
		// session's first cache are delivered to it.
		leadboltListener = new AppModuleListener()
		{

		    @Override
		    public void onModuleCached(String type)
		    {
		      Log.i("AppTracker", "Ad cached successfully - " + type);
		    }

		    @Override
		    public void onMediaFinished(boolean watchedEntire)
		    {
		      if (watchedEntire)
		      {
		    	  Log.i("AppTracker", "User finished watching rewarded video");
		      }
		      else
		      {
		    	  Log.i("AppTracker", "User skipped watching rewarded video");
		      }
		    }

		    @Override
		    public void onModuleClicked(String type)
		    {
		      Log.i("AppTracker", "Ad clicked by user - " + type);
		    }

		    @Override
		    public void onModuleClosed(String type)
		    {
		      // Caches the next module as soon as one closes, so callLeadBoltInterstitial has
		      // content ready next time.
		      AppTracker.loadModuleToCache(activity, "inapp");
		      //Ads auto cache
		      Log.i("AppTracker", "Ad closed by user - " + type);
		    }

		    @Override
		    public void onModuleFailed(String type, String reason, boolean isCache)
		    {
		      // Only a failure to display falls back to Heyzap. A failure to cache is logged and
		      // nothing else happens.
		      if (isCache)
		    	  Log.i("AppTracker", "Ad failed to cache - " + type);
		      else
		      {
		    	  Log.i("AppTracker", "Ad failed to display - " + type);  callHeyzApp();
		      }
		    }

		    @Override
		    public void onModuleLoaded(String type)
		    {
		      Log.i("AppTracker", "Ad loaded successfully - " + type);
		    }
		  };
		
		  AppTracker.setModuleListener(leadboltListener);
		AppTracker.startSession(context, ApplicationController.LeadBoltIdAppTrack);
		// Caches on start so the first callLeadBoltInterstitial can display without waiting for a
		// load.
		AppTracker.loadModuleToCache(activity, "inapp");
		
	}
	
	/**
	 * Requests the "inapp" placement, which initializeLeadBolt and onModuleClosed each cache ahead
	 * of time.
	 */
	public void callLeadBoltInterstitial()
	{
		AppTracker.loadModule(activity, "inapp");
	}
	public void onResume()
	{
		AppTracker.resume(context.getApplicationContext());
	}
	
	
	/* AdMob's Interstitial Ad implementation */
	
	public void initializeAdmobInterstitial()
	{
		// Only creates the ad and sets its unit id. loadAdmobInterstitial must be called before
		// isLoaded can become true.
		interstitialAdmob = new com.google.android.gms.ads.InterstitialAd(context);
		interstitialAdmob.setAdUnitId(ApplicationController.admobIdInterstitial);
	}
	public void loadAdmobInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdmob.loadAd(adRequest);
	}
	/**
	 * If the ad has not loaded, Heyzap is tried instead. This method never reloads AdMob, so call
	 * loadAdmobInterstitial again after each show.
	 */
	public void showAdmobInterstitial()
	{
		if(interstitialAdmob.isLoaded())
		{
			interstitialAdmob.show();
		}
		else
		{
			callHeyzApp();
		}
	}
}
