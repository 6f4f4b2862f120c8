/*
 * Unary plus for the shared arithmetic base. The decimal path returns BigDecimal.plus, which keeps
 * the value, and the subscript path returns the operand as is; rhs is unused on both paths.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

/**
 * 符号式 "+" の実装。
 */
public class YExpNode_opPlus extends YExpNode_opAbstractArithmetic  {
    
    public YExpNode_opPlus(YExpNode _lhs) {
        this(null, _lhs);
    }
    
    public YExpNode_opPlus(Token _opToken, YExpNode _lhs) {
        super(_opToken, _lhs);
    }
    
    @Override
    protected BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs) {
        return lhs.plus();
    }
    
    @Override
    protected int subOperation_subscript(int lhs, int rhs) {
        return lhs;
    }
    
    @Override
    protected String subSource() {
        return "+";
    }
}
