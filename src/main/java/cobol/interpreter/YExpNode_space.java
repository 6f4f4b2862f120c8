/*
 * Represents the figurative constant SPACE or SPACES as a constant expression node of type SPACE.
 * Both constructors check the keyword through parseTokenImage and keep its upper-cased form, which
 * nodeSource writes back as the node's source text.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YExpNode_space extends YExpNode_abstractConstant {
	
	//----------------------------------------------------------------
	
	String valueImage;
	
	//----------------------------------------------------------------
	
	public static String parseTokenImage(String tokenImage) throws IllegalArgumentException {
		
		// Matching ignores case and returns the upper-cased image, so spaces gives SPACES; any
		// other word throws IllegalArgumentException.
		String src = tokenImage.toUpperCase();
		if (src.equals("SPACE")) {
			return src;
		} else if (src.equals("SPACES")) {
			return src;
		} else {
			throw new IllegalArgumentException("tokenImage = " + tokenImage);
		}
		
	}
	
	public YExpNode_space(Token token) throws IllegalArgumentException {
		super(token);
		
		String imageStr = token.image;
		
		valueImage = parseTokenImage(imageStr);
		
		return;
	}
	
	public YExpNode_space(String _valueImage) throws IllegalArgumentException {
		// Builds the node without a token, from the keyword text alone.
		super(null);
		
		valueImage = parseTokenImage(_valueImage);
		
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	public YExpValueType getType() {
		return YExpValueType.SPACE;
	}
	
	@Override
	public void getConstantValue(YExpValue v) {
		v.setSpaceValue();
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
