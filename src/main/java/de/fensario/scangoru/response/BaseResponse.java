package de.fensario.scangoru.response;

/**
 * This is the parent class for all responses.
 * 
 */

public class BaseResponse {

}
