/*
 * Represents a CLOSE statement. It collects file name nodes; undVerify verifies each one against
 * the variable table and resolves it to its file descriptor, and getDfds then returns those
 * descriptors in the same order.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

import java.util.ArrayList;
import java.util.List;

public class YEClose
    extends YESentence
{
    List<YExpNode> ddIds = new ArrayList<>();
    List<YEDeclareFD> dfds;

    public YEClose(int kind)
    {
        super(kind);
    }

    public void addDdId(YExpNode ddId)
    {
        ddIds.add(ddId);
    }

    public List<YEDeclareFD> getDfds()
    {
        return dfds;
    }

    public YExpVerifyingResult undVerify(YVariableTable vtab)
    {
        YExpVerifyingResult vr = new YExpVerifyingResult(false, null);

        // An empty list is not expected; with assertions disabled, a failure carrying null is
        // returned.
        if (ddIds.isEmpty())
        {
            assert false;
            return vr;
        }

        List<YEDeclareFD> l = new ArrayList<>();
        for (YExpNode ddId : ddIds)
        {
            vr = ddId.verifyRightValue(vtab);
            if (!vr.result)
            {
                return vr;
            }

            // A name that verifies but resolves to no descriptor fails with that node's vrFail.
            // dfds is replaced only after every name has resolved.
            YEDeclareFD d = YExpDidBridgeFactory.getDfdFromDdId(ddId);
            if (d == null)
            {
                return ddId.vrFail;
            }
            l.add(d);
        }
        this.dfds = l;

        return YExpVerifyingResult.SUCCESS;
    }

}
