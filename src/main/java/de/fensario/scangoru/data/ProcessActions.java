/*
 * Gives each processing action an int code. fromId scans values() in declaration order and returns
 * UNDEFINED when no constant has the code, e.g. fromId(42).
 */
package de.fensario.scangoru.data;

public enum ProcessActions {
	
	UNDEFINED 		(0),
	SINGLE_ITEM		(1),
	ALL_ITEMS		(2),
	CREATE			(3),
	DELETE			(4),
	UPDATE			(5),
	CREATE_ITEM_DATA(6),
	CLIENT_ADMINS(7)
	;
	
	private final int	id;
	
	ProcessActions(int id) {

		this.id = id;
	}	
	
	public int getId() {
	
		return id;
	}
	
	public static ProcessActions fromId(int id) {
		
		for (int i = 0; i < ProcessActions.values().length; ++i)
		
			if (ProcessActions.values()[i].getId() == id)
				
				return (ProcessActions.values()[i]);
		
		return (ProcessActions.UNDEFINED);
	}
}
