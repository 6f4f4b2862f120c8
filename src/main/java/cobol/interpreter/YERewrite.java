package cobol.interpreter;

import cobol.parser.YVariableTable;

/**
 * Holds a REWRITE statement: a file record, an optional FROM source and optional INVALID KEY/NOT
 * INVALID KEY blocks. undVerify checks the record, resolves the file description that owns it and,
 * when FROM is present, builds a move from the source into the record. getDfd and undEvaluate_from
 * rely on that verification having succeeded.
 */
public class YERewrite extends YESentence {

    YExpNode ddRec;
    YExpNode from;
    YEPluralSentence inv;
    YEPluralSentence ninv;

    YEDeclareFD dfd;

    YExpNode evFromNode;

    public YERewrite(int kind, YExpNode ddRec) {
        super(kind);
        this.ddRec = ddRec;
        from = null;
        ninv = inv = null;
    }

    public void setFrom(YExpNode from) {
        this.from = from;
    }

    public void setIndexed(YEPluralSentence inv, YEPluralSentence ninv) {
        this.inv = inv;
        this.ninv = ninv;
    }

    public YExpNode getDdRecord() { return ddRec; }
    public YEDeclareFD getDfd() { return dfd; }
    public boolean hasFrom() { return from != null; }
    public YEPluralSentence getInvalidSentence() { return inv; }
    public YEPluralSentence getNInvalidSentence() { return ninv; }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        // The record is verified as a variable because FROM writes into it.
        YExpVerifyingResult vr = ddRec.verifyVariable(binding, false, false);
        if (!vr.result) return vr;

        dfd = YExpDidBridgeFactory.getDfdFromDdRecord(ddRec);
        // The file description comes from the record, not from a file name, and a record without
        // one fails verification.
        if (dfd == null) return ddRec.vrFail;

        if (hasFrom()) {
            // Moves the FROM value into the record before it is rewritten.
            evFromNode = new YExpNode_opAssign_move(ddRec, from);
            vr = evFromNode.verifyRightValue(binding);
            if (!vr.result) return vr;
        }

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate_from(YExpValue result) {
        // Only valid when FROM was set and undVerify built evFromNode.
        assert(hasFrom());
        evFromNode.getValue(result);
    }
}
