/*
 * Billing item for SKU_ID[6]: a successful purchase calls MainActivity.onPurchaseSuccess with 6,
 * which forwards "6" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods6 extends Goods {
	final MainActivity mainActivity;


	PurchaseGoods6(MainActivity act , String id){
		super(id);
		mainActivity = act;
	}
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(6);

	}
}
