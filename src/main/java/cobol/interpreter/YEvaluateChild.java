/*
 * Holds one WHEN branch of an EVALUATE: a list of selection objects and the sentences for that
 * branch. undVerify pairs each object with the cached subject node at the same position, builds
 * one test per pair and joins the tests with AND into evNode. undEvaluate then computes evNode, so
 * it needs undVerify to have run first.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEvaluateChild
{
	/**
	 * Either an ANY token (lhs null) or a single value, with rhs set for a THRU range. The NOT
	 * flag applies to the whole test.
	 */
	static class SelectionObject
	{
		Token any_t;
		YExpNode lhs;
		YExpNode rhs;
		boolean notOperation;

		SelectionObject (Token a_any_t)
		{
			any_t = a_any_t;
			lhs = null;
			rhs = null;
			notOperation = false;
		}
		SelectionObject (YExpNode a_lhs, YExpNode a_rhs, boolean a_notOperation)
		{
			any_t = null;
			lhs = a_lhs;
			rhs = a_rhs;
			notOperation = a_notOperation;
		}
	}

	List<SelectionObject> objects = new ArrayList<SelectionObject> ();
	YEPluralSentence plSentence;
	YExpNode evNode;

	public YEvaluateChild ()
	{
	}

	public void addSelectionObject (YExpNode a_lhs, YExpNode a_rhs, boolean a_notOperation)
	{
		objects.add (new SelectionObject (a_lhs, a_rhs, a_notOperation));
	}
	public void addAnySelectionObject (Token a_any_t)
	{
		objects.add (new SelectionObject (a_any_t));
	}
	public void setSentence (YEPluralSentence a_plSentence)
	{
		plSentence = a_plSentence;
	}
	//*********************************************************************
	// 内部処理
	//*********************************************************************
	public YExpVerifyingResult undVerify (YVariableTable a_vt, List<YExpNode_resultCache> a_parentNodes)
	{
		int _pn_size;
		YExpNode_resultCache _p_node;
		YExpNode _p_expNode;
		SelectionObject _so;
		YExpVerifyingResult _vr;

		// A branch with no objects fails, and the failure carries no token.
		if (objects.isEmpty ()) {
			return  new YExpVerifyingResult (false, null);
		}
		_so = objects.get (0);
		// The failure points at the first object, through its value's failure result or its ANY
		// token.
		_vr = _so.lhs != null ? _so.lhs.vrFail : new YExpVerifyingResult (false, _so.any_t);
		_pn_size = a_parentNodes.size ();
		// The object count must equal the subject count. For example, two subjects with three
		// objects fails here.
		if (_pn_size != objects.size ()) {
			return _vr;
		}

		YExpNode _new_expNodeP;
		_new_expNodeP = null;
		for (int i = 0; i < _pn_size; i ++) {
			_p_node = a_parentNodes.get (i);
			_so = objects.get (i);

			if (_so.lhs == null) {
				//******************************** <selection-object> is (any)
				_p_expNode = new YExpNode_opAny (_so.any_t, _p_node);
			}
			else if (_so.rhs == null) {
				//******************************** <selection-object> is only one value
				if (_p_node.getType () == YExpValueType.BOOLEAN) {
					//	<identifier> IS-CLASS <boolean>
					_p_expNode = new YExpNode_opLogicEQ (_p_node, _so.lhs);
				}
				else {
					//	<identifier> IS-CLASS <actual-value>
					_p_expNode = new YExpNode_opEQ (_p_node, _so.lhs, false);
				}
			}
			else {
				//******************************** <selection-object> is thru operation
				_p_expNode = new YExpNode_opAnd (
					new YExpNode_opLE (_so.lhs, _p_node, false),
					new YExpNode_opLE (_p_node, _so.rhs, false)
				);
			}
			// NOT wraps the complete test for this object, so a negated THRU object is true
			// outside the range.
			if (_so.notOperation) {
				_p_expNode = new YExpNode_opNot (_p_expNode);
			}
			if (_new_expNodeP == null) {
				_new_expNodeP = _p_expNode;
			}
			else {
				// Joining from left to right turns three tests into ((t0 AND t1) AND t2).
				_new_expNodeP = new YExpNode_opAnd (_new_expNodeP, _p_expNode);
			}
		}
		evNode = _new_expNodeP;

		// evNode is assigned before the combined expression is verified, so it is set even when
		// that verification fails.
		return _new_expNodeP.verifyRightValue (a_vt);
	}

	public void undEvaluate (YExpValue a_temp)
	{
		evNode.getValue (a_temp);
	}
}
