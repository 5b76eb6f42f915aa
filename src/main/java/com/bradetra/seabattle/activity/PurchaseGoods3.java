/*
 * Billing item for SKU_ID[3]: a successful purchase calls MainActivity.onPurchaseSuccess with 3,
 * which forwards "3" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods3 extends Goods {
	final MainActivity mainActivity;

	PurchaseGoods3(MainActivity act, String id){
		super(id);
		mainActivity = act;
	}

	@Override
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(3);
	}
}
