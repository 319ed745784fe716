package de.fensario.scangoru.data;

public enum AudioEventTypes {
	
	UNDEFINED(0),
	Q_COLLECT(1),
	Q_CONTENT(2);
	
    private final int id;
    
	AudioEventTypes(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    /**
     * Unknown ids map to UNDEFINED rather than throwing, so callers must check for it.
     */
    public static AudioEventTypes fromId(int id) {
        for (int i = 0; i < AudioEventTypes.values().length; i++) {
            if (AudioEventTypes.values()[i].getId() == id) {
                return AudioEventTypes.values()[i];
            }
        }
        return AudioEventTypes.UNDEFINED;
    }
}
