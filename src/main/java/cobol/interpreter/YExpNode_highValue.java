/*
 * Constant node for HIGH-VALUE or HIGH-VALUES. The image is checked case-insensitively, and its
 * upper-cased spelling is kept for source output. The value itself comes from setHighValue, and
 * the type is HIGH_VALUE.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * HIGH-VALUE / HIGH-VALUES リテラルをリーフとする、定数ノード。
 */
public class YExpNode_highValue extends YExpNode_abstractConstant
{
	/**
	 * 値の文字列表現。
	 *
	 * 大文字に変換したリテラルを保持しておく。
	 */
	String valueImage;

	/**
	 * コンストラクタ。
	 *
	 * @param token 定数値トークン。HIGH-VALUE。
	 */
	public YExpNode_highValue( Token token ) throws IllegalArgumentException
	{
		super( token );

		valueImage = parseTokenImage( token.image );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param image リテラルの文字列表現。大文字/小文字は区別しない。
	 */
	public YExpNode_highValue( String image ) throws IllegalArgumentException
	{
		super( null );

		valueImage = parseTokenImage( image );
	}

	/**
	 * リテラルの文字列表現を解析する。
	 *
	 * @param image リテラルの文字列表現。
	 * @return 大文字に変換したリテラル。
	 * @throws IllegalArgumentException リテラルが検出されなかった。
	 */
	public static String parseTokenImage( String image ) throws IllegalArgumentException
	{
		String value = image.toUpperCase();

		if ( value.equals( "HIGH-VALUE" ) ) return value;
		// Both spellings give the same value; only the printed image differs, e.g. "high-values"
		// prints as HIGH-VALUES.
		if ( value.equals( "HIGH-VALUES" ) ) return value;

		// Any other image, including "HIGH VALUE" without the hyphen, is rejected.
		throw new IllegalArgumentException( "tokenImage = " + image );
	}

	@Override
	public YExpValueType getType( )
	{
		return YExpValueType.HIGH_VALUE;
	}

	@Override
	public void getConstantValue( YExpValue value )
	{
		value.setHighValue();
	}

	@Override
	protected void nodeSource( StringBuilder builder )
	{
		builder.append( valueImage );
	}
}
