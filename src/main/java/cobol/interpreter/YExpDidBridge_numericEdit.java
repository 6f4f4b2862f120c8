/*
 * Bridges a numeric-edited item. A read gives the item's string form, tagged NUMERIC_EDIT. A write
 * still passes a number to the declaration, together with the rounding flag.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.math.BigDecimal;

public class YExpDidBridge_numericEdit
	extends YExpDidBridge_variable
{
	YEDeclareEdit dec;

	public YExpDidBridge_numericEdit (YEDeclareEdit a_dec)
	{
		super (a_dec);
		dec = a_dec;
	}
	@Override
	public YExpValueType getType ()
	{
		return YExpValueType.NUMERIC_EDIT;
	}

	@Override
	protected void subGetValue (int a_occIndex, YExpValue a_temp)
	{
		// Reading yields the item's string form, not a number.
		a_temp.setNumericEditValue (dec.getStringValue (a_occIndex));
	}

	@Override
	protected void subSetValue (int a_occIndex, YExpValue a_temp, boolean a_rounded)
	{
		// Uses the same conversion table as the numeric bridge. Any kind it does not list throws.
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
