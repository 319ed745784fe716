/*
 * Answers product lookups by EAN from an in-memory map that the constructor fills once with two
 * fixed items.
 */
package de.fensario.scangoru.test;

import de.fensario.scangoru.data.ShoppingCartItem;

import java.util.HashMap;

public class TestWebServer {

    HashMap<String, ShoppingCartItem> myProductList = new HashMap<>();

    public TestWebServer() {
        fillProductList();
    }

    public ShoppingCartItem getShoppingCartItem(String pEanNumber) {

        ShoppingCartItem myShoppingCartItem = null;
        // Yields null for any EAN that was not preloaded, including a null argument, since no null
        // key is stored.
        if ((myProductList != null) && (myProductList.containsKey(pEanNumber)))
            myShoppingCartItem = myProductList.get(pEanNumber);

        return myShoppingCartItem;
    }

    private void fillProductList() {
        if (myProductList!=null) {
            // Each key repeats the item's own EAN, so lookups match the item's number.
            myProductList.put("4104760429210", new ShoppingCartItem("4104760429210", "BlackForst still", 0.79));
            myProductList.put("3057640186158", new ShoppingCartItem("3057640186158", "Volvic still", 0.69));
        }
    }

}
