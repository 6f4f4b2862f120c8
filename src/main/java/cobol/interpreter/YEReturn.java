package cobol.interpreter;

import cobol.parser.YVariableTable;

/**
 * Holds a RETURN statement: a sort-file identifier, an optional INTO target, and AT END/NOT AT END
 * blocks. undVerify resolves the sort description from the identifier and, when INTO is given,
 * builds a move from the sort record variable into the target. getDsd and undEvaluate_into are
 * meaningful only after undVerify succeeds.
 */
public class YEReturn extends YESentence {

    YExpNode ddId;
    YExpNode into;
    YEPluralSentence endSentence;
    YEPluralSentence nendSentence;

    YEDeclareSD dsd;

    YExpNode evIntoNode;

    public YEReturn(int kind, YExpNode ddId) {
        super(kind);
        this.ddId = ddId;
        into = null;
        nendSentence = endSentence = null;
    }

    public void setInto(YExpNode into) { this.into = into; }

    public YEDeclareSD getDsd() { return dsd; }
    public boolean hasInto() { return into != null; }
    public void setEndSentence(YEPluralSentence endSentence) { this.endSentence = endSentence; }
    public YEPluralSentence getEndSentence() { return endSentence; }
    public void setNEndSentence(YEPluralSentence nendSentence) { this.nendSentence = nendSentence; }
    public YEPluralSentence getNEndSentence() { return nendSentence; }

    public YExpVerifyingResult undVerify(YVariableTable binding) {
        YExpVerifyingResult vr = ddId.verifyRightValue(binding);
        if (!vr.result) return vr;

        // Unlike READ, the identifier must resolve to a sort description, not a file description;
        // if it resolves to none, verification fails with the identifier's failure result.
        dsd = YExpDidBridgeFactory.getDsdFromDdId(ddId);
        if (dsd == null) return ddId.vrFail;

        if (hasInto()) {
            // The source is a new identifier bound to the sort record variable, so evaluating the
            // move copies the returned record into INTO.
            evIntoNode = new YExpNode_opAssign_move(into,
                    new YExpNode_identifier(
                            YExpDidBridgeFactory.create(dsd.eDeclareVariable)));
            vr = evIntoNode.verifyRightValue(binding);
            if (!vr.result) return vr;
        }

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate_into(YExpValue result) {
        // evIntoNode exists only for RETURN ... INTO after a successful undVerify.
        assert(hasInto());
        evIntoNode.getValue(result);
    }
}
