package de.fensario.scangoru.data;

/**
 * One cart entry: a product with its EAN, name, unit price and how many of it are in the cart.
 * A new item counts one unit.
 */
public class ShoppingCartItem {

	private String eanCode;
	private String name;
	private double price;
	private int count = 1;

	public ShoppingCartItem(String eanCode, String name, double price) {
		this.eanCode = eanCode;
		this.name = name;
		this.price = price;
	}

	public String getEanCode() {
		return eanCode;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Unit price times count, e.g. 0.79 x 3 gives 2.37.
	 */
	public double getAmount() {
		return price * count;
	}

	@Override
	public String toString() {
		return name + " (" + eanCode + ") " + price;
	}
}
