package cobol.interpreter;

import cobol.parser.YVariableTable;

/**
 * Holds a RELEASE statement for a sort record, with an optional FROM source. undVerify resolves
 * the sort description that owns the record and, when FROM is present, builds a move from that
 * source into the record. getDsd and undEvaluate_from rely on undVerify having succeeded.
 */
public class YERelease extends YESentence  {

    YExpNode ddRec;
    YExpNode from;

    YEDeclareSD dsd;

    YExpNode evFromNode;

    public YERelease(int kind, YExpNode ddRec) {
        super(kind);
        this.ddRec = ddRec;
        from = null;
    }

    public void setFrom(YExpNode from) {
        this.from = from;
    }

    public YExpNode getDdRecord() { return ddRec; }
    public YEDeclareSD getDsd() { return dsd; }
    public boolean hasFrom() { return from != null; }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        // The record is checked with verifyVariable rather than as a right value, because it is
        // the destination of the FROM move built below.
        YExpVerifyingResult vr = ddRec.verifyVariable(binding, false, false);
        if (!vr.result) return vr;

        dsd = YExpDidBridgeFactory.getDsdFromDdRecord(ddRec);
        // A record that belongs to no sort description fails verification.
        if (dsd == null) return ddRec.vrFail;

        if (hasFrom()) {
            // The move runs from the FROM value into the sort record, not the other way round.
            evFromNode = new YExpNode_opAssign_move(ddRec, from);
            vr = evFromNode.verifyRightValue(binding);
            if (!vr.result) return vr;
        }

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate_from(YExpValue result) {
        assert(hasFrom());
        evFromNode.getValue(result);
    }
}
