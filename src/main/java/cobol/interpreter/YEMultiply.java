/*
 * Builds and runs a multiply statement. undVerify forms a verified list of compute assignments:
 * without giving items each target gets its product with the operand, and with giving items the
 * single target's product is cached once and assigned to each giving item. undEvaluate clears the
 * cache group before running, so values are recomputed on each execution.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEMultiply extends YESentence {
	YArithStatementChild operandItem;
	List<YArithStatementChild> targetItems;
	List<YArithStatementChild> givingItems;
	YExpNode evNode;
	YExpCacheNodeGroup cacheGroup;

	public YEMultiply(int kind){
		super(kind);
		this.operandItem = null;
		this.targetItems = new ArrayList<YArithStatementChild>();
		this.givingItems = new ArrayList<YArithStatementChild>();
	}
	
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
			// The form without giving items needs at least one target; otherwise it fails with no
			// node.
			if(targetItems.isEmpty()) return noneVResult;

			YExpNode_resultCache operandCache = cacheGroup.add(new YExpNode_resultCache(evRoot));
			for(YArithStatementChild targetItem : targetItems){
				// The target is cached because it is both the destination and an input of its own
				// product, so it is read only once per run.
				YExpNode_resultCache targetCache = cacheGroup.add(new YExpNode_resultCache(targetItem.getEvNode()));
				opList.add(new YExpNode_opAssign_compute(targetCache, new YExpNode_opMultiply(targetCache, operandCache)));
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
			YExpNode_resultCache cache = cacheGroup.add(new YExpNode_resultCache(new YExpNode_opMultiply(targetItem.getEvNode(), evRoot)));
			for(YArithStatementChild givingItem : givingItems){
				opList.add(new YExpNode_opAssign_compute(givingItem.getEvNode(), cache));
			}
		}
		// The fields are stored only after the whole list verifies, so a failure leaves the
		// earlier evNode and cacheGroup unchanged.
		YExpVerifyingResult vResult = opList.verifyRightValue(vt);
		if(vResult.result == false) return vResult;
		this.evNode = opList;
		this.cacheGroup = cacheGroup;
		return YExpVerifyingResult.SUCCESS;
	}

	public void undEvaluate(YExpValue retValue){
		cacheGroup.clearValueCache();
		evNode.getValue(retValue);
	}
}
