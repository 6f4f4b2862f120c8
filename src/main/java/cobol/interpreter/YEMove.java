/*
 * Copies one source to many destinations: undVerify wraps the source in a result cache and builds
 * one move assignment per destination in a single verified list. undEvaluate clears the cache
 * first, so the source is computed fresh once and reused by every destination.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEMove extends YESentence {
	YExpNode srcNode;
	List<YExpNode> destNodes;
	YExpNode_resultCache srcCache;
	YExpNode evNode;
	
	public YEMove(int kind){
		super(kind);
		srcNode = null;
		destNodes = new ArrayList<YExpNode>();
	}

	public void setSrc(YExpNode srcNode){ this.srcNode = srcNode; }

	public void addDest(YExpNode node){
		destNodes.add(node);
	}

	public YExpVerifyingResult undVerify(YVariableTable vt){	
		srcCache = new YExpNode_resultCache(srcNode);
		YExpNode_opList opList = new YExpNode_opList();
		for(YExpNode destNode : destNodes){
			YExpNode evNode = new YExpNode_opAssign_move(destNode, srcCache);
			opList.add(evNode);
		}
		YExpVerifyingResult ret = opList.verifyRightValue(vt);
		if(ret.result == false) return ret;
		
		this.evNode = opList;
		return YExpVerifyingResult.SUCCESS;
	}

	public void undEvaluate(YExpValue retV){
		srcCache.clearValueCache();
		evNode.getValue(retV);
	}
}
