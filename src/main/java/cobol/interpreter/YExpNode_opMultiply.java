/*
 * Multiplication for the shared arithmetic base, using BigDecimal.multiply on the decimal path,
 * int multiplication on the subscript path, and "*" as its source symbol.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 乗算式の実装。
 */
public class YExpNode_opMultiply extends YExpNode_opAbstractArithmetic {
    
    public YExpNode_opMultiply(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opMultiply(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return lhs.multiply(rhs);
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        // Java int multiplication wraps silently on overflow, e.g. 65536 * 65536 gives 0.
        return lhs * rhs;
    }
    
    @Override
    protected String subSource() {
        return "*";
    }
}
