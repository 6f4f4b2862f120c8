/*
 * Logical OR for the shared logic base, returning the boolean of the right operand when the left
 * is false.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * 論理和式 "OR" の実装。
 */
public class YExpNode_opOr extends YExpNode_opAbstractLogic {
    
    public YExpNode_opOr(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opOr(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected boolean subOperation(YExpNode lhs, YExpNode rhs) {
        boolean or = false;
        
        lhs.getValue(vLhs);
        // The right operand is evaluated only when the left is false, so its side effects and
        // errors are skipped once the left is already true.
        if (true == vLhs.booleanValue()) {
            or = true;  // 短絡評価
        } else {
            rhs.getValue(vRhs);
            or = vRhs.booleanValue();
        }
        
        return or;
    }
    
    @Override
    protected String subSource() {
        return "OR";
    }
}
