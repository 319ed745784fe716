/*
 * Lists actions with fixed integer ids 0 to 7 and converts an id back to its constant.
 */
package de.fensario.scangoru.data;

public enum AudioGazEventActions {
	
	UNDEFINED( 0),
	EVENT_INFO( 1),
	REGISTER(2),
	CANCEL(3),
	SCANNED_CODES(4),
	CLOSE_SINGLE_CODE(5),
	CLOSE_ALL_CODES(6),
	CLOSE_MULTIPLE_CODES(7);
	
    private final int id;
    
	AudioGazEventActions(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    /**
     * Linear scan over values(); an id outside 0..7, such as -1 or 8, yields UNDEFINED.
     */
    public static AudioGazEventActions fromId(int id) {
        for (int i = 0; i < AudioGazEventActions.values().length; i++) {
            if (AudioGazEventActions.values()[i].getId() == id) {
                return AudioGazEventActions.values()[i];
            }
        }
        return AudioGazEventActions.UNDEFINED;
    }
}
