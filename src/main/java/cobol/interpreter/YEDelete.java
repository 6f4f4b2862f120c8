/*
 * Holds a delete statement for a file: undVerify checks the identifier as a right value and
 * resolves its file description, which getDfd returns afterwards; setIndexed stores the inv and
 * ninv sentence groups, both null until it is called.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YEDelete extends YESentence {
	YExpNode ddId;
	YEPluralSentence inv, ninv; // 無効
	YEDeclareFD dfd;
	
	public YEDelete(int kind, YExpNode ddId){
		super(kind);
		this.ddId = ddId;
		this.ninv = null;
		this.inv = null;
	}

	public void setIndexed(YEPluralSentence inv, YEPluralSentence ninv){
		this.inv = inv;
		this.ninv = ninv;
	}
	
	public YEDeclareFD getDfd(){ return dfd; }

	public YEPluralSentence getInvalidSentence(){ return inv; }
	public YEPluralSentence getNInvalidSentence(){ return ninv; }

	public YExpVerifyingResult undVerify(YVariableTable vt){
		YExpVerifyingResult vResult = ddId.verifyRightValue(vt);
		if(vResult.result == false) return vResult;
		
		dfd = YExpDidBridgeFactory.getDfdFromDdId(ddId);
		// An identifier that verifies but names no file description fails with the node's own
		// failure result.
		if(dfd == null)
			return ddId.vrFail;
		return YExpVerifyingResult.SUCCESS;
	}
}
