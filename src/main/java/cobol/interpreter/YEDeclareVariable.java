/*
 * Base for declared data items: each keeps its level number, its offset within the enclosing
 * record, a per-element size and an optional OCCURS length, and reads and writes its bytes through
 * the shared interpreter memory. setParent and setLength both raise depth, which picks the slot of
 * the subscript list that getAddress uses for this item's dimension. undVerify checks the VALUE
 * clause and the condition matchers and builds the move node that undEvaluate_initValue later
 * runs, so verification must come first.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.util.List;
import java.util.Vector;

public abstract class YEDeclareVariable extends YEDeclareIdentifier {
	Token levelToken;
	int nLevel;
	String name;
	YExpNode initValue = null;
	YEDeclareRecord parent;
	int address; // 0以上   parentとのオフセット
	int baseSize;      // Itemの一個あたりの大きさ 
	int length; // 配列の長さ -1 は配列ではない
	/**
	 * Starts at -1; setParent adds 1 plus the parent's depth (or 0 without a parent) and setLength
	 * adds 1, so a top-level OCCURS item ends at 0 whichever call comes first.
	 */
	int depth;
	List<YEDeclareCondition> vecCondition;
	YExpNode_subscriptAdapter initValueAdapter;
	YExpNode evInitValueNode;
	
	protected YEDeclareVariable(int kind, Token levelToken, String name){
		super(kind);
		this.levelToken = levelToken;
		if(levelToken != null)
			nLevel = Integer.parseInt(levelToken.image, 10);
		else
			nLevel = 0;
		this.name = name;
		depth = -1;
		baseSize = 0;
		length = -1;
		vecCondition = new Vector<YEDeclareCondition>();
	}
	
	public abstract boolean contain(String name);

	public void setParent(YEDeclareRecord parent, int address){
		this.parent= parent;
		this.address = address;
		depth += 1;
		depth += parent != null ? parent.depth : -1;
	}

	public YEDeclareRecord getParent(){
		return parent;
	}

	public Token getLevelToken(){ return levelToken; }
	
	public String getName(){ return name; }

	public void addCondition(YEDeclareCondition condition){
		vecCondition.add(condition);
		condition.setOwner(this);
	}

	public List<YEDeclareCondition> getConditions(){
		return vecCondition;
	}

	public int getBaseSize(){
		return baseSize;
	}

	public int getSize(){
		// For example, baseSize 5 with OCCURS 3 gives 15, while a non-array (length -1) gives
		// baseSize.
		return length < 0 ? baseSize : baseSize * length;
	}

	public int getLevel(){
		return nLevel;
	}

	public int getBaseAddress(){
		if(parent != null)
			return parent.getBaseAddress() + address;
		return address;
	}

	/**
	 * Adds the parent's address for the same subscripts to this item's offset; an OCCURS item adds
	 * index times baseSize, so address 4, baseSize 10 and subscript 2 give 24 past the parent.
	 */
	public int getAddress(int[] subscriptList){
		int offset = 0;
		int base = parent != null ? parent.getAddress(subscriptList) : 0;
		if(length < 0){
			offset = address;
		}else{
			// Subscripts are zero-based here, and the message reports the value plus one.
			if(subscriptList[depth] < 0 || subscriptList[depth]  >= length){
				String error = name + "  ｢" + (subscriptList[depth] + 1)
					+ "｣" + " :  添字の値が範囲を超えています";
				throw new YInterpretException(error);
			}
			offset = address + subscriptList[depth] * baseSize;
		}
		return base + offset;
	}

	public int getDepth(){ return depth; }
	
	public void setLength(int length){
		this.length = length;
		depth++;
	}

	public abstract void initializeValue(int offset);

	public String getStringValue(int offset){
		return new String(getResource(offset));
	}
	
	public byte[] getResource(int offset){
		byte[] resource = new byte[baseSize];
		YMemory memory = YInterpreter.getMemory();
		for(int i=0; i<baseSize; i++){
			resource[i] = memory.get(offset + i);
		}
		return resource;
	}

	/**
	 * Reads length bytes starting index bytes into the item at offset.
	 */
	public byte[] getResource(int offset, int index, int length){
		byte[] resource = new byte[length];
		YMemory memory = YInterpreter.getMemory();
		for(int i=0; i<length; i++){
			resource[i] = memory.get(offset + index + i);
		}
		return resource;
	}

	public YExpRawres getRawres(int offset){
		return YInterpreter.getMemory().getRawres(offset, baseSize);
	}

	public YExpRawres getRawres(int offset, int index, int length){
		assert index >= 0 && length >= 0;
		assert index + length <= baseSize;
		return YInterpreter.getMemory().getRawres(offset + index, length);
	}

	public void setRawres(int offset, YExpRawres rawres){
		assert rawres.length <= baseSize :  "項目の境界をオーバーフローしている";
		YInterpreter.getMemory().setRawres(offset, rawres);
	}

	public void setInitValue(YExpNode initValue){
		this.initValue = initValue;
	}

	public boolean hasInitValue(){
		return initValue != null;
	}

	public YExpVerifyingResult undVerify(YVariableTable vt){ 		
		if(initValue != null){
			YExpVerifyingResult result = initValue.verifyConstant(vt);
			if(result.result == false)
				return result;
						
			// The adapter supplies depth+1 subscripts, so the prepared move can target any single
			// OCCURS element.
			initValueAdapter = new YExpNode_subscriptAdapter(new YExpNode_identifier(YExpDidBridgeFactory.create(this)), depth + 1);	
			evInitValueNode = new YExpNode_opAssign_move(initValueAdapter, initValue);
			YExpVerifyingResult result2 = evInitValueNode.verifyRightValue(vt);
			if(result2.result == false)
				return result2;				
		}

		// Every condition with a matcher must verify as well, and the first failing result is
		// returned.
		for(YEDeclareCondition condition : vecCondition){
			YUndConditionMatcher conditionMatcher = condition.getConditionMatcher();
			if(conditionMatcher != null){
				YExpVerifyingResult result = conditionMatcher.verify(vt);
				if(result.result == false){
					return result;
				}
			}
		}
		return YExpVerifyingResult.SUCCESS;
	}

	/**
	 * Sets the element that the prepared move writes to and then runs it, leaving the move's
	 * result in retValue.
	 */
	public void undEvaluate_initValue(YExpValue retValue, int[] subscriptList){
		assert hasInitValue() == true;
		initValueAdapter.setSubscriptList(subscriptList);
		evInitValueNode.getValue(retValue);
	}

	public String toString(){
		String str = levelToken.image + " " + name;
		// The length > 0 test leaves out the -1 non-array marker.
		if(length > 0)
			str += " OCCURS " + length;
		if(hasInitValue())
			str += " VALUE " + initValue.toSource();
		return str;
	}

}
