/*
 * Logical NOT for the shared logic base; it is built with a null right operand, evaluates only lhs
 * and inverts its boolean value.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * 論理否定式 "NOT" の実装。
 */
public class YExpNode_opNot extends YExpNode_opAbstractLogic {
    
    public YExpNode_opNot(YExpNode _lhs) {
        this(null, _lhs);
    }
    
    public YExpNode_opNot(Token _opToken, YExpNode _lhs) {
        super(_opToken, _lhs, null);
    }
    
    /**
     * Returns the operand being negated, as held by the base class.
     */
    public YExpNode getInnerNode() {
        return lhs;
    }
    
    @Override
    protected boolean subOperation(YExpNode lhs, YExpNode rhs) {
        lhs.getValue(vLhs);
        return !vLhs.booleanValue();
    }
    
    @Override
    protected String subSource() {
        return "NOT";
    }
}
