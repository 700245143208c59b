package com.image.model;

/**
 * A paid purchase: the product and the order that paid it.
 */
public class PaymentResult {

	private final String productId;
	private final String orderId;

	public PaymentResult(String productId, String orderId) {
		this.productId = productId;
		this.orderId = orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getOrderId() {
		return orderId;
	}
}
