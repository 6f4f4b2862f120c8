/*
 * Conditional statement node: undVerify requires the condition to verify and to have boolean type,
 * and undEvaluate_condition writes its value into retValue so the caller can choose the then or
 * else sentence group.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YEIf extends YESentence {
	YExpNode condition;
	YEPluralSentence tplSentence;
	YEPluralSentence eplSentence;

	public YEIf(int kind, YExpNode condition,
			YEPluralSentence tplSentence, YEPluralSentence eplSentence){
		super(kind);
		this.condition = condition;
		this.tplSentence = tplSentence;
		this.eplSentence = eplSentence;
	}

	public YExpVerifyingResult undVerify(YVariableTable vt){
		YExpVerifyingResult vResult = condition.verifyRightValue(vt);
		if(vResult.result == false) return vResult;
		
		// A condition that verifies but is not boolean fails with the condition's own failure
		// result.
		if(condition.getType() != YExpValueType.BOOLEAN)
			return condition.vrFail;
		return vResult;
	}

	public YEPluralSentence getTPLSentence(){
		return tplSentence;
	}
	
	public YEPluralSentence getEPLSentence(){
		return eplSentence;
	}

	public void undEvaluate_condition(YExpValue retValue){
		condition.getValue(retValue);
	}
}
