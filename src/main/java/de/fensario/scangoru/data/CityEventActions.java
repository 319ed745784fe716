/*
 * Lists four event actions with ids 0 to 3 and converts an id back to its constant, with UNDEFINED
 * for unknown ids.
 */
package de.fensario.scangoru.data;

public enum CityEventActions {
	
	UNDEFINED( 0),
	EVENT_INFO( 1),
	REGISTER(2),
	CANCEL(3);
	
    private final int id;
    
	CityEventActions(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    public static CityEventActions fromId(int id) {
        for (int i = 0; i < CityEventActions.values().length; i++) {
            if (CityEventActions.values()[i].getId() == id) {
                return CityEventActions.values()[i];
            }
        }
        return CityEventActions.UNDEFINED;
    }
    
    /**
     * Returns values().length - 1, here 3, which equals the highest id only because ids run 0..n-1
     * in declaration order.
     */
    public static int getMaxEventActionValue() {
        return CityEventActions.values().length-1;    	
    }

}
