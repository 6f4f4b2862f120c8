/*
 * Wraps one expression node and stores its results, so the wrapped node is verified and evaluated
 * at most once until a cache is cleared. verify keeps the first verification result. getValue
 * keeps the first value; when the node is a left value, that value goes through one reusable
 * YExpLeftValue_cache wrapper, which setValue also writes through. Type and property queries,
 * constant values and source text pass straight to the wrapped node, and clearVerifyCache and
 * clearValueCache reset the stored state when a fresh evaluation is needed.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YExpNode_resultCache extends YExpNode {
	
	//----------------------------------------------------------------
	
	YExpNode node;
	
	/**
	 * Each has-flag says whether the matching cache field below holds a real result; the cache
	 * objects themselves are allocated once in the constructor and reused.
	 */
	boolean hasVerifyCache;
	boolean hasLeftValueCache;
	boolean hasVgetCache;
	YExpVerifyingResult verifyCache;
	YExpValue leftValueCache;
	YExpValue vgetCache;
	YExpLeftValue_cache nvLeftValueCache;
	
	//----------------------------------------------------------------
	
	public YExpNode_resultCache(YExpNode node) {
		// Takes the wrapped node's error token, so failures reported through this wrapper point at
		// the same source position.
		super(node.vrFail.errorToken);
		
		this.node = node;
		
		hasVerifyCache = false;
		hasLeftValueCache = false;
		hasVgetCache = false;
		verifyCache = vrFail;
		leftValueCache = new YExpValue();
		vgetCache = new YExpValue();
		
		nvLeftValueCache = new YExpLeftValue_cache();
	}
	
	@Override
	public YExpNode setPrecedenceMark(boolean exceptionStrict) {
		node.setPrecedenceMark(exceptionStrict);
		// Returns the wrapper rather than the inner node's result, so a caller that stores the
		// returned node keeps the cache in the tree.
		return this;
	}
	
	@Override
	public boolean hasPrecedenceMark() {
		return node.hasPrecedenceMark();
	}
	
	@Override
	public YExpVerifyingResult verify(YVariableTable vt) {
		if (! hasVerifyCache) {
			verifyCache = node.verify(vt);
			
			hasVerifyCache = true;
		}
		return verifyCache;
	}
	
	public void clearVerifyCache() {
		hasVerifyCache = false;
		verifyCache = vrFail;
	}
	
	public void clearValueCache() {
		hasLeftValueCache = false;
		hasVgetCache = false;
		leftValueCache.clear();
		vgetCache.clear();
	}
	
	@Override
	public YExpValueType getType() {
		return node.getType();
	}
	@Override
	public boolean isLeftValue() {
		return node.isLeftValue();
	}
	@Override
	public int getArrayDimension() {
		return node.getArrayDimension();
	}
	@Override
	public boolean isPartialReferenceable() {
		return node.isPartialReferenceable();
	}
	@Override
	public boolean isConstant() {
		return node.isConstant();
	}
	@Override
	public boolean isInitializable() {
		return node.isInitializable();
	}
	
	@Override
	public void getConstantValue(YExpValue v) {
		node.getConstantValue(v);
		return;
	}
	
	private void calcLeftValueCache() {
		if (hasLeftValueCache) {
			return;
		}
		node.getValue(leftValueCache);
		
		YExpLeftValue_cache nv = nvLeftValueCache;
		// The raw left value produced by the node is placed inside the single reusable cache
		// object, which then takes its place in leftValueCache.
		nv.setRawValue(leftValueCache.getLeftValue());
		leftValueCache.setLeftValue(nv);
		
		hasLeftValueCache = true;
	}
	
	@Override
	public void getValue(YExpValue v) {
		if (! hasVgetCache) {
			if (node.isLeftValue()) {
				calcLeftValueCache();
				leftValueCache.copyTo(vgetCache);
			} else {
				node.getValue(vgetCache);
			}
			hasVgetCache = true;
		}
		vgetCache.copyTo(v);
	}
	
	@Override
	public void setValue(YExpValue v) {
		// Assumes the wrapped node is a left value; reads and writes share the one left value
		// built by calcLeftValueCache.
		calcLeftValueCache();
		leftValueCache.getLeftValue().setValue(v);
		return;
	}
	
	@Override
	protected void nodeSource(StringBuilder sb) {
		node.nodeSource(sb);
		return;
	}
	
	//----------------------------------------------------------------
	
}
