/*
 * Adapts a record declaration to the bridge interface as a string-typed item. The parent resolves
 * subscripts to an address and handles raw and partial-reference access. This class reads and
 * writes the whole item as a string through dec.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

/**
 * レコード定義域用の ID ／記述子ブリッジ。
 */
public class YExpDidBridge_record extends YExpDidBridge_variable
{
	// superDec とは別に、派生クラス型で保管しておく。
	YEDeclareRecord dec;
	int baseSize;

	/**
	 * コンストラクタ。
	 *
	 * @param dec レコード定義記述子
	 *
	 */
	public YExpDidBridge_record( YEDeclareRecord dec )
	{
		super( dec );

		this.dec = dec;

		// Read once here; each figurative constant below is expanded to a string of this size
		// before it is stored.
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

			// Any type without a case here, such as BOOLEAN, ends up in this branch. RAWRES never
			// arrives, because the parent's setValue stores it directly.
			default:
				throw new YInterpretException(
					YCobolResource.rmsg("msg.unexpected_type") + " : " +
					value.getType() );
		}
	}
}
