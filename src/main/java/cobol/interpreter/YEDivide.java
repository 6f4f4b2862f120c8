/*
 * Builds the evaluation tree for a divide statement in undVerify and runs it in undEvaluate.
 * Without giving items, each target is assigned an opDivide of itself and the operand. With giving
 * items, exactly one target is combined with the operand once, as opDivide(target, operand) when
 * bInto is set and reversed otherwise, and that cached result goes to every giving item. The
 * caches are grouped so undEvaluate can clear them before each run.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEDivide extends YESentence {
	boolean bInto;
	YArithStatementChild operandItem;
	List<YArithStatementChild> targetItems;
	List<YArithStatementChild> givingItems;
	YExpNode evNode;
	YExpCacheNodeGroup cacheGroup;

	public YEDivide(int kind){
		super(kind);
		this.bInto = true;
		this.operandItem = null;
		this.targetItems = new ArrayList<YArithStatementChild>();
		this.givingItems = new ArrayList<YArithStatementChild>();
	}

	public void setIntoMode(boolean bInto) { this.bInto = bInto; }
	public void setOperand(YArithStatementChild operandItem){ this.operandItem = operandItem; }
	public void addTarget(YArithStatementChild targetItem){ targetItems.add(targetItem); }
	public void addGiving(YArithStatementChild givingItem){ givingItems.add(givingItem); }

	public YExpVerifyingResult undVerify(YVariableTable vt){
		YExpVerifyingResult noneVResult = new YExpVerifyingResult(false, null);
		YExpCacheNodeGroup cacheGroup = new YExpCacheNodeGroup();
		if(operandItem == null){
			assert false;
			return noneVResult;
		}
		// A rounded operand is rejected, and the failure points at the operand's item.
		if(operandItem.isRounded()){
			return operandItem.getItem().vrFail;
		}

		YExpNode evRoot = operandItem.getEvNode();
		YExpNode_opList opList = new YExpNode_opList();

		if(givingItems.isEmpty()){
			//into mode
			if(bInto == false) return noneVResult;
			if(targetItems.isEmpty()) return noneVResult;

			// The operand and each target are cached because the target is both the destination
			// and an input of its own division, so each is evaluated only once per run.
			YExpNode_resultCache operandCache = cacheGroup.add(new YExpNode_resultCache(evRoot));
			for(YArithStatementChild targetItem : targetItems){
				YExpNode_resultCache targetCache = cacheGroup.add(new YExpNode_resultCache(targetItem.getEvNode()));
				opList.add(new YExpNode_opAssign_compute(targetCache, new YExpNode_opDivide(targetCache, operandCache)));
			}
		}else{
			// The giving form allows exactly one target; when there are two or more, the error
			// points at the second.
			if(targetItems.size() != 1){
				if(targetItems.isEmpty())
					return noneVResult;
				else
					return targetItems.get(1).getItem().vrFail;
			}
			YArithStatementChild targetItem = targetItems.get(0);
			if(targetItem.isRounded()){
				return targetItem.getItem().vrFail;
			}
			YExpNode evDivide;
			if(bInto){
				evDivide = new YExpNode_opDivide(targetItem.getEvNode(), evRoot);
			}else{
				evDivide = new YExpNode_opDivide(evRoot, targetItem.getEvNode());
			}
			// Caching the quotient means two giving items still cost a single division.
			YExpNode_resultCache cache = cacheGroup.add(new YExpNode_resultCache(evDivide));
			for(YArithStatementChild givingItem : givingItems){
				opList.add(new YExpNode_opAssign_compute(givingItem.getEvNode(), cache));
			}

		}
		// The fields are set only after the whole list verifies, so a failed verify leaves the
		// earlier evNode and cacheGroup in place.
		YExpVerifyingResult vResult = opList.verifyRightValue(vt);
		if(vResult.result == false) return vResult;
		this.evNode = opList;
		this.cacheGroup = cacheGroup;
		return YExpVerifyingResult.SUCCESS;
	}

	public void undEvaluate(YExpValue retValue){
		// Clearing first throws away values cached by the previous execution.
		cacheGroup.clearValueCache();
		evNode.getValue(retValue);
	}

}
