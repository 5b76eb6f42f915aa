/*
 * Billing item for SKU_ID[4]: a successful purchase calls MainActivity.onPurchaseSuccess with 4,
 * which forwards "4" to the Unity receiver.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods4 extends Goods{
	final MainActivity mainActivity;


	PurchaseGoods4(MainActivity act , String id){
		super(id);
		mainActivity = act;
	}
	@Override
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(4);
	}
}
