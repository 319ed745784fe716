/*
 * Lists code kinds (QR code, EAN, undefined) with ids 0 to 2; fromId scans values() and falls back
 * to UNDEFINED for an unknown id.
 */
package de.fensario.scangoru.data;

public enum CodeTypes {
	
	UNDEFINED(0),
	QRCODE(1),
	EAN(2);
	
    private final int id;
    
	CodeTypes(int id) { 
		this.id = id; 
	}
	
    public int getId() { 
    	return this.id; 
    }
    
    public static CodeTypes fromId(int id) { 
        for (int i = 0; i < CodeTypes.values().length; i++) {
            if (CodeTypes.values()[i].getId() == id) {
                return CodeTypes.values()[i]; 
            }
        }
        return CodeTypes.UNDEFINED;
    }
}
