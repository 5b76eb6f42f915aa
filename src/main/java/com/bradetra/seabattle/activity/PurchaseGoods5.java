/*
 * Billing item for SKU_ID[5]: a successful purchase calls MainActivity.onPurchaseSuccess with 5,
 * which forwards "5" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods5 extends Goods {
	final MainActivity mainActivity;

	PurchaseGoods5(MainActivity act, String id){
		super(id);
		mainActivity = act;
	}

	@Override
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(5);
	}
}
