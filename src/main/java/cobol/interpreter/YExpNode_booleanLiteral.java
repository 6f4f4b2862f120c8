/*
 * Constant node for a TRUE or FALSE literal. Both constructors parse the image case-insensitively
 * into a boolean and keep an upper-cased copy for source output. The node reports BOOLEAN and
 * returns that boolean.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * TRUE / FALSE リテラルをリーフとする、定数ノード。
 */
public class YExpNode_booleanLiteral extends YExpNode_abstractConstant
{
	/**
	 * 値の文字列表現。
	 *
	 * 大文字に変換したリテラルを保持しておく。
	 */
	String valueImage;

	/** 値。 */
	boolean value;

	/**
	 * コンストラクタ。
	 *
	 * @param token 定数値トークン。
	 */
	public YExpNode_booleanLiteral( Token token ) throws IllegalArgumentException
	{
		super( token );

		// Stored upper-cased, so a token written "true" prints back as TRUE.
		valueImage = token.image.toUpperCase();

		value = parseTokenImage( token.image );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param image リテラルの文字列表現。大文字/小文字は区別しない。
	 */
	public YExpNode_booleanLiteral( String image ) throws IllegalArgumentException
	{
		super( null );

		valueImage = image.toUpperCase();

		value = parseTokenImage( image );
	}

	/**
	 * リテラルの文字列表現を解析する。
	 *
	 * @param image リテラルの文字列表現。
	 * @return リテラル値
	 * @throws IllegalArgumentException リテラルが検出されなかった。
	 */
	public static boolean parseTokenImage( String image ) throws IllegalArgumentException
	{
		String value = image.toUpperCase();

		if ( value.equals( "TRUE" ) )
		{
			return true;
		}
		else if ( value.equals( "FALSE" ) )
		{
			return false;
		}
		else
		{
			// Any other text, such as "YES", throws with the original image in the message.
			throw new IllegalArgumentException( "tokenImage = " + image );
		}
	}

	@Override
	public YExpValueType getType( )
	{
		return YExpValueType.BOOLEAN;
	}

	@Override
	public void getConstantValue( YExpValue value )
	{
		// Sets the parsed boolean, not the image.
		value.setValue( this.value );
	}

	@Override
	protected void nodeSource( StringBuilder builder )
	{
		builder.append( valueImage );
	}
}
