/*
 * Lists event types with integer ids 0 to 2 and converts an id back to its constant through a
 * linear scan over values(), one pass over the three constants per lookup.
 */
package de.fensario.scangoru.data;

public enum CityEventTypes {
	
	UNDEFINED(0),
	Q_VOTING(1),
	Q_COLLECT(2);
	
    private final int id;
    
	CityEventTypes(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    /**
     * Unrecognized ids return UNDEFINED; Q_COLLECT is 2 here but 1 in EventTypes.
     */
    public static CityEventTypes fromId(int id) {
        for (int i = 0; i < CityEventTypes.values().length; i++) {
            if (CityEventTypes.values()[i].getId() == id) {
                return CityEventTypes.values()[i];
            }
        }
        return CityEventTypes.UNDEFINED;
    }
}
