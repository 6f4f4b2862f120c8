/*
 * Models a WRITE statement: the record identifier, an optional FROM source, an optional AFTER
 * expression for sequential files, and the invalid-key and not-invalid-key sentence lists for
 * indexed files. undVerify checks these parts against the variable table and resolves the record's
 * FD, which getDfd returns afterwards. The evaluate methods use nodes that undVerify builds, so
 * verification must run before evaluation.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YEWrite extends YESentence
{
	YExpNode ddRec;
	YExpNode from;
	YExpNode after;
	YEPluralSentence inv;
	YEPluralSentence ninv;

	/**
	 * Set by undVerify. It is null before that call, and undVerify fails when the record does not
	 * resolve to an FD.
	 */
	YEDeclareFD dfd;
	/**
	 * Move node from the FROM source into the record. It is built only when FROM is present.
	 */
	YExpNode evFromNode;

	public YEWrite (int kind, YExpNode a_ddRec)
	{
		super (kind);
		ddRec = a_ddRec;
		from = null;
		after = null;
		ninv = null;
		inv = null;
	}

	public void setFrom (YExpNode a_from)
	{
		from = a_from;
	}

	public void setSequential (YExpNode a_after)
	{
		after = a_after;
	}

	public void setIndexed (YEPluralSentence a_inv, YEPluralSentence a_ninv)
	{
		inv = a_inv;
		ninv = a_ninv;
	}

	public YExpNode getDdRecord ()
	{
		return ddRec;
	}
	public YEDeclareFD getDfd ()
	{
		return dfd;
	}
	public boolean hasFrom ()
	{
		return from != null;
	}
	public boolean hasAfter ()
	{
		return after != null;
	}
	public YEPluralSentence getInvalidSentence ()
	{
		return inv;
	}
	public YEPluralSentence getNInvalidSentence ()
	{
		return ninv;
	}

	public YExpVerifyingResult undVerify (YVariableTable a_vt)
	{
		YExpVerifyingResult _vr;

		_vr = ddRec.verifyVariable (a_vt, false, false);
		if ( ! _vr.result) {
			return _vr;
		}
		//	FD の取得
		dfd = YExpDidBridgeFactory.getDfdFromDdRecord (ddRec);
		if (dfd == null) {
			return ddRec.vrFail;
		}
		if (hasFrom ()) {
			// Verifying the source as a move into the record checks that FROM can be assigned to
			// it.
			evFromNode = new YExpNode_opAssign_move (ddRec, from);
			_vr = evFromNode.verifyRightValue (a_vt);
			if ( ! _vr.result) {
				return _vr;
			}
		}
		if (hasAfter ()) {
			_vr = after.verifyRightValue (a_vt);
			if ( ! _vr.result) {
				return _vr;
			}
			// After it verifies, the AFTER value must be numeric or a subscript. Any other type
			// fails with the AFTER expression's own failure result.
			switch (after.getType ()) {
			case NUMERIC:
			case SUBSCRIPT:
				//	OK
				break;
			default:
				//	文法エラー
				return after.vrFail;
			}
		}

		return YExpVerifyingResult.SUCCESS;
	}

	public void undEvaluate_from (YExpValue a_temp)
	{
		assert hasFrom ();

		// Runs the move that undVerify built, copying the FROM value into the record. a_temp
		// serves as the work value.
		evFromNode.getValue (a_temp);
	}
	public void undEvaluate_after (YExpValue a_temp)
	{
		assert hasAfter ();
		after.getValue (a_temp);
	}
}
