/*
 * Marks a numeric target as ROUNDED. The variable is evaluated, its left-value descriptor is
 * passed to copyTo on a node-owned YExpLeftValue, the rounded flag is set on that object, and it
 * replaces the descriptor in the result. getValue and setValue both go through calcLhs, so a write
 * through setValue carries the flag. The node keeps the variable's type, and verify accepts only
 * NUMERIC or NUMERIC_EDIT variables.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

/**
 * ROUNDED指定を受け持つノード。
 */
public class YExpNode_opRounded extends YExpNode {
    
    YExpNode lhs;
    YExpLeftValue leftValue;
    YExpValue vLhs;
    
    public YExpNode_opRounded(YExpNode _lhs) {
        super(_lhs.vrFail.errorToken);
        lhs = _lhs;
        leftValue = new YExpLeftValue();
        vLhs = new YExpValue();
    }
    
    @Override
    public YExpVerifyingResult verify(YVariableTable ds) {
        YExpVerifyingResult vr;
        
        // LHSは変数である
        vr = lhs.verifyVariable(ds, false, false);
        if (!vr.result) {
            return vr;
        }
        
        // 対象の変数は数値または数値編集である
        switch (lhs.getType()) {
        case NUMERIC:
        case NUMERIC_EDIT:
            break;
            
        default:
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
        return 0;
    }
    
    @Override
    public boolean isPartialReferenceable() {
        return false;
    }
    
    @Override
    public boolean isConstant() {
        return false;
    }
    
    /** 値取得 */
    @Override
    public void getValue(YExpValue result) {
        calcLhs(result);
    }
    
    /** 値更新 */
    @Override
    public void setValue(YExpValue argValue) {
        // vLhs is a node-owned buffer; the write and any rounding are left to the flagged
        // descriptor, not done in this class.
        calcLhs(vLhs);

        // LeftValueを算出させる
        assert vLhs.isLeftValue();
        vLhs.getLeftValue().setValue(argValue);
    }
    
    @Override
    protected void nodeSource(final StringBuilder sb) {
        sb.append(lhs.toSource()).append(" ROUNDED");
    }
    
    private void calcLhs(YExpValue result) {
        lhs.getValue(result);
        
        // 左辺値情報をコピーし、ROUNDEDを設定する
        YExpLeftValue lvalue = leftValue;
        result.getLeftValue().copyTo(lvalue);
        // The flag is set on leftValue after copyTo, so it is present however the variable's own
        // descriptor was set.
        lvalue.setRounded(true);
        result.setLeftValue(lvalue);
    }
}
