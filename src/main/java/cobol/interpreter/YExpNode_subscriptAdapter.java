/*
 * Presents a variable expression that may be an array as a single scalar left value by applying a
 * fixed list of subscripts to it. The number of dimensions is fixed at construction and the
 * subscript values arrive later through setSubscriptList. Each getValue or setValue evaluates lhs
 * and then sets those subscripts on the adapter's own left value object. verify checks that lhs is
 * a variable whose array dimension matches the adapter's.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.parser.YVariableTable;

public class YExpNode_subscriptAdapter extends YExpNode {
	
	//----------------------------------------------------------------
	
	YExpNode lhs;
	int pipeDimension;
	int[] subscriptList;
	
	YExpLeftValue leftValue;
	YExpValue vLhs;
	
	//----------------------------------------------------------------
	
	public YExpNode_subscriptAdapter(YExpNode lhs, int pipeDimension) {
		super(lhs.vrFail.errorToken);
		
		this.lhs = lhs;
		
		assert (pipeDimension >= 0);
		this.pipeDimension = pipeDimension;
		// A zero dimension needs no subscripts and keeps the array null; otherwise the array holds
		// zeros until setSubscriptList fills it.
		subscriptList = (pipeDimension >= 1) ? new int[pipeDimension] : null;
		
		leftValue = new YExpLeftValue();
		vLhs = new YExpValue();
	}
	
	public int getAdapterDimension() {
		return pipeDimension;
	}
	
	/**
	 * Copies the values, so later changes to the caller's array are not seen. With pipeDimension
	 * 2, {3, 1} is accepted, while a length-3 array or null throws; with pipeDimension 0, only
	 * null is accepted.
	 */
	public void setSubscriptList(int[] subscriptList) throws YExpException {
		if (pipeDimension > 0) {
			if (subscriptList == null) {
				throw new YExpException(YCobolResource.rmsg("msg.invalid_subcript.dimension")
						+ " (sl = null)");
			}
			if (subscriptList.length != pipeDimension) {
				throw new YExpException(YCobolResource.rmsg("msg.invalid_subcript.dimension")
						+ " (sl.length = " + subscriptList.length + ")");
			}
			System.arraycopy(subscriptList, 0, this.subscriptList, 0, pipeDimension);
		} else {
			if (subscriptList != null) {
				throw new YExpException(YCobolResource.rmsg("msg.invalid_subcript.dimension")
						+ " (sl != null)");
			}
		}
	}
	
	//----------------------------------------------------------------
	
	@Override
	public YExpVerifyingResult verify(YVariableTable vt) {
		YExpVerifyingResult vrLhs = lhs.verifyVariable(vt, (pipeDimension > 0), false);
		if (! vrLhs.result) {
			return vrLhs;
		}
		if (lhs.getArrayDimension() != pipeDimension) {
			return vrFail;
		}
		return vrSuccess;
	}
	
	@Override
	public YExpValueType getType() {
		return lhs.getType();
	}
	@Override
	public boolean isLeftValue() {
		return true;
	}
	
	@Override
	public int getArrayDimension() {
		// Reports zero because the subscripts reduce the result to a single element, whatever the
		// dimension of lhs.
		return 0;
	}
	@Override
	public boolean isPartialReferenceable() {
		return lhs.isPartialReferenceable();
	}
	@Override
	public boolean isConstant() {
		return false;
	}
	@Override
	public boolean isInitializable() {
		return lhs.isInitializable();
	}
	
	@Override
	public void getValue(YExpValue v) {
		calcLhs(v);
		return;
	}
	
	@Override
	public void setValue(YExpValue assignValue) {
		calcLhs(vLhs);
		assert (vLhs.isLeftValue());
		YExpLeftValue lv = vLhs.getLeftValue();
		lv.setValue(assignValue);
		return;
	}
	
	//----------------------------------------------------------------
	
	@Override
	protected void nodeSource(StringBuilder sb) {
		lhs.nodeSource(sb);
		return;
	}
	
	//----------------------------------------------------------------
	
	private void calcLhs(YExpValue v) throws YExpException {
		lhs.getValue(v);
		if (pipeDimension > 0) {
			YExpLeftValue lv = this.leftValue;
			// The left value from lhs is copied into the adapter's own leftValue, the subscripts
			// are set on that copy, and the copy replaces the left value in v.
			v.getLeftValue().copyTo(lv);
			if (subscriptList == null) {
				throw new YExpException(YCobolResource.rmsg("msg.invalid_subcript.dimension")
						+ " (subscriptList = null)");
			}
			lv.setSubscriptList(subscriptList);
			v.setLeftValue(lv);
		}
	}
	//----------------------------------------------------------------
	
}
