/*
 * Represents a quoted string literal as a constant node of type STRING. parseTokenImage turns a
 * quoted token image into raw text, and nodeSource turns raw text back into a quoted image, so the
 * two undo each other.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YExpNode_stringLiteral extends YExpNode_abstractConstant {
	
	//----------------------------------------------------------------
	
	String value;
	
	//----------------------------------------------------------------
	
	private YExpNode_stringLiteral() {
		super(null);
	}
	
	/**
	 * Stores the text as given, with no quote stripping or unescaping, unlike the String
	 * constructor, which expects a quoted image.
	 */
	public static YExpNode_stringLiteral createByRawValue(String _value) {
		YExpNode_stringLiteral node = new YExpNode_stringLiteral();
		node.value = _value;
		return node;
	}
	
	public static String parseTokenImage(String tokenImage) throws IllegalArgumentException {
		
		int tilen = tokenImage.length();
		// The image must be at least two characters long and start and end with a double quote;
		// otherwise IllegalArgumentException is thrown.
		if (! (tilen >= 2 && tokenImage.charAt(0) == '"' && tokenImage.charAt(tilen - 1) == '"')) {
			throw new IllegalArgumentException("tokenImage = " + tokenImage);
		}
		
		String src = tokenImage.substring(1, tilen - 1);
		// A doubled quote stands for one quote inside the literal: the image "AB""C" yields AB"C.
		src = src.replace("\"\"", "\"");
		return src;
	}
	
	public YExpNode_stringLiteral(Token token) throws IllegalArgumentException {
		super(token);
		
		String imageStr = token.image;
		
		value = parseTokenImage(imageStr);
		
		return;
	}
	
	public YExpNode_stringLiteral(String tokenImage) {
		super(null);
		
		value = parseTokenImage(tokenImage);
		
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	public YExpValueType getType() {
		return YExpValueType.STRING;
	}
	
	@Override
	public void getConstantValue(YExpValue v) {
		v.setValue(value);
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	protected void nodeSource(StringBuilder sb) {
		sb.append("\"").append(value.replace("\"", "\"\"")).append("\"");
		return;
	}
	
	//----------------------------------------------------------------
	
}
