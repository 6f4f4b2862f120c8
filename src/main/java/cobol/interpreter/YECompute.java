/*
 * Represents a COMPUTE statement. Each left-hand target is assigned the single right-hand
 * expression through one shared result cache. setRight must be called before undVerify, and
 * undVerify before undEvaluate.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YECompute
    extends YESentence
{
    List<YArithStatementChild> leftNodes = new ArrayList<>();
    YExpNode rightNode;

    YExpNode_resultCache rightCache;
    YExpNode evNode;

    public YECompute(int kind)
    {
        super(kind);
    }

    public void addLeft(YArithStatementChild e)
    {
        leftNodes.add(e);
    }

    public void setRight(YExpNode e)
    {
        this.rightNode = e;
    }

    public YExpVerifyingResult undVerify(YVariableTable vtab)
    {
        // All targets share this one node. For example, COMPUTE X Y ROUNDED = A / B assigns A / B
        // to X directly and to Y through Y's rounding node.
        rightCache = new YExpNode_resultCache(rightNode);
        YExpNode_opList opl = new YExpNode_opList();
        for (YArithStatementChild l : leftNodes)
        {
            opl.add(new YExpNode_opAssign_compute(l.getEvNode(), rightCache));
        }

        YExpVerifyingResult vr = opl.verifyRightValue(vtab);
        if (!vr.result)
        {
            return vr;
        }
        this.evNode = opl;

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate(YExpValue rb)
    {
        // The shared cache is cleared at the start of every run, before any assignment is
        // evaluated.
        rightCache.clearValueCache();
        evNode.getValue(rb);
    }
}
