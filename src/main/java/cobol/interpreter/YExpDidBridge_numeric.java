/*
 * Bridges a numeric item. A read returns the item's numeric value for one occurrence. A write
 * converts the incoming kind of value to a number, then stores it through the declaration together
 * with the rounding flag.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.math.BigDecimal;

public class YExpDidBridge_numeric
	extends YExpDidBridge_variable
{
	YEDeclareNumeric dec;

	public YExpDidBridge_numeric (YEDeclareNumeric a_dec)
	{
		super (a_dec);
		dec = a_dec;
	}
	@Override
	public YExpValueType getType ()
	{
		return YExpValueType.NUMERIC;
	}

	@Override
	protected void subGetValue (int a_occIndex, YExpValue a_temp)
	{
		a_temp.setValue (dec.getValue (a_occIndex));
	}

	@Override
	protected void subSetValue (int a_occIndex, YExpValue a_temp, boolean a_rounded)
	{
		// Ordinary kinds, ZERO and LOW_VALUE convert through numericValue_noe. HIGH_VALUE uses the
		// value calcHighValue derives from the item's size and decimal point, SPACE stores zero,
		// and INIT_VALUE calls initializeValue. Any other kind throws.
		switch (a_temp.getType ()) {
		case NUMERIC:
		case STRING:
		case NUMERIC_EDIT:
		case SUBSCRIPT:
		case ZERO:
		case LOW_VALUE:
			dec.setValue (a_occIndex, a_temp.numericValue_noe (), a_rounded);
			break;
		case HIGH_VALUE:
			dec.setValue (a_occIndex, YExpValue.calcHighValue (dec.getBaseSize (), dec.point), a_rounded);
			break;
		case SPACE:
			dec.setValue (a_occIndex, BigDecimal.ZERO, a_rounded);
			break;
		case INIT_VALUE:
			dec.initializeValue (a_occIndex);
			break;
		default:
			throw new YInterpretException (YCobolResource.rmsg ("msg.unexpected_type") + " : " + a_temp.getType ());
		}
	}
}
