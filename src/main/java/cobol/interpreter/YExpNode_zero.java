/*
 * Represents the figurative constant ZERO or ZEROS as a constant expression node of type ZERO.
 * Both constructors check the keyword through parseTokenImage and keep its upper-cased form, which
 * nodeSource writes back as the node's source text.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YExpNode_zero extends YExpNode_abstractConstant {
	
	//----------------------------------------------------------------
	
	String valueImage;
	
	//----------------------------------------------------------------
	
	public static String parseTokenImage(String tokenImage) throws IllegalArgumentException {
		
		// Matching ignores case and returns the upper-cased image, so zeros gives ZEROS; any other
		// word throws IllegalArgumentException.
		String src = tokenImage.toUpperCase();
		if (src.equals("ZERO")) {
			return src;
		} else if (src.equals("ZEROS")) {
			return src;
		} else {
			throw new IllegalArgumentException("tokenImage = " + tokenImage);
		}
		
	}
	
	public YExpNode_zero(Token token) throws IllegalArgumentException {
		super(token);
		
		String imageStr = token.image;
		
		valueImage = parseTokenImage(imageStr);
		
		return;
	}
	
	public YExpNode_zero(String _valueImage) throws IllegalArgumentException {
		// Builds the node without a token, from the keyword text alone.
		super(null);
		
		valueImage = parseTokenImage(_valueImage);
		
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	public YExpValueType getType() {
		return YExpValueType.ZERO;
	}
	
	@Override
	public void getConstantValue(YExpValue v) {
		v.setZeroValue();
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	protected void nodeSource(StringBuilder sb) {
		sb.append(valueImage);
		return;
	}
	
	//----------------------------------------------------------------
	
}
