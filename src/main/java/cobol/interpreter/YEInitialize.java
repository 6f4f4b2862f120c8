/*
 * Resets the listed items: undVerify prepares one shared init value and checks that each item is a
 * variable that can be initialized. undEvaluate assigns that value to every item in order and then
 * copies it into retV.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEInitialize extends YESentence {
	List<YExpNode> items; 
	YExpValue initValue;

	public YEInitialize(int kind){
		super(kind);
		items = new ArrayList<YExpNode>();
	}

	public void addChild(YExpNode child){
		items.add(child);
	}

	public	YExpVerifyingResult undVerify(YVariableTable vt){
		initValue = new YExpValue();
		initValue.setInitValue();
		assert items.isEmpty() == false;
		for(YExpNode item : items){
			YExpVerifyingResult ret = item.verifyVariable(vt, false, false);
			if(ret.result == false) return ret;
			// Items that verify as variables but cannot be initialized fail here.
			if(item.isInitializable() == false)
				return item.vrFail;
		}
		return YExpVerifyingResult.SUCCESS;
	}

	public void undEvaluate(YExpValue retV){
		for(YExpNode item : items){
			item.setValue(initValue);
		}
		initValue.copyTo(retV);
	}
}
