/*
 * Open statement that holds one or more children; undVerify verifies each child in order and
 * returns the first failure.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEOpen extends YESentence {
	List<YOpenChild> children;
	
	public YEOpen(int kind){
		super(kind);
		children = new ArrayList<YOpenChild>();
	}

	public void addChild(YOpenChild child){ children.add(child); }

	public List<YOpenChild> getChildren(){ return children; }

	public YExpVerifyingResult undVerify(YVariableTable vt){
		YExpVerifyingResult noneResult = new YExpVerifyingResult(false, null);
		// An empty list trips the assert when assertions are on and otherwise fails with no node.
		if(children.isEmpty()){
			assert false;
			return noneResult;
		}
		for(YOpenChild child : children){
			YExpVerifyingResult vResult = child.undVerify(vt);
			if(vResult.result == false)
				return vResult;
		}
		return YExpVerifyingResult.SUCCESS;
	}
}
