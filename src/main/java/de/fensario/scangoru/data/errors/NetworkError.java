package de.fensario.scangoru.data.errors;

/**
 * this class is used for failed server requests
 *
 */
public class NetworkError {
}
