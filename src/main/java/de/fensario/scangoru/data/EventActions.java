/*
 * Maps each event action to a stable int code. fromId looks a code up by scanning values() in
 * declaration order and returns UNDEFINED when nothing matches, e.g. fromId(9) gives UNDEFINED.
 */
package de.fensario.scangoru.data;

public enum EventActions {
	
	UNDEFINED 				(0),
	EVENT_INFO				(1),
	REGISTER				(2),
	CANCEL					(3),
	SCANNED_CODES			(4),
	CLOSE_SINGLE_CODE		(5),
	CLOSE_ALL_CODES			(6),
	CLOSE_MULTIPLE_CODES	(7)
	;
	
	private final int	id;
	
	EventActions(int id) {

		this.id = id;
	}	
	
	public int getId() {
	
		return id;
	}
	
	public static EventActions fromId(int id) {
		
		// values() is called on each pass and copies the array each time. Ids must stay unique,
		// because the first match wins.
		for (int i = 0; i < EventActions.values().length; ++i)
		
			if (EventActions.values()[i].getId() == id)
				
				return (EventActions.values()[i]);
		
		return (EventActions.UNDEFINED);
	}
}
