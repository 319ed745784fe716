/*
 * Declares TaskHelper as an empty class with no members.
 */
package de.fensario.scangoru.helper;

public class TaskHelper {

}
