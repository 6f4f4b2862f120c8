/*
 * Applies subscripts to an array variable, as in table(I J), producing a left value that addresses
 * one element. verify needs the variable to accept subscripts, the number of subscript expressions
 * to equal its dimension, and each subscript to be NUMERIC or SUBSCRIPT. getValue and setValue
 * both call calcLhs, which evaluates the variable, passes its descriptor to copyTo on a node-owned
 * YExpLeftValue and attaches zero-based indexes computed from the subscripts.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.List;

/**
 * 変数の添字・キーの指定を受け持つノード。
 */
public class YExpNode_opSubscript extends YExpNode {
    
    YExpNode lhs;
    List<YExpNode> rhs;
    YExpLeftValue leftValue;

    YExpValue vLhs, vRhs;
    /**
     * Holds one slot per subscript expression; the same array is refilled on every evaluation and
     * passed to setSubscriptList each time.
     */
    int[] subscriptList;

    /** Constructor. */
    public YExpNode_opSubscript( final YExpNode _lhs, final List<YExpNode> _rhs ) {
        super(_lhs.vrFail.errorToken);
        
        lhs = _lhs;
        rhs = _rhs;
        leftValue = new YExpLeftValue();
        
        vLhs = new YExpValue();
        vRhs = new YExpValue();
        
        // At least one subscript is required; an empty list fails this assert when assertions are
        // enabled and otherwise gives a zero-length array.
        assert( 0 < rhs.size() );
        subscriptList = new int[rhs.size()];
    }
    
    /** [Result] Verify. */
    @Override
    public YExpVerifyingResult verify( final YVariableTable ds ) {
        YExpVerifyingResult vr;
        
        // LHSは変数である
        vr = lhs.verifyVariable(ds, true, false);
        if( ! vr.result)  return vr;

        // A count mismatch, e.g. two subscripts on a one-dimensional table, fails verification.
        if (lhs.getArrayDimension() != rhs.size()) {
            return vrFail;
        }

        // RHSはすべて添字指定である
        for (YExpNode subscript : rhs) {
            vr = subscript.verifyRightValue(ds);
            if( ! vr.result)  return vr;
            if (!verifyRhsType(subscript.getType())) {
                return vrFail;
            }
        }

        return vrSuccess;
    }
    
    /** [Result] Get yExpValueType. */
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
        // After subscripting, the result is a single element with no dimensions left.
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

    /** 値取得 */
    @Override public void getValue( final YExpValue result ) { calcLhs(result); }
    
    /** 値更新 */
    @Override
    public void setValue(YExpValue argValue) {
        calcLhs(vLhs);

        // LeftValueを算出させる
        assert vLhs.isLeftValue();
        vLhs.getLeftValue().setValue(argValue);
    }
    
    /** ソースコード */
    @Override
    protected void nodeSource( final StringBuilder sb ) {
        // Subscripts are separated by single spaces, e.g. table(I J).
        sb.append(lhs.toSource()).append("(");
        boolean first = true;
        for( YExpNode sub : rhs ) {
            if (first) {
                first = false;
            } else {
                sb.append(" ");
            }
            sb.append(sub.toSource());
        }
        sb.append(")");
    }
    
    /** [Operation] 左辺値を計算する。 */
    private void calcLhs( final YExpValue result ) {
        // The variable is evaluated first, so its descriptor is available to copy before the
        // subscripts are computed.
        lhs.getValue(result);
        
        // 添字情報をすべて計算し、リストアップする
        final YExpLeftValue lvalue = leftValue;
        result.getLeftValue().copyTo(lvalue);
        calcSubscript();
        lvalue.setSubscriptList(subscriptList);
        result.setLeftValue(lvalue);
    }

    /** 添字リストを計算する。 */
    private void calcSubscript() {
        int lim = rhs.size();
        for (int i = 0; i < lim; i++) {
            final YExpNode subscript = rhs.get(i);
            subscript.getValue(vRhs);
            switch (vRhs.getType()) {
            case NUMERIC:
            case SUBSCRIPT:
                int subVal = vRhs.subscriptValue();
                // For example, table(3) stores index 2 in this slot.
                subscriptList[i] = subVal - 1;      // COBOLの配列の添字は１開始
                break;
            default:
                // verify admits only NUMERIC and SUBSCRIPT, so this branch means the runtime type
                // differs from the verified one; with assertions off the slot keeps its previous
                // value.
                assert(false) : "予期しない型: " + subscript.getType();
                break;
            }
        }
    }
    
    /** 例: table(SEQ-NO). */
    private boolean verifyRhsType(YExpValueType type) {
        // The same two types that calcSubscript turns into indexes.
        return type == YExpValueType.NUMERIC
         || type == YExpValueType.SUBSCRIPT;
    }
}
