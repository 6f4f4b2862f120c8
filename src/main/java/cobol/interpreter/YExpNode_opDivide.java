/*
 * Division for the shared arithmetic base, which does the evaluation while this class supplies the
 * decimal and integer operations and the "/" symbol. Both paths reject a zero divisor with an
 * interpreter error before dividing.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 除算式の実装。
 */
public class YExpNode_opDivide extends YExpNode_opAbstractArithmetic {
    
    public YExpNode_opDivide(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opDivide(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        // compareTo is used instead of equals, so a scaled zero such as 0.00 is also rejected.
        if (rhs.compareTo(BigDecimal.ZERO) == 0) {
            throw new YInterpretException(YCobolResource.rmsg("msg.arithmetic_error.zero_divide"));
        }
        return YDecimal.divide(lhs, rhs);
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        if (rhs == 0) {
            throw new YInterpretException(YCobolResource.rmsg("msg.arithmetic_error.zero_divide"));
        }
        // Java int division truncates toward zero, e.g. 7 / 2 gives 3 and -7 / 2 gives -3.
        return lhs / rhs;
    }
    
    @Override
    protected String subSource() {
        return "/";
    }
}
