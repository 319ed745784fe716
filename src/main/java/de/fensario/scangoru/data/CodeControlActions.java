/*
 * Lists code control actions with fixed ids 0 to 5; fromId returns the constant whose id matches
 * by scanning values() in order, and UNDEFINED for any other id, for example 6.
 */
package de.fensario.scangoru.data;

public enum CodeControlActions {
	
	UNDEFINED( 0),
	CONFIRM( 1),
	DELIVER(2),
	CANCEL(3),
	CANCEL_CONFIRM(4),
	AUTHORIZE(5);
	
    private final int id;
    
	CodeControlActions(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    public static CodeControlActions fromId(int id) {
        for (int i = 0; i < CodeControlActions.values().length; i++) {
            if (CodeControlActions.values()[i].getId() == id) {
                return CodeControlActions.values()[i];
            }
        }
        return CodeControlActions.UNDEFINED;
    }
}
