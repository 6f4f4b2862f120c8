/*
 * Holds a SUBTRACT statement in its FROM and FROM ... GIVING forms. undVerify sums the operands
 * into one expression and builds a list of computed assignments, using result caches grouped so
 * they can be reset together. undEvaluate clears that group and then evaluates the list, so
 * undVerify must succeed first.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YESubtract extends YESentence {

    List<YArithStatementChild> operandItems = new ArrayList<YArithStatementChild>(); // 1列目
    List<YArithStatementChild> targetItems = new ArrayList<YArithStatementChild>(); // 2列目
    List<YArithStatementChild> givingItems = new ArrayList<YArithStatementChild>(); // 3列目

    /**
     * evNode and cacheGroup are set together, and only when verification succeeds.
     */
    YExpNode evNode;
    YExpCacheNodeGroup cacheGroup;

    public YESubtract(int kind) {
        super(kind);
    }

    public void addOperand(YArithStatementChild child) { operandItems.add(child); }
    public void addTarget(YArithStatementChild child) { targetItems.add(child); }
    public void addGiving(YArithStatementChild child) { givingItems.add(child); }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        // The default failure result, returned when a required target is missing.
        YExpVerifyingResult result = new YExpVerifyingResult(false, null);

        YExpCacheNodeGroup cacheGroup = new YExpCacheNodeGroup();
        YExpNode operand = null;
        for (YArithStatementChild child : operandItems) {
            // ROUNDED is not allowed on the subtracted operands.
            if (child.isRounded()) return child.getItem().vrFail;
            if (operand == null) {
                operand = child.getEvNode();
            } else {
                // Operands are summed left to right; for example, SUBTRACT A B C builds (A + B) +
                // C.
                operand = new YExpNode_opAdd(operand,child.getEvNode());
            }
        }
        assert(operand != null);

        YExpNode_opList evNode = new YExpNode_opList();
        if (givingItems.isEmpty()) {
            if (targetItems.isEmpty()) return result;
            // Without GIVING, the operand sum is cached once and subtracted from every target.
            YExpNode_resultCache sb = cacheGroup.add(new YExpNode_resultCache(operand));
            for (YArithStatementChild target : targetItems) {
                YExpNode_resultCache tb = cacheGroup.add(new YExpNode_resultCache(target.getEvNode()));
                // Each target t gets t = t - sum; for example, SUBTRACT A FROM X Y produces X = X
                // - A and Y = Y - A.
                evNode.add(new YExpNode_opAssign_compute(tb, new YExpNode_opSubtract(tb,sb)));
            }
        } else {
            // GIVING needs exactly one FROM target. With none it fails with the default result;
            // with more than one it fails at the second target's item.
            if (targetItems.size() != 1) {
                return (targetItems.isEmpty()) ? result : targetItems.get(1).getItem().vrFail;
            }
            YArithStatementChild target = targetItems.get(0);
            // With GIVING, ROUNDED on the FROM target is rejected.
            if (target.isRounded()) return target.getItem().vrFail;
            // The difference target - sum is cached once and assigned to every GIVING item; for
            // example, SUBTRACT A FROM B GIVING X Y sets X and Y to B - A.
            YExpNode_resultCache sb = cacheGroup.add(new YExpNode_resultCache(
                    new YExpNode_opSubtract(target.getEvNode(),operand)));

            for (YArithStatementChild giving : givingItems) {
                evNode.add(new YExpNode_opAssign_compute(giving.getEvNode(), sb));
            }
        }
        result = evNode.verifyRightValue(binding);
        if (!result.result) return result;

        this.evNode = evNode;
        this.cacheGroup = cacheGroup;

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate(YExpValue result) {
        // All caches in the group are cleared so each execution reads current values.
        cacheGroup.clearValueCache();
        evNode.getValue(result);
    }

}
