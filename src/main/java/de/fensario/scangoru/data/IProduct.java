package de.fensario.scangoru.data;

/**
 * Product carried by GetProductRequest and GetProductResponse. It holds no fields of its own.
 */
public class IProduct {

	public IProduct() {
	}
}
