/*
 * Billing item for SKU_ID[1]: a successful purchase calls MainActivity.onPurchaseSuccess with 1,
 * which forwards "1" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods1 extends Goods {
	final MainActivity mainActivity;


	PurchaseGoods1(MainActivity act , String id){
		super(id);
		mainActivity = act;
	}

	@Override
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(1);
	}
}
