/*
 * Holds an empty main method that does no work when run.
 */
package de.fensario.scangoru.data;

public class Snippet {

	public static void main(String[] args) {

	}

}
