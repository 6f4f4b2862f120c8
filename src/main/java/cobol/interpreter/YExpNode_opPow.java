/*
 * Exponentiation for the shared arithmetic base, handing the decimal path to YDecimal.pow and the
 * subscript path to YExpValue.calcSubscriptPow, and rendering as "**". No zero or negative checks
 * are made here; both helpers receive the operands as given.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 冪乗算 "**" の実装。
 */
public class YExpNode_opPow extends YExpNode_opAbstractArithmetic {
    
    public YExpNode_opPow(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opPow(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return YDecimal.pow(lhs, rhs);
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        return YExpValue.calcSubscriptPow(lhs, rhs);
    }
    
    @Override
    protected String subSource() {
        return "**";
    }
    
}
