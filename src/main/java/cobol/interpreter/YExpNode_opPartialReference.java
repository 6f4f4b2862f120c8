/*
 * Models a reference modification such as x(3:2) as a left value. The variable node is evaluated,
 * its left-value descriptor is passed to copyTo on a node-owned YExpLeftValue, and a start/length
 * range built from the numeric operands is set on it. getValue and setValue both go through
 * calcLhs, so reads and writes use the same range; setValue then writes through the resulting
 * descriptor. verify requires a suitable variable, a NUMERIC start and, if present, a NUMERIC
 * length.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

/**
 * 部分参照（文字列の切り出し）を実装する。
 * <p>
 * <code>x(3 : 2)</code> のような形式。
 * </p>
 */
public class YExpNode_opPartialReference extends YExpNode {
    
    // 左辺値ノード（文字列変数）
    YExpNode lhs;
    // 部分参照の開始位置を指定する式
    YExpNode rhsBegin;
    // 部分参照の長さを指定する式
    YExpNode rhsLength;
    
    /**
     * All four objects belong to this node and are reused: each evaluation overwrites the
     * descriptor and the operand values left by the previous one.
     */
    YExpLeftValue leftValue;
    YExpValue vLhs, vBegin, vLength;
    
    public YExpNode_opPartialReference(YExpNode _lhs,
                                    YExpNode _rhsBegin, YExpNode _rhsLength) {
        super(_lhs.vrFail.errorToken);
        
        lhs = _lhs;
        rhsBegin = _rhsBegin;
        rhsLength = _rhsLength;
        
        leftValue = new YExpLeftValue();
        
        vLhs = new YExpValue();
        vBegin = new YExpValue();
        vLength = new YExpValue();
    }
    
    @Override
    public YExpVerifyingResult verify(YVariableTable ds) {
        YExpVerifyingResult vr;
        
        // 左辺式が適正な型、適正な次元数の変数か？
        vr = lhs.verifyVariable(ds, false, true);
        if (!vr.result) {
            return vr;
        }
        
        // 部分参照開始位置は数値で指定する
        vr = rhsBegin.verifyRightValue(ds);
        if (!vr.result) {
            return vr;
        }
        if (rhsBegin.getType() != YExpValueType.NUMERIC) {
            return vrFail;
        }
        
        // 部分参照の長さが指定された場合
        if (null != rhsLength) {
            
            // The length is optional; when it is absent only the start is checked, and nodeSource
            // prints e.g. x(3:) with nothing after the colon.
            vr = rhsLength.verifyRightValue(ds);
            if (!vr.result) {
                return vr;
            }
            if (rhsLength.getType() != YExpValueType.NUMERIC) {
                return vrFail;
            }
        }
        
        return vrSuccess;
    }
    
    @Override
    public YExpValueType getType() {
        return YExpValueType.STRING;
    }
    
    @Override
    public boolean isLeftValue() {
        // Reports itself as assignable; writes go through setValue with the computed range.
        return true;
    }
    
    @Override
    public int getArrayDimension() {
        return 0;
    }
    
    @Override
    public boolean isPartialReferenceable() {
        // Returns false, so this node does not itself report being open to a further range.
        return false;
    }
    
    @Override
    public boolean isConstant() {
        return false;
    }
    
    @Override
    public boolean isInitializable() {
        // Whether it can be initialized follows the underlying variable.
        return lhs.isInitializable();
    }
    
    /** 値取得 */
    @Override
    public void getValue(YExpValue result) {
        calcLhs(result);
    }
    
    /** 値更新 */
    @Override
    public void setValue(YExpValue argValue) {
        // Evaluates into the node's own vLhs instead of a caller buffer, then writes through the
        // ranged descriptor; the assert relies on the operand yielding a left value.
        calcLhs(vLhs);
        assert vLhs.isLeftValue();
        vLhs.getLeftValue().setValue(argValue);
    }
    
    // ソースコード
    @Override
    protected void nodeSource(StringBuilder sb) {
        sb.append(lhs.toSource()).append("(")
                .append(rhsBegin.toSource()).append(":");
        // 第２オペランドがある場合
        if (null != rhsLength) {
            sb.append(rhsLength.toSource());
        }
        sb.append(")");
    }
    
    private void calcLhs(YExpValue result) {
        lhs.getValue(result);
        
        // 部分参照の範囲をセットする
        YExpLeftValue lvalue = leftValue;
        // The descriptor from result is given to copyTo on the node's leftValue, the range is set
        // on leftValue, and leftValue is then installed back into result.
        result.getLeftValue().copyTo(lvalue);
        lvalue.setPrr(calcPrr());
        result.setLeftValue(lvalue);
    }
    
    private YExpPrr calcPrr() {
        YExpPrr prr;
        
        // 部分参照開始位置
        rhsBegin.getValue(vBegin);
        assert vBegin.getType() == YExpValueType.NUMERIC;
        
        // 第２オペランドがない場合
        if (null == rhsLength) {
            // BigDecimal.intValue discards any fractional part, e.g. a start of 3.7 becomes 3.
            prr = new YExpPrr(vBegin.numericValue().intValue());
        }
        // 第２オペランドがある場合
        else {
            rhsLength.getValue(vLength);
            assert vLength.getType() == YExpValueType.NUMERIC;
            prr = new YExpPrr(vBegin.numericValue().intValue(),
                                            vLength.numericValue().intValue());
        }
        
        return prr;
    }
}
