/*
 * Represents an ADD statement. undVerify folds the collected operand, TO-target and GIVING
 * children into one list of compute-assignments, rejecting ROUNDED where it is not allowed, and
 * verifies that list against the variable table. undEvaluate clears the statement's cache group
 * and then evaluates the list. evNode and cacheGroup are set only when verification succeeds, so
 * undEvaluate requires a successful undVerify first.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEAdd
    extends YESentence
{
    List<YArithStatementChild> operandItems = new ArrayList<>();
    List<YArithStatementChild> targetItems  = new ArrayList<>();
    List<YArithStatementChild> givingItems  = new ArrayList<>();

    YExpNode evNode;
    YExpCacheNodeGroup cacheGroup;

    public YEAdd(int kind)
    {
        super(kind);
    }

    public void addOperand(YArithStatementChild e)
    {
        operandItems.add(e);
    }

    public void addTarget(YArithStatementChild e)
    {
        targetItems.add(e);
    }

    public void addGiving(YArithStatementChild e)
    {
        givingItems.add(e);
    }

    public YExpVerifyingResult undVerify(YVariableTable vtab)
    {
        // The failure returned, carrying null, when the statement has neither TO targets nor
        // GIVING items.
        YExpVerifyingResult vr = new YExpVerifyingResult(false, null);

        // Local group that shadows the field; it is stored only once every check has passed.
        YExpCacheNodeGroup cacheGroup = new YExpCacheNodeGroup();

        YExpNode deriv = null;
        for (YArithStatementChild child : operandItems)
        {
            // ROUNDED on an operand fails verification with that operand's own vrFail.
            if (child.isRounded())
            {
                return child.getItem().vrFail;
            }
            // Operands are summed left to right, so A, B, C becomes (A + B) + C.
            if (deriv == null)
            {
                deriv = child.getEvNode();
            }
            else
            {
                deriv = new YExpNode_opAdd(deriv, child.getEvNode());
            }
        }
        // Relies on at least one operand; with none, deriv would stay null.
        assert deriv != null;

        // put result to targets/GIVING

        YExpNode_opList opl = new YExpNode_opList();

        if (givingItems.isEmpty())
        {
            // TARGETS

            if (targetItems.isEmpty())
            {
                return vr;
            }

            // TO form: the sum is wrapped in one cache, and each target becomes target = target +
            // sum. For example, ADD A B TO X Y yields X = X + (A + B) and Y = Y + (A + B).
            deriv = cacheGroup.add(new YExpNode_resultCache(deriv));

            for (YArithStatementChild c : targetItems)
            {
                // The same cache node, wrapping the target's evNode including any rounding
                // wrapper, is both the destination and the addend.
                YExpNode_resultCache cache = cacheGroup.add(new YExpNode_resultCache(c.getEvNode()));
                opl.add(
                    new YExpNode_opAssign_compute(
                        cache,
                        new YExpNode_opAdd(cache, deriv)));
            }
        }
        else
        {
            // GIVING

            if (!targetItems.isEmpty())
            {
                // GIVING form allows at most one TO item, which joins the sum and may not be
                // ROUNDED; a second TO item fails with its vrFail. For example, ADD A TO B GIVING
                // C yields C = A + B.
                if (targetItems.size() > 1)
                {
                    return targetItems.get(1).getItem().vrFail;
                }

                YArithStatementChild c = targetItems.get(0);
                if (c.isRounded())
                {
                    return c.getItem().vrFail;
                }
                deriv = new YExpNode_opAdd(deriv, c.getEvNode());
            }
            deriv = cacheGroup.add(new YExpNode_resultCache(deriv));

            // Every GIVING item is assigned the same cached total, each through its own evNode, so
            // ROUNDED applies per item.
            for (YArithStatementChild c : givingItems)
            {
                opl.add(
                    new YExpNode_opAssign_compute(c.getEvNode(), deriv));
            }
        }

        // On failure, evNode and cacheGroup keep their previous values.
        vr = opl.verifyRightValue(vtab);
        if (!vr.result)
        {
            return vr;
        }

        this.evNode = opl;
        this.cacheGroup = cacheGroup;
        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate(YExpValue rb)
    {
        cacheGroup.clearValueCache();
        evNode.getValue(rb);
    }
}
