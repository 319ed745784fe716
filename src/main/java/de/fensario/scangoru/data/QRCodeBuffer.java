/*
 * Holds four int values (EI, CI, TT, SId) with plain accessors. The constructor sets them to zero,
 * which matches Java's default. The fields are package-private, so code in this package can read
 * or change them without the accessors.
 */
package de.fensario.scangoru.data;

public class QRCodeBuffer {
	
	int EI;
	int CI;
	int TT;
	int SId;
	
	public QRCodeBuffer() {
		EI = 0;
		CI = 0;
		TT = 0;
		SId = 0;
	}

	public int getEI() {
		return EI;
	}

	public void setEI(int eI) {
		EI = eI;
	}

	public int getCI() {
		return CI;
	}

	public void setCI(int cI) {
		CI = cI;
	}

	public int getTT() {
		return TT;
	}

	public void setTT(int tT) {
		TT = tT;
	}

	public int getSId() {
		return SId;
	}

	public void setSId(int sTId) {
		SId = sTId;
	}
}
