/*
 * Greater-or-equal relation for the shared comparison base, which passes a three-way compare
 * result to subCompare; here any result of 0 or more, meaning left equal to or above right,
 * satisfies it.
 */
package cobol.interpreter;

import cobol.parser.Token;

/**
 * 関係条件式 ">=" の実装。
 */
public class YExpNode_opGE extends YExpNode_opAbstractCompare {
    
    public YExpNode_opGE(YExpNode _lhs, YExpNode _rhs,
            boolean _isSubscriptOperation) {
        this(null, null, _lhs, _rhs, _isSubscriptOperation);
    }
    
    public YExpNode_opGE(Token _opToken, String _message,
            YExpNode _lhs, YExpNode _rhs, boolean _isSubscriptOperation) {
        super(_opToken, _message, _lhs, _rhs, _isSubscriptOperation);
    }
    
    @Override
    protected boolean subCompare(int compare) {
        return compare >= 0;
    }
    
    @Override
    protected String subSource() {
        return ">=";
    }
    
}
