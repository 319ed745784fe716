/*
 * Keeps the shopping cart in static lists, so every ShoppingCart instance reads and changes the
 * same shared items, and instances only supply methods. Adding an item whose EAN code is already
 * present raises that entry's count. Removing lowers the count, and the entry is dropped once its
 * count is one.
 */
package de.fensario.scangoru.data;

import android.util.Log;

import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.model.Movie;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;

public class ShoppingCart {


    public static ArrayList<ScangorouProduct> myProducts = new ArrayList<>();
    public static ArrayList<VoucherRedeemResponse> er = new ArrayList<>();
    public static int price_version = 0;
    public static ArrayList<ShoppingCartItem> myItems = new ArrayList<>();
    public static ArrayList<Movie> myMovies;

    public int getSize() {
        return (myItems != null) ? myItems.size() : 0;
    }

    /**
     * Sums getAmount over every item, so an empty cart yields 0.
     */
    public double getTotalAmount() {
        double totalAmount = 0;

        for (ShoppingCartItem currentItem : myItems) {
            totalAmount += currentItem.getAmount();
        }
        return totalAmount;
    }

    public void addItem(ShoppingCartItem newItem) {
        // The field is public and static, so it may have been set to null elsewhere, and the list
        // is recreated before use.
        if (myItems == null) {
            myItems = new ArrayList<>();
        }

        // if the item is already in the shopping cart, increase its count
        for (ShoppingCartItem currentItem : myItems) {

            if (newItem.getEanCode() == currentItem.getEanCode()) {
                currentItem.setCount(currentItem.getCount() + 1);
                if (ScanGoru.debug)
                    Log.i("scangoru", "modified product count++: " + currentItem.getCount() + " x " + newItem.toString());
                // Returns at the first match, so each EAN code keeps at most one entry as long as
                // entries only enter through addItem.
                return;
            }
        }

        // no entry found, so put it into shopping cart
        if (ScanGoru.debug) Log.i("scangoru", "product added: " + newItem.toString());
        myItems.add(newItem);
    }

    public void removeItem(ShoppingCartItem removeItem) {
        if (myItems == null || myItems.size() < 1) return;
        // if the item is in the shopping cart, decrease its count or remove it
        for (ShoppingCartItem currentItem : myItems) {

            if (removeItem.getEanCode() == currentItem.getEanCode()) {
                if (currentItem.getCount() > 1) {
                    currentItem.setCount(currentItem.getCount() - 1);
                    if (ScanGoru.debug)
                        Log.i("scangoru", "modified product count--: " + currentItem.getCount() + " x " + removeItem.toString());
                    return;

                } else {
                    // The remove inside the for-each is followed straight by a return, so the
                    // iterator never advances over the changed list.
                    myItems.remove(currentItem);
                    if (ScanGoru.debug)
                        Log.i("scangoru", "product deleted:" + removeItem.toString());
                    return;
                }
            }
        }
    }

    public void emptyCart() {
        // Assigns a fresh list instead of clearing the old one, so code still holding the old list
        // keeps its contents.
        myItems = new ArrayList<>();
    }
}
