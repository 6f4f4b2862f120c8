/*
 * Base for assignment nodes: verify requires the left side to be a variable and the right side to
 * be readable, then a subclass rule checks that the two types fit. Evaluating the node writes the
 * right value into the left side's handle and yields void.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public abstract class YExpNode_opAbstractAssign extends YExpNode {
    protected YExpNode lhs;
    protected YExpNode rhs;

    protected YExpValue vLhs, vRhs;

    protected YExpNode_opAbstractAssign(Token opToken, YExpNode lhs, YExpNode rhs) {
        super(opToken);

        this.lhs = lhs;
        this.rhs = rhs;

        vLhs = new YExpValue();
        vRhs = new YExpValue();
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        // The left side must verify as a variable rather than merely as a readable value.
        YExpVerifyingResult result = lhs.verifyVariable(vt, false, false);
        if (!result.result)
            return result;

        result = rhs.verifyRightValue(vt);
        if (!result.result)
            return result;

        result = subVerify(vt, lhs, rhs);
        if (!result.result)
            return result;

        return vrSuccess;
    }

    /**
     * Each subclass decides which pairs of target and source types are allowed.
     */
    protected abstract YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs);

    @Override
    public YExpValueType getType() {
        return YExpValueType.VOID;
    }

    @Override
    public boolean isLeftValue() {
        return false;
    }

    @Override
    public int getArrayDimension() {
        return 0;
    }

    @Override
    public boolean isPartialReferenceable() {
        return false;
    }

    @Override
    public boolean isConstant() {
        return false;
    }

    /**
     * The left side is evaluated first to obtain its handle, and only then is the right side read.
     * The write goes through that handle, so the left node must deliver a left value.
     */
    @Override
    public void getValue(YExpValue value) {
        lhs.getValue(vLhs);
        rhs.getValue(vRhs);

        assert(vLhs.isLeftValue());
        vLhs.getLeftValue().setValue(vRhs);

        value.setVoidValue();
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        sb.append(lhs.toSource()).append(" ").append(subSource()).append(" ").append(rhs.toSource());
    }

    protected abstract String subSource();
}
