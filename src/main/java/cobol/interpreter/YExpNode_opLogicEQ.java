/*
 * Boolean equality for the shared logic base. Both operands are always evaluated, into the base's
 * buffers vLhs and vRhs, and converted with booleanValue. The result is true when the two booleans
 * match, e.g. false = false gives true.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * 論理式 "=" の実装。 <code>a = b</code> という文は <code>(a = b)</code>
 * という式として扱われる。結果の型は<code>boolean値</code>になる。
 */
public class YExpNode_opLogicEQ extends YExpNode_opAbstractLogic {
    
    public YExpNode_opLogicEQ(YExpNode _lhs, YExpNode _rhs) {
        this(null, _lhs, _rhs);
    }
    
    public YExpNode_opLogicEQ(Token _opToken, YExpNode _lhs, YExpNode _rhs) {
        super(_opToken, _lhs, _rhs);
    }
    
    @Override
    protected boolean subOperation(YExpNode lhs, YExpNode rhs) {
        // = の左辺式の型はboolean値のみ :
        // a = (b = c) というような書き方もできるわけだ（aの型はboolean値）。
        boolean vL, vR;
        
        lhs.getValue(vLhs);
        vL = vLhs.booleanValue();
        
        rhs.getValue(vRhs);
        vR = vRhs.booleanValue();
        
        return vL == vR;
    }
    
    @Override
    protected String subSource() {
        return "=";
    }
}
