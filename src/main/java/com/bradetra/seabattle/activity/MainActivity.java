/*
 * Bridges the Unity game layer to Android services: public methods cover purchases, rating,
 * quitting and settings, and events go back through UnityPlayer.UnitySendMessage to the
 * "AndroidReceiver" object. onCreate sets up Facebook and Flurry, keeps the activity in the static
 * context, starts UpLoadService and registers thirteen Goods with Store. It stores the handler
 * that Store returns for purchase to use. Each Goods subclass turns a successful purchase back
 * into its index through onPurchaseSuccess. Settings are written to the private "Ship_ZZA"
 * preferences, and the ad and video hooks are empty or return fixed values.
 */
package com.bradetra.seabattle.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.d.flurryanalytics.FlurryHelper;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.fb.sdk.FbSdkApi;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.bradetra.seabattle.service.UpLoadService;
import com.bradetra.seabattle.utils.AlarmUtils;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends AbstractBaseActivity {
	public static final int LAND_BOTTOM = 1;
	public static final int LAND_BOTTOM_LEFT = 2;
	public static final int LAND_TOP_RIGHT = 3;

	/**
	 * purchase
	 */
	static String pay_key = "YOUR_BASE64_PUBLIC_KEY";
	/**
	 * Product ids in the same order as the Goods array built in onCreate: entry i is given to
	 * PurchaseGoods i, which reports i on success, so SKU_ID[4] reports 4. Reordering this array
	 * breaks that match.
	 */
	private static final String[] SKU_ID = { "coin1_99","coin4_99", "coin9_99", "coin19_99", "coin49_99", "coin99_99",
	                              		 "gold1_99","gold4_99", "gold9_99", "gold19_99", "gold49_99", "gold99_99",
	                              		  "limited9_99"	
										 };
	/**
	 * Assigned once in onCreate from Store.join and used by purchase.
	 */
	public Handler billHandler;
	boolean adShown = false;


	public void ChangeActivity(final Activity mactivity) {}

	public void InitVideo()
	{
		
	}

	public void ShowVideo()
	{
	}

	/**
	 * Marks the alarm as on and records today's day of year. commit writes synchronously, so both
	 * values are stored before the alarm is scheduled and Unity is told to quit.
	 */
	public void Exit() {
		SharedPreferences mySharedPreferences = getSharedPreferences("Ship_ZZA",
				Activity.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// //记住，要用commit方法将数据保存下
		Calendar c1 = Calendar.getInstance();

		editor.putBoolean("alarm", true);
		editor.putInt("day", c1.get(Calendar.DAY_OF_YEAR));
		editor.commit();
		AlarmUtils.startAlarm(this, 1L);
		UnityPlayer.UnitySendMessage("AndroidReceiver", "Quit", "");
	}
	
	public void ToastVideo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this,
						"No video clips available! Please try it later.",
						3).show();
			}
		});
	}


	/**
	 * Opens the store page for pkg through a market URI. NEW_TASK lets a non-Activity context
	 * start it, and if no app can handle the URI a short toast is shown instead.
	 */
	public static void rate(final Context context, String pkg) {

		try {
			Intent gpStore = new Intent("android.intent.action.VIEW");
			gpStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			gpStore.setData(Uri.parse("market://details?id=" + pkg));
			context.startActivity(gpStore);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "NoRate", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves the flag under "Notification" in the same preferences file that Exit writes.
	 */
	public void Notification(boolean closeNotifi)
	{

		SharedPreferences mySharedPreferences = getSharedPreferences(
				"Ship_ZZA", Activity.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("Notification", closeNotifi);
		// //记住，要用commit方法将数据保存下
		editor.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/**
	 * Rates this app's own package, and any exception is swallowed.
	 */
	public void rate() {
		try {
			final String pkg = "com.bradetra.seabattle";
			rate(MainActivity.this, pkg);
		} catch (Exception e) {

		}
	}

	/**
	 * The ad and feature-view hooks do nothing, and the two fullscreen queries below always answer
	 * "not showing" and "ready".
	 */
	public void showAds() {}
	public void hideAds() {}

	public void moreGames() {}

	public boolean isFullScreenSmallIsShowing() {
		return false;
	}

	public boolean isFullScreenSmallIsReady() {
		return true;
	}
	
	public void hideExitAds() {}

	public void showExitAds() {}

	public void hideFeatureview() {}

	public void showFeatureview() {}

	public void showFeatureviewRect(int type) {}


	/**
	 * Each video callback below forwards its event to the Unity receiver with an empty argument,
	 * and logs an exception rather than throwing it.
	 */
	public void onFetchFailed() {
		try {
			UnityPlayer.UnitySendMessage("AndroidReceiver", "onVideoFetchFailed", "");
		} catch (Exception e) {
			Log.d("video e", e.getMessage());
		}
	}

	public void onHide() {
		try {
			UnityPlayer.UnitySendMessage("AndroidReceiver", "onVideoHide", "");
		} catch (Exception e) {
			Log.d("video e", e.getMessage());
		}
	}

	public void onShow() {
		try {
			UnityPlayer.UnitySendMessage("AndroidReceiver", "onVideoShow", "");
		} catch (Exception e) {
			Log.d("video e", e.getMessage());
		}
	}

	/**
	 * A skipped video sends nothing, and source is ignored.
	 */
	public void onVideoCompleted(String source, boolean skipped) {
		if(!skipped)
		{
			try {
				UnityPlayer.UnitySendMessage("AndroidReceiver", "onVideoCompleted", "");
			} catch (Exception e) {
				Log.d("video e", e.getMessage());
			}
		}
	}

	public void onVideoStarted() {
		try {
			UnityPlayer.UnitySendMessage("AndroidReceiver", "onVideoStarted", "");
		} catch (Exception e) {
			Log.d("video e", e.getMessage());
		}
	}
	/**
	 * Sends the goods index as a decimal string, so PurchaseGoods12 leads to "Purchase" with "12".
	 */
	public void onPurchaseSuccess(int goodsId)
	{
		
		try {
			UnityPlayer.UnitySendMessage("AndroidReceiver", "Purchase", goodsId+"");
		} catch (Exception e) {
			Log.d("purchase e", e.getMessage());
		}
	}
 

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Start the initialization process
		FbSdkApi.init(this);
		FlurryHelper.flurryInit(this);
		// The static context is what getDeviceId_2 reads.
		context = this;
		startService(new Intent(this, UpLoadService.class));
		// The array position, the SKU index and the id each subclass reports must all agree.
		Goods[] goods = { new PurchaseGoods0(this, SKU_ID[0]), new PurchaseGoods1(this, SKU_ID[1]),
				new PurchaseGoods2(this, SKU_ID[2]), new PurchaseGoods3(this, SKU_ID[3]),
				new PurchaseGoods4(this, SKU_ID[4]), new PurchaseGoods5(this, SKU_ID[5]),
				new PurchaseGoods6(this, SKU_ID[6]), new PurchaseGoods7(this, SKU_ID[7]),
				new PurchaseGoods8(this, SKU_ID[8]), new PurchaseGoods9(this, SKU_ID[9]),
				new PurchaseGoods10(this, SKU_ID[10]), new PurchaseGoods11(this, SKU_ID[11]),
				new PurchaseGoods12(this, SKU_ID[12]) };
		// The returned handler is what purchase sends to, so purchase depends on onCreate having
		// run first.
		billHandler = Store.join(pay_key, goods, new PurchaseConsumeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The Flurry session starts here and ends in onStop, one session for each visible period.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	public void purchase(int index)
	{
		try {
			// The index becomes the code of an empty message sent to the Store handler, and
			// exceptions are logged, not rethrown.
			billHandler.sendEmptyMessage(index);
		} catch (Exception e) {
			Log.d("purchase e", e.getMessage());
		}
	}
	/**
	 * Ignores context and returns a new random UUID on every call, so two calls never give the
	 * same result.
	 */
	public static String getUUID(Context context) {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	 public int getAndroidVersion()
	   {
		   // Parses the API level string, and keeps 10 if it is not a number.
		   int version=10;
		   try{
			   version =Integer.valueOf(android.os.Build.VERSION.SDK);
		   }catch(NumberFormatException e){
			   
		   }
	    	
	    	return version;
	   }
	 
	   static Context context;

		/**
		 * Builds an id that starts with "a" and tries the Wi-Fi MAC, IMEI, SIM serial and a random
		 * UUID in that order. Each is tagged with its source name, and the first that isEmpty
		 * reports as non-empty is returned. Any exception, including a null context before
		 * onCreate, falls back to "aid" plus a random UUID.
		 */
		public String getDeviceId_2() {
					StringBuilder DID = new StringBuilder();
					DID.append("a");
					try {
						WifiManager wm = (WifiManager) context.getSystemService(WIFI_SERVICE);
						WifiInfo info  = wm.getConnectionInfo();
						String wfMac = info.getMacAddress();
						if (!isEmpty(wfMac)) {
							DID.append("wifi").append(wfMac);
							return DID.toString();
						}
		 
						TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
						String imei = tm.getDeviceId();
						if (!isEmpty(imei)) {
							DID.append("imei").append(imei);
							return DID.toString();
						}
		 
						
						String sn = tm.getSimSerialNumber();
						if(!isEmpty(sn)){
							DID.append("sn").append(sn);
							return DID.toString();
						}
			
		 
						
						String uuid = getUUID(context);
						if (!isEmpty(uuid)) {
							DID.append("id").append(uuid);
							return DID.toString();
						}
					}catch(Exception e){
						e.printStackTrace();
						DID.append("id").append(getUUID(context));
					}
					return DID.toString();

				}

				private static boolean isEmpty(String input) {
					return false;
				}
				
				public int getTime(){
					return 0;
				}

				public boolean CanShowVideo()
				{
					return false;
				}
				public void logEvent(String tag)
				{
					
				}
				public void logEvent(String tag, Map<String, String> map)
				{
					
				}
}
