/*
 * Holds a parsed PERFORM statement: an optional target name token, an inline sentence block, an
 * optional UNTIL condition and optional VARYING/FROM/BY operands. undVerify turns these operands
 * into runtime expression trees: a negated loop condition, an initial assignment and an increment
 * assignment. undVerify must succeed before any undEvaluate_ method is called, because those
 * methods only evaluate the trees it built.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public class YEPerform extends YESentence {

    public Token nameToken;

    YExpNode untilCondition;
    YExpNode condition;

    public YEPluralSentence plSentence;

    YExpNode vary_varying;
    YExpNode vary_from;
    YExpNode vary_by;

    YExpNode vary_init;
    YExpNode vary_inc;
    YExpNode_resultCache vary_incCache;

    public YEPerform(int kind, Token name, YExpNode cond, YEPluralSentence plSentence) {
        super(kind);
        this.nameToken = name;
        this.untilCondition = cond;
        this.plSentence = plSentence;
        vary_by = vary_from = vary_varying = null;

    }

    public void setVarying(YExpNode vary_v, YExpNode vary_from, YExpNode vary_by) {
        vary_varying = vary_v;
        this.vary_from = vary_from;
        this.vary_by = vary_by;
    }

    public boolean hasCondition() {
        return untilCondition != null;
    }

    public YEPluralSentence getPLSentence() {
        return plSentence;
    }

    public boolean hasVary() {
        return vary_varying != null;
    }

    public YExpVerifyingResult undVerify(YVariableTable binding) {

        if (untilCondition != null) {
            // The stored condition is the negation of UNTIL, so it is true while the loop should
            // keep going; for example, UNTIL X > 3 becomes NOT (X > 3).
            condition = new YExpNode_opNot(untilCondition);
            YExpVerifyingResult vr = condition.verifyRightValue(binding);
            if (!vr.result) return vr;

            // A condition that verifies but is not boolean is rejected with the node's own failure
            // result.
            if (condition.getType() != YExpValueType.BOOLEAN) return condition.vrFail;
        }

        if (vary_varying != null) {
            assert (vary_from != null && vary_by != null);

            // The initial step is a computed assignment of the FROM value into the varying
            // variable.
            vary_init = new YExpNode_opAssign_compute(vary_varying, vary_from);
            YExpVerifyingResult vr = vary_init.verifyRightValue(binding);
            if (!vr.result) return vr;

            vary_incCache = new YExpNode_resultCache(vary_varying);
            // One cache node wrapping the varying variable is both the target and the left addend,
            // so the increment computes varying = varying + by.
            vary_inc = new YExpNode_opAssign_compute(vary_incCache, new YExpNode_opAdd(vary_incCache, vary_by));
            vr = vary_inc.verifyRightValue(binding);
            if (!vr.result) return vr;
        }

        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate_condition(YExpValue result) {
        condition.getValue(result);
    }

    public void undEvaluate_varyInit(YExpValue result) {
        vary_init.getValue(result);
    }

    public void undEvaluate_varyInc(YExpValue result) {
        // The cache is cleared before each increment so the variable's current value is read
        // again; for example, FROM 1 BY 2 gives 3 and then 5.
        vary_incCache.clearValueCache();
        vary_inc.getValue(result);
    }

}
