/*
 * Int codes for ProductImage's image type; ProductImage starts with UNDEFINED. The fields are not
 * final, so they can be reassigned at run time.
 */
package de.fensario.scangoru.data;

public class ImageTypes {
	
	public static int UNDEFINED = 0;
	public static int THUMBNAIL = 1;
	public static int BIGIMAGE = 2;
}
