/*
 * Declares an empty class with no fields or methods, so an instance carries nothing but its type.
 */
package de.fensario.scangoru.data;

public class NetworkError {
}
