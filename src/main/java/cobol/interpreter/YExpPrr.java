package cobol.interpreter;

public final class YExpPrr {
	
	//================================================================
	
	public final int begin;
	/**
	 * Meaningful only when hasLength is true. The one-argument constructor sets it to -1.
	 */
	public final int length;
	public final boolean hasLength;
	
	//----------------
	
	public YExpPrr(int _begin) {
		begin = _begin;
		length = -1;
		hasLength = false;
	}
	
	public YExpPrr(int _begin, int _length) {
		begin = _begin;
		length = _length;
		hasLength = true;
	}
	
	//================================================================
	
}
