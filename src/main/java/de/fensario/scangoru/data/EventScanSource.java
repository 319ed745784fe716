/*
 * Maps each scan source to an int code. fromId returns the first constant with that code, or
 * UNDEFINED for any other code such as 5.
 */
package de.fensario.scangoru.data;

public enum EventScanSource {
	
	UNDEFINED 	(0),
	QRCODE		(1),
	SOUND		(2);
	
	private final int	id;
	
	EventScanSource(int id) {

		this.id = id;
	}	
	
	public int getId() {
	
		return id;
	}
	
	public static EventScanSource fromId(int id) {
		
		for (int i = 0; i < EventScanSource.values().length; ++i)
		
			if (EventScanSource.values()[i].getId() == id)
				
				return (EventScanSource.values()[i]);
		
		return (EventScanSource.UNDEFINED);
	}
}
