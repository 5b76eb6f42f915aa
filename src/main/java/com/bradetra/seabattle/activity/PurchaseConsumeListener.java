/*
 * Consumes a completed in-app purchase when the billing store asks, and MainActivity passes an
 * instance to Store.join. On each callback it starts an asynchronous consume through the helper,
 * which reports to the given finish listener. If any argument is null, the consume is logged
 * instead of started, and an IllegalStateException from the helper is printed and swallowed.
 */
package com.bradetra.seabattle.activity;

import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

class PurchaseConsumeListener implements Resources.InAppBillingStartConsumeListener {
	final MainActivity mainActivity;

	PurchaseConsumeListener(MainActivity activity){
		mainActivity = activity;
	}
	@Override
	public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
										   IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener){

		Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
		try{
			if(mHelper != null && purchase != null && mConsumeFinishedlistener != null){
				mHelper.consumeAsync(purchase, mConsumeFinishedlistener);
			}else{
				Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedlistener);
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}
}
