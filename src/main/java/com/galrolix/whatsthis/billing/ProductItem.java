/*
 * Plain holder for one purchase row: product ID, quantity and purchase time.
 */
package com.galrolix.whatsthis.billing;

public class ProductItem {
	public String productId;
	public int quantity;
	public long purchaseTime;
}
