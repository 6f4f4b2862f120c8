/*
 * Chooses between two expressions by a boolean condition, like C's ?: operator. verify requires
 * the condition to be a valid BOOLEAN right value and both branches to be valid right values,
 * without requiring their types to match. getValue evaluates the condition into a node-owned
 * buffer and then writes the value of one branch into the caller's result.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

/**
 * 三項演算子を実装する。
 */
public class YExpNode_opTernaryCondition extends YExpNode {
    
    YExpNode condition;
    YExpNode tNode, fNode;
    
    /**
     * Holds only the condition's value; branch values go straight into the caller's result.
     */
    YExpValue vget;
    
    public YExpNode_opTernaryCondition(YExpNode _condition,
                                        YExpNode _tNode, YExpNode _fNode) {
        this(null, _condition, _tNode, _fNode);
    }
    
    public YExpNode_opTernaryCondition(Token _opToken,
                                        YExpNode _condition,
                                        YExpNode _tNode, YExpNode _fNode) {
        super(_opToken);
        
        condition = _condition;
        tNode = _tNode;
        fNode = _fNode;
        
        vget = new YExpValue();
    }
    
    @Override
    public YExpVerifyingResult verify(YVariableTable ds) {
        YExpVerifyingResult vr;
        
        // 条件式は右辺値式
        vr = condition.verifyRightValue(ds);
        if (!vr.result) {
            return vr;
        }
        // Only a BOOLEAN condition passes, e.g. a bare numeric expression as the condition fails
        // here.
        if (condition.getType() != YExpValueType.BOOLEAN) {
            return vrFail;
        }
        
        // 成功時計算結果の検算
        vr = tNode.verifyRightValue(ds);
        if (!vr.result) {
            return vr;
        }
        
        // 失敗時計算結果の検算
        vr = fNode.verifyRightValue(ds);
        if (!vr.result) {
            return vr;
        }
        
        // 三項演算の結果は算術値や文字列の可能性もあるため
        // ここでは型チェックを行わない。
        
        return vrSuccess;
    }

    @Override
    public YExpValueType getType() {
        // VOID, since the two branches may differ in type; getValue yields the chosen branch's
        // value.
        return YExpValueType.VOID;
    }
    
    @Override
    public boolean isLeftValue() {
        return false;
    }
    
    @Override
    public int getArrayDimension() {
        return 0;
    }
    
    @Override
    public boolean isPartialReferenceable() {
        return false;
    }
    
    @Override
    public boolean isConstant() {
        return false;
    }
    
    // 値取得
    @Override
    public void getValue(YExpValue result) {
        condition.getValue(vget);
        // Only the chosen branch is evaluated, and its value is the result.
        if (vget.booleanValue()) {
            tNode.getValue(result);
        } else {
            fNode.getValue(result);
        }
    }
    
    // ソースコード
    @Override
    protected void nodeSource(StringBuilder sb) {
        // Renders in C-like form, e.g. A ? B : C, adding no parentheses around the operands.
        sb.append(condition.toSource()).append(" ? ")
            .append(tNode.toSource()).append(" : ")
            .append(fNode.toSource());
    }
}
