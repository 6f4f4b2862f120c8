/*
 * Holds a begin value and an optional length; the one-argument constructor sets hasLength false
 * and length -1.
 */
package cobol.interpreter;

public final class YExpPrr {
	
	//================================================================
	
	public final int begin;
	public final int length;
	public final boolean hasLength;
	
	//----------------
	
	public YExpPrr(int kind) {
		begin = kind;
		length = -1;
		hasLength = false;
	}
	
	public YExpPrr(int kind, int _length) {
		begin = kind;
		length = _length;
		hasLength = true;
	}
	
	//================================================================
	
}
