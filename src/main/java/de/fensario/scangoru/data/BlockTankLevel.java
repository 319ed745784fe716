/*
 * Wraps a single mutable int block level set through the constructor.
 */
package de.fensario.scangoru.data;

public class BlockTankLevel {
	
	public int blockLevel = 0;
	
	public BlockTankLevel(int bl){
		this.blockLevel = bl;
	}
	
}
