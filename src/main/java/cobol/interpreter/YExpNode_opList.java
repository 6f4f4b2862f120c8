/*
 * Groups several expressions into one node that runs them in sequence, like a comma operator.
 * verify checks each child in insertion order and stops at the first failure. getValue evaluates
 * every child into the same result object and then resets that object to void, so only the
 * children's effects remain.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

/** 式のリスト。C言語のコンマ演算子のようなもの。 */
public class YExpNode_opList extends YExpNode {
    
    private List<YExpNode> nodes;
    
    public YExpNode_opList() {
        super(null);
        nodes = new ArrayList<>();
    }
    
    public void add(YExpNode node) {
        nodes.add(node);
    }
    
    @Override
    public YExpVerifyingResult verify(YVariableTable ds) {
        for (YExpNode node : nodes) {
            YExpVerifyingResult vr = node.verify(ds);
            if (!vr.result) {
                return vr;
            }
        }
        
        return vrSuccess;
    }
    
    @Override
    public YExpValueType getType() {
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
        for (YExpNode node : nodes) {
            node.getValue(result);
        }
        // Resetting to void means callers never see the last child's value; an empty list also
        // yields void.
        result.setVoidValue();
    }
    
    // ソースコード
    @Override
    protected void nodeSource(StringBuilder sb) {
        // The flag marks the first child, so newlines go only between children, e.g. three
        // children give two newlines.
        boolean comma = true;
        for (YExpNode node : nodes) {
            if (true == comma) {
                comma = false;
            } else {
                sb.append("\n");
            }
            sb.append( node.toSource() );
        }
    }
}
