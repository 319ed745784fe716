package de.fensario.scangoru.model;

/**
 * Row model of the cart list: product name as title, unit price as rating, the EAN and the count.
 */
public class Movie {

    private String title;
    private double rating;
    private int count;
    public String ean;

    public Movie() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
