/*
 * Binary subtraction for the shared arithmetic base, using BigDecimal.subtract on the decimal
 * path, int subtraction on the subscript path, and "-" as its source symbol.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 減算式の実装。
 */
public class YExpNode_opSubtract extends YExpNode_opAbstractArithmetic {
    
    public YExpNode_opSubtract(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opSubtract(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return lhs.subtract(rhs);
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        // int subtraction wraps on overflow, e.g. Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
        return lhs - rhs;
    }
    
    @Override
    protected String subSource() {
        return "-";
    }
}
