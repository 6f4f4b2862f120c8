/*
 * String leaf whose text is supplied at run time through setDynamicValue. It always verifies and
 * is neither left value, array nor constant. It renders as the token image, or as a fixed
 * placeholder when there is no token.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 動的文字列をリーフとするノード。
 *
 * 値は setDynamicValue() で外部から設定する。
 */
public class YExpNode_dynamicString extends YExpNode
{
	/**
	 * ソース表現用の文字列。
	 *
	 * トークンが無い場合は "<DYNAMIC_STRING>"。
	 */
	String operatorImage;

	/**
	 * 設定済みの文字列。
	 *
	 * 未設定時は null。
	 */
	String value;

	/**
	 * コンストラクタ。
	 */
	public YExpNode_dynamicString( )
	{
		this( null );
	}

	/**
	 * コンストラクタ。
	 *
	 * @param token 定数値トークン。無い場合は null。
	 */
	public YExpNode_dynamicString( Token token )
	{
		super( token );

		operatorImage = ( token == null ) ? "<DYNAMIC_STRING>" : token.image;

		// Stays null until setDynamicValue is called, so getValue should not run before that.
		value = null;
	}

	/**
	 * 値をセットする。
	 *
	 * @param value 設定する文字列。
	 */
	public void setDynamicValue( String value )
	{
		this.value = value;
	}

	@Override
	public YExpVerifyingResult verify( YVariableTable table )
	{
		return vrSuccess;
	}

	@Override
	public YExpValueType getType( )
	{
		return YExpValueType.STRING;
	}

	@Override
	public boolean isLeftValue( )
	{
		return false;
	}

	@Override
	public int getArrayDimension( )
	{
		return 0;
	}

	@Override
	public boolean isPartialReferenceable( )
	{
		return false;
	}

	@Override
	public boolean isConstant( )
	{
		// Not constant even though it is a leaf, because setDynamicValue can change the value
		// between evaluations.
		return false;
	}

	@Override
	public void getValue( YExpValue value )
	{
		if ( this.value == null )
		{
			// Reading before a value is set fails here when assertions are enabled; otherwise the
			// result is an empty string.
			assert( false ) : "value == null";

			value.setValue( "" );
		}
		else
		{
			value.setValue( this.value );
		}
	}

	@Override
	protected void nodeSource( StringBuilder builder )
	{
		builder.append( operatorImage );
	}
}
