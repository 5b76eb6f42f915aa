/*
 * Billing item for SKU_ID[7]: a successful purchase calls MainActivity.onPurchaseSuccess with 7,
 * which forwards "7" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods7 extends Goods {
	final MainActivity mainActivity;

	PurchaseGoods7(MainActivity act, String id){
		super(id);
		mainActivity = act;
	}

	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(7);

	}
}
