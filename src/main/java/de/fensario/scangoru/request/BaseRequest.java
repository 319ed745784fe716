package de.fensario.scangoru.request;

/**
 * This is the parent class for all requests.
 *
 */
public class BaseRequest {

}
