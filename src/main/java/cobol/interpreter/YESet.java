package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a SET statement, which assigns one right-hand expression to one or more targets. undVerify
 * builds a list with one set-assignment per target, and undEvaluate evaluates that list.
 */
public class YESet extends YESentence {

    List<YExpNode> lefts = new ArrayList<YExpNode>();
    YExpNode right = null;
    YExpNode evNode;

    public YESet(int kind) {
        super(kind);
    }

    public void addLeftExpression(YExpNode left) {
        lefts.add(left);
    }

    public void setRightExpression(YExpNode right) { this.right = right; }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        YExpNode_opList list = new YExpNode_opList();
        // All assignments share a single cache node wrapping the right expression; for example,
        // SET A B TO 5 yields two assignments that read the same node.
        YExpNode_resultCache cache = new YExpNode_resultCache(right);
        for (YExpNode child : lefts) {
            list.add(new YExpNode_opAssign_set(child, cache));
        }
        evNode = list;

        // The whole list is verified with verify rather than verifyRightValue.
        return list.verify(binding);
    }

    public void undEvaluate(YExpValue result) {
        // evNode is null until undVerify has run.
        evNode.getValue(result);
    }
}
