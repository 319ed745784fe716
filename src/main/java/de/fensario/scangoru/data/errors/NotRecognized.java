package de.fensario.scangoru.data.errors;

/**
 * the NotRecognized class is used when a bus event has been thrown but could not been successfully processed, because of an unknown reason
 *
 */
public class NotRecognized {
}
