/*
 * Maps content kinds to int codes. fromId scans values() and returns UNDEFINED for any unknown
 * code, e.g. fromId(7) gives UNDEFINED.
 */
package de.fensario.scangoru.data;

public enum EventContentTypes {
	
	UNDEFINED 	(0),
	TEXT 		(1),
	URL			(2),
	VIDEO		(3)
	;
	
	private final int	id;
	
	EventContentTypes(int id) {
	
		this.id = id;
	}	
	
	public int getId() {
	
		return id;
	}
	
	public static EventContentTypes fromId(int id) {
		
		for (int i = 0; i < EventContentTypes.values().length; ++i)
		
			if (EventContentTypes.values()[i].getId() == id)
				
				return (EventContentTypes.values()[i]);
		
		return (EventContentTypes.UNDEFINED);
	}
}
