/*
 * Holds a READ statement: a file identifier, an optional INTO target, and either AT END/NOT AT END
 * blocks (sequential) or INVALID KEY/NOT INVALID KEY blocks (indexed). undVerify resolves the file
 * description from the identifier and, when INTO is given, builds a move from the file's record
 * variable into the target. getDfd and undEvaluate_into depend on undVerify having succeeded
 * first.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YERead extends YESentence {

    YExpNode ddId;
    YExpNode into;
    YEPluralSentence endSentence;
    YEPluralSentence nendSentence;
    YEPluralSentence inv;
    YEPluralSentence ninv;

    YEDeclareFD dfd;

    /**
     * Null unless INTO is present and undVerify has run.
     */
    YExpNode evIntoNode;

    public YERead(int kind, YExpNode ddId) {
        super(kind);
        this.ddId = ddId;
        into = null;
        endSentence = nendSentence = null;
        ninv = inv = null;
    }

    public void setInto(YExpNode into) { this.into = into; }

    public void setSequential(YEPluralSentence endSentence, YEPluralSentence nendSentence) {
        this.endSentence = endSentence;
        this.nendSentence = nendSentence;
    }

    public void setIndexed(YEPluralSentence inv, YEPluralSentence ninv) {
        this.inv = inv;
        this.ninv = ninv;
    }

    public YEDeclareFD getDfd() { return dfd; }
    public boolean hasInto() { return into != null; }
    public YEPluralSentence getEndSentence() { return endSentence; }
    public YEPluralSentence getNEndSentence() { return nendSentence; }
    public YEPluralSentence getInvalidSentence() { return inv; }
    public YEPluralSentence getNInvalidSentence() { return ninv; }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        YExpVerifyingResult vr = ddId.verifyRightValue(binding);
        if (!vr.result) return vr;

        dfd = YExpDidBridgeFactory.getDfdFromDdId(ddId);
        // An identifier that verifies but resolves to no file description fails verification.
        if (dfd == null) return ddId.vrFail;

        if (hasInto()) {
            // The move source is a new identifier bound to the file's declared record variable, so
            // evaluating the move copies that record into the INTO target.
            evIntoNode = new YExpNode_opAssign_move(into,
                    new YExpNode_identifier(
                                YExpDidBridgeFactory.create(dfd.eDeclareVariable)));
            vr = evIntoNode.verifyRightValue(binding);
            if (!vr.result) return vr;
        }

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate_into(YExpValue result) {
        // Valid only for READ ... INTO after a successful undVerify, because evIntoNode is set
        // nowhere else.
        assert(hasInto());

        evIntoNode.getValue(result);
    }
}
