/*
 * Lists event types with ids 0 to 2; fromId returns the matching constant from a scan of values(),
 * or UNDEFINED when the id matches none, such as 3.
 */
package de.fensario.scangoru.data;

public enum EventTypes {
	
	UNDEFINED(0),
	Q_COLLECT(1),
	Q_CONTENT(2);
	
    private final int id;
    
	EventTypes(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    public static EventTypes fromId(int id) {
        for (int i = 0; i < EventTypes.values().length; i++) {
            if (EventTypes.values()[i].getId() == id) {
                return EventTypes.values()[i];
            }
        }
        return EventTypes.UNDEFINED;
    }
}
