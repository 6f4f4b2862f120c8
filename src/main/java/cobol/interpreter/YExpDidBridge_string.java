/*
 * Adapts a string declaration to the bridge interface. The parent resolves subscripts to an
 * address and handles raw and partial-reference access, and this class stores and returns whole
 * values as strings through dec.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

/**
 * 文字列定義域用の ID ／記述子ブリッジ。
 */
public class YExpDidBridge_string extends YExpDidBridge_variable
{
	// superDec とは別に、派生クラス型で保管しておく。
	YEDeclareString dec;
	int baseSize;

	/**
	 * コンストラクタ。
	 *
	 * @param dec 文字列定義記述子
	 *
	 */
	public YExpDidBridge_string( YEDeclareString dec )
	{
		super( dec );

		this.dec = dec;

		// Read once here, so ZERO, LOW_VALUE, HIGH_VALUE and SPACE each become a string sized by
		// the item's base size.
		baseSize = dec.getBaseSize();
	}

	@Override
	public YExpValueType getType( )
	{
		return YExpValueType.STRING;
	}

	@Override
	protected void subGetValue( int address, YExpValue value )
	{
		value.setValue( dec.getStringValue( address ) );
	}

	@Override
	protected void subSetValue( int address, YExpValue value, boolean rounded )
	{
		assert( rounded == false ) : "rounded を指定できない項目";

		switch( value.getType() )
		{
			case INIT_VALUE:
				dec.initializeValue( address );
				break;

			case NUMERIC:
			case NUMERIC_EDIT:
			case STRING:
			case SUBSCRIPT :
				// Numeric, edited and subscript values are all stored through their stringValue
				// form.
				dec.setValue( address, value.stringValue() );
				break;

			case ZERO:
				dec.setValue( address, YExpValue.calcZeroString( baseSize ) );
				break;

			case LOW_VALUE:
				dec.setValue( address, YExpValue.calcLowValueString( baseSize ) );
				break;

			case HIGH_VALUE:
				dec.setValue( address, YExpValue.calcHighValueString( baseSize ) );
				break;

			case SPACE:
				dec.setValue( address, YExpValue.calcSpaceString( baseSize ) );
				break;

			default:
				throw new YInterpretException(
					YCobolResource.rmsg("msg.unexpected_type") + " : " +
					value.getType() );
		}
	}
}
