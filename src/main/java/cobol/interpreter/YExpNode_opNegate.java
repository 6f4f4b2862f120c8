/*
 * Unary minus for the shared arithmetic base, built with the one-operand constructor; both paths
 * ignore their rhs argument.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 算術式 "-" の単項型の実装。
 */
public class YExpNode_opNegate extends YExpNode_opAbstractArithmetic {
    
    public YExpNode_opNegate(YExpNode _lhs) {
        this(null, _lhs);
    }
    
    public YExpNode_opNegate(Token _opToken, YExpNode _lhs) {
        super(_opToken, _lhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return lhs.negate();
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        // int negation wraps, so negating Integer.MIN_VALUE gives Integer.MIN_VALUE again.
        return -lhs;
    }
    
    @Override
    protected String subSource() {
        return "-";
    }
}
