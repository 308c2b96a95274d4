/*
 * Holds process-wide static state shared by the app's screens, plus the SDK identifiers that
 * AddsClass reads. Paired static getters and setters store flags and counters in the default
 * SharedPreferences. Each setter calls commit(), which writes synchronously, so the matching
 * getter sees the new value at once. Each getter returns false or 0 when its key has never been
 * written.
 */
package com.hg.school.bus.mechanic.simulation.subway;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.hammerhead.guess.flag.helping.CrossPromotionItems;

import java.util.ArrayList;

public class ApplicationController extends Application {
  
	static Time time1;
	static Time time2;
	/**
	 * Uses minutes:seconds text, starting at "00:00".
	 */
	static String yourTime ="00:00";
	static boolean isSplash=true;
	/**
	 * Lives for the process and is shared by every screen; it is empty again after the process
	 * restarts.
	 */
	public static ArrayList<CrossPromotionItems> itemList = new ArrayList<CrossPromotionItems>();
static int mode=1;

public static int Notification_id=1;
public static String question="";
public static int imageNumber=1;


public static String playHeavenappID="YOUR_PLAYHAVEN_APP_ID";
public static String playHeavenSecretId="YOUR_PLAYHAVEN_SECRET";

public static String flurryId="YOUR_FLURRY_API_KEY";	
  public static String inMobiId="YOUR_INMOBI_ID";
  
  /**
   * Read by calladmob for the banner; admobIdInterstitial is read by initializeAdmobInterstitial.
   */
  public static String admobId = "YOUR_ADMOB_BANNER_UNIT_ID";
  public static String admobIdInterstitial="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
  public static String exchangeApplicationCode="YOUR_EXCHANGE_APPLICATION_CODE";
  public static String directAppApplicationCode ="YOUR_DIRECTAP_APPLICATION_CODE";
  
  /**
   * Both values are passed to Chartboost.startWithAppId in initializeChartBoast.
   */
  public static String chartBoastAppID = "YOUR_CHARTBOOST_APP_ID";
  public static String chartBoastAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
  
  public static String LeadBoltIdDialogId = "YOUR_LEADBOLT_DIALOG_ID";
  public static String LeadBoltIdInterstitial = "YOUR_LEADBOLT_INTERSTITIAL_ID";
  /**
   * Passed to AppTracker.startSession in initializeLeadBolt.
   */
  public static String LeadBoltIdAppTrack ="YOUR_LEADBOLT_APPTRACKER_KEY";
  
  
  public static String startAppPublisherID="YOUR_STARTAPP_PUBLISHER_ID";
  public static String startAppAppID="YOUR_STARTAPP_APP_ID";
  /**
   * Passed to HeyzapAds.start in initializeHeyzApp.
   */
  public static String heyzAppPublisherID="YOUR_HEYZAP_PUBLISHER_ID";
  public static String FaceBookKey="YOUR_FACEBOOK_APP_ID";
  public static String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
  
  /**
   * Reads key "abc_paid", the same key setSessionLength writes. Returns 0 when nothing has been
   * saved.
   */
  public static long getSessionLength(Context ctx)
	 {
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		 return prefs.getLong("abc_paid", 0);
	 }
  /**
   * Overwrites any earlier value. The boolean result of commit() is ignored.
   */
  public static void setSessionLength(Context c,long sessionLength)
	 {
		 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
		 SharedPreferences.Editor editor = pref.edit(); 
		 editor.putLong("abc_paid",sessionLength );
		 editor.commit();
		
	 }
  
  
  /**
   * Because the default is false, cross promotion stays off until setShouldCallCP(true) has been
   * stored.
   */
  public static boolean getShouldCallCP(Context ctx)
	 {
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		 return prefs.getBoolean("cross_promotion", false);
	 }
public static void setShouldCallCP(Context c,boolean shouldCallCP)
	 {
		 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
		 SharedPreferences.Editor editor = pref.edit(); 
		 editor.putBoolean("cross_promotion",shouldCallCP );
		 editor.commit();
		
	 }

 /**
  * Returns false under key "is_unlock_all" until setApplicationPaid(true) has been stored.
  */
 public static boolean getApplicationPaid(Context ctx)
	 {
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		 boolean val=prefs.getBoolean("is_unlock_all", false);
		 return val;
	 }
public static void setApplicationPaid(Context c,boolean paid)
	 {
		 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
		 SharedPreferences.Editor editor = pref.edit(); 
		 editor.putBoolean("is_unlock_all",paid );
		 editor.commit();
		
	 }
 public static boolean gethomeButtonPressed(Context ctx)
 {
	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	 return prefs.getBoolean("home_button", false);
}
/**
 * Takes a boxed Boolean, but putBoolean needs a primitive, so passing null throws
 * NullPointerException during unboxing.
 */
public static void sethomeButtonPressed(Context c,Boolean homeButton)
 {
	 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
	 SharedPreferences.Editor editor = pref.edit(); 
	 editor.putBoolean("home_button",homeButton );
	 editor.commit();
	
 }
 
 /**
  * Returns 0 before the first write.
  */
 public static int getRatingDialogCount(Context ctx)
 {
	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		 return prefs.getInt("rating_count", 0);
 }
 /**
  * Stores an absolute value, so callers count by reading and writing back, for example 2 from
  * getRatingDialogCount becomes setRatingDialogCount(c, 3).
  */
 public static void setRatingDialogCount(Context c,int count)
 {
	 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
	 SharedPreferences.Editor editor = pref.edit(); 
	 editor.putInt("rating_count",count );
	 editor.commit();
 }
}
