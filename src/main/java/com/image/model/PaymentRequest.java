package com.image.model;

/**
 * One purchase the game asks for: the product and its price in cents.
 */
public class PaymentRequest {

	private final String productId;
	private final int price;

	public PaymentRequest(String productId, int price) {
		this.productId = productId;
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public int getPrice() {
		return price;
	}
}
