/*
 * Declares an empty public class with no fields or methods.
 */
package de.fensario.scangoru.request;

public class Snippet {

}
