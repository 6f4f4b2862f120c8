/*
 * Presents a condition name as a boolean value in expressions. verify fetches the matcher and its
 * subscript adapter, then builds a move of the matcher's first expression into that adapter.
 * getValue stores the subscripts on the adapter and lets the matcher evaluate, while setValue
 * stores the subscripts and runs the move. verify must run first, because the matcher, the
 * adapter, the move node and vtemp are assigned only there.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/*
	condition-name {(subscript)} IS {NOT} {class-name|<| LT|<=| LE|=| EQ|#| NE|>=| GE|>| GT}
*/
public class YExpDidBridge_condition implements YExpDidBridge
{
	YEDeclareCondition dec;
	YUndConditionMatcher matcher;

	YExpNode_subscriptAdapter subscriptAdapterNode;
	YExpNode vsetNode;
	YExpValue vtemp;
	YExpVerifyingResult vrSuccess;
	YExpVerifyingResult vrFail;

	public YExpDidBridge_condition (YEDeclareCondition a_dec)
	{
		dec = a_dec;
		vrSuccess = YExpVerifyingResult.SUCCESS;
		// Built once with the name token, so every failure from this bridge points at the
		// condition name.
		vrFail = new YExpVerifyingResult (false, getIdToken ());
	}
	@Override
	public Token getIdToken ()
	{
		Token _t;

		_t = dec.getLevelToken ();
		if (_t != null && _t.next != null) {
			// The name is taken as the token two past the level token. The result is null when
			// that chain is shorter.
			return _t.next.next;
		}
		return null;
	}
	@Override
	public String getIdImage ()
	{
		return dec.getName ();
	}

	@Override
	public YExpVerifyingResult verify (YVariableTable a_vt)
	{
		YExpVerifyingResult _vr;

		matcher = dec.getConditionMatcher ();
		// A missing matcher or a missing adapter fails verification with the condition's token.
		if (matcher == null) {
			return vrFail;
		}
		subscriptAdapterNode = matcher.getSubscriptAdapterNode ();
		if (subscriptAdapterNode == null) {
			return vrFail;
		}
		vsetNode = new YExpNode_opAssign_move (subscriptAdapterNode, matcher.getFirstExpression ());
		_vr = vsetNode.verifyRightValue (a_vt);
		if ( ! _vr.result) {
			return vrFail;
		}
		vtemp = new YExpValue ();
		return vrSuccess;
	}

	@Override
	public YExpValueType getType ()
	{
		return YExpValueType.BOOLEAN;
	}
	@Override
	public boolean isLeftValue ()
	{
		return true;
	}
	@Override
	public int getArrayDimension ()
	{
		// The dimension comes from the adapter, so this call requires verify to have set
		// subscriptAdapterNode.
		return subscriptAdapterNode.getAdapterDimension ();
	}
	@Override
	public boolean isPartialReferenceable ()
	{
		return false;
	}
	@Override
	public boolean isConstant ()
	{
		return false;
	}
	@Override
	public boolean isInitializable ()
	{
		return false;
	}

	@Override
	public void getValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, YExpValueType a_prefferType)
	{
		assert getArrayDimension () <= 0 || a_subscriptList != null : "配列アクセスすべきなのに、添え字指定がない";
		assert a_subscriptList == null || getArrayDimension () == a_subscriptList.length : "添え字の次元数が、間違っている";
		assert isPartialReferenceable () || a_prr == null : "部分参照不可であるのに、部分参照指定されている";

		// The subscripts are stored on the shared adapter before evaluation, so the matcher reads
		// the selected element.
		subscriptAdapterNode.setSubscriptList (a_subscriptList);
		matcher.evaluate (a_temp);
	}

	@Override
	public void setValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, boolean a_rounded)
	{
		assert getArrayDimension () <= 0 || a_subscriptList != null : "配列アクセスすべきなのに、添え字指定がない";
		assert a_subscriptList == null || getArrayDimension () == a_subscriptList.length : "添え字の次元数が、間違っている";
		assert isPartialReferenceable () || a_prr == null : "部分参照不可であるのに、部分参照指定されている";
		assert ! a_rounded : "条件変数に rounded は、指定できない。";

		subscriptAdapterNode.setSubscriptList (a_subscriptList);
		// a_temp is not read. Setting the condition always assigns the matcher's first expression,
		// and vtemp only receives the move's result.
		vsetNode.getValue (vtemp);
	}
}
