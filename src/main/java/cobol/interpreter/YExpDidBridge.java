/*
 * Contract between expression nodes and declared items: type and capability queries, verification,
 * and reads and writes that take a subscript list, a partial-reference range and a rounding flag.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public interface YExpDidBridge
{
	// for syntax error
	Token getIdToken ();
	String getIdImage ();

	YExpVerifyingResult verify (YVariableTable a_vt);

	YExpValueType getType ();
	boolean isLeftValue ();
	int getArrayDimension ();
	boolean isPartialReferenceable ();	// 部分参照が可能か
	boolean isConstant ();
	boolean isInitializable ();

	void getValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, YExpValueType a_prefferType);

	void setValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, boolean a_rounded);
}
