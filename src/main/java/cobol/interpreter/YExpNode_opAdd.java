/*
 * Addition operator for the arithmetic base, adding BigDecimals on the numeric path and ints on
 * the subscript path.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

public class YExpNode_opAdd extends YExpNode_opAbstractArithmetic {
    public YExpNode_opAdd(YExpNode lhs, YExpNode rhs) {
        this(null, lhs, rhs);
    }

    public YExpNode_opAdd(Token opToken, YExpNode lhs, YExpNode rhs) {
        super(opToken, lhs, rhs);
    }

    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return lhs.add(rhs);
    }

    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        // Int addition wraps around on overflow, unlike the BigDecimal path.
        return lhs + rhs;
    }

    @Override
    protected String subSource() {
        return "+";
    }
}
