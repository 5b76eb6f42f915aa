/*
 * Billing item for SKU_ID[11]: a successful purchase calls MainActivity.onPurchaseSuccess with 11,
 * and the game receives "11" as the Purchase argument.
 */
package com.bradetra.seabattle.activity;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

class PurchaseGoods11 extends Goods {

	final MainActivity mainActivity;
	PurchaseGoods11(MainActivity act , String id){
		super(id);
		mainActivity = act;
	}
	@Override
	public void onPurchaseSuccess(Purchase p) {
		mainActivity.onPurchaseSuccess(11);

	}

}
