/*
 * Serializable form field with an English name (FFNE, getFormFieldName), a German name (FFNG,
 * getFormFieldNameDE) and an int id, defaulting to "" and 0. EventConfig holds these in a list, so
 * they must stay Serializable for EventConfig to serialize.
 */
package de.fensario.scangoru.data;

import java.io.Serializable;

public class FormField implements Serializable {

	private static final long serialVersionUID = 8874261222821124867L;
	
	private String FFNE = "";
	private String FFNG = "";
	private	int FFId = 0;
	
	public String getFormFieldName() {
		
		return FFNE;
	}
	
	public void setFormFieldName(String fFNE) {
		
		FFNE = fFNE;
	}
	
	public String getFormFieldNameDE() {
		
		return FFNG;
	}
	
	public void setFormFieldNameDE(String fFNG) {
		
		FFNG = fFNG;
	}
	
	public int getFormFieldId() {
		
		return FFId;
	}
	
	public void setFormFieldId(int fFId) {
		
		FFId = fFId;
	}
}
