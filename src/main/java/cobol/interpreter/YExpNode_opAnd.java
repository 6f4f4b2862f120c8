/*
 * Logical AND over two BOOLEAN operands, evaluated with short-circuiting.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YExpNode_opAnd extends YExpNode_opAbstractLogic{
    public YExpNode_opAnd(YExpNode lhs, YExpNode rhs) {
        this(null, lhs, rhs);
    }

    public YExpNode_opAnd(Token opToken, YExpNode lhs, YExpNode rhs) {
        super(opToken, lhs, rhs);
    }

    @Override
    protected boolean subOperation(YExpNode lhs, YExpNode rhs) {
        lhs.getValue(vLhs);
        // When the left side is false, the right operand is never evaluated.
        if (!vLhs.booleanValue())
            return false;
        rhs.getValue(vRhs);
        return vRhs.booleanValue();
    }

    @Override
    protected String subSource() {
        return "AND";
    }
}
