/*
 * Wraps each display item in a display operation node in undVerify, verifies it and stops at the
 * first failure; undEvaluate_get hands out the verified nodes and returns null until undVerify
 * runs.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEDisplay extends YESentence {
	List<YExpNode> items;
	List<YExpNode> evItems;

	public YEDisplay(int kind){
		super(kind);
		items = new ArrayList<YExpNode>();
	}

	public void addItem(YExpNode item){
		items.add(item);
	}

	public YExpVerifyingResult undVerify(YVariableTable vt){
		evItems = new ArrayList<YExpNode>();
		
		for(YExpNode item : items){
			YExpNode evItem = new YExpNode_opDisplay(item);
			YExpVerifyingResult ret = evItem.verifyRightValue(vt);
			if(ret.result == false) return ret;
			evItems.add(evItem);
		}
		return YExpVerifyingResult.SUCCESS;
	}

	public List<YExpNode> undEvaluate_get(){ return evItems; }
}
