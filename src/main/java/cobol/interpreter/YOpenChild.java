/*
 * Holds one OPEN operand and its mode; undVerify checks the operand and then resolves the FD
 * behind it, which e_open reads through getDfd, so getDfd is null until a verify succeeds.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public final class YOpenChild {

    private int mode;
    private YExpNode ddId;
    
    private YEDeclareFD dfd; // 用于verify
    
    public YOpenChild(int mode, YExpNode ddId) {
        this.mode = mode;
        this.ddId = ddId;
    }

    public int getMode() {
        return mode;
    }

    public YExpNode getDdId() {
        return ddId;
    }
    
    
    public YEDeclareFD getDfd() {
        return dfd;
    }
    
    public YExpVerifyingResult undVerify(YVariableTable vt) {
        YExpVerifyingResult vr = ddId.verifyRightValue(vt);
        if (!vr.result) {
            return vr;
        }

        dfd = YExpDidBridgeFactory.getDfdFromDdId(ddId);
        if (dfd == null) {
            // An operand with no FD behind it fails with the operand's own failure result.
            return ddId.vrFail;
        }
        return YExpVerifyingResult.SUCCESS;
    }

}
