/*
 * Base for boolean logic nodes with one or two operands. verify checks that each operand is
 * readable and, unless a subclass overrides the rule, that each is BOOLEAN. Evaluation hands the
 * operand nodes themselves to subOperation, so each subclass controls whether and when an operand
 * is evaluated.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public abstract class YExpNode_opAbstractLogic extends YExpNode {
    protected YExpNode lhs;
    protected YExpNode rhs;

    /**
     * vRhs is allocated only when a right operand exists.
     */
    protected YExpValue vLhs, vRhs;

    protected YExpNode_opAbstractLogic(YExpNode lhs) {
        this(null, lhs, null);
    }

    protected YExpNode_opAbstractLogic(YExpNode lhs, YExpNode rhs) {
        this(null, lhs, rhs);
    }

    protected YExpNode_opAbstractLogic(Token opToken, YExpNode lhs) {
        this(opToken, lhs, null);
    }

    protected YExpNode_opAbstractLogic(Token opToken, YExpNode lhs, YExpNode rhs) {
        super(opToken);

        this.lhs = lhs;
        this.rhs = rhs;

        vLhs = new YExpValue();
        if (rhs != null)
            vRhs = new YExpValue();
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        YExpVerifyingResult result = lhs.verifyRightValue(vt);
        if (!result.result)
            return result;
        if (rhs != null) {
            result = rhs.verifyRightValue(vt);
            if (!result.result)
                return result;
        }

        result = subVerify(vt, lhs, rhs);
        if (!result.result)
            return result;

        return vrSuccess;
    }

    /**
     * The default rule requires every present operand to be BOOLEAN; a missing right operand is
     * allowed.
     */
    protected YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs) {
        if (lhs.getType() != YExpValueType.BOOLEAN)
            return vrFail;
        if (rhs != null && rhs.getType() != YExpValueType.BOOLEAN)
            return vrFail;
        return vrSuccess;
    }

    @Override
    public YExpValueType getType() {
        return YExpValueType.BOOLEAN;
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

    @Override
    public void getValue(YExpValue value) {
        // Nodes are passed instead of values so that a subclass can skip evaluating an operand, as
        // AND does for its right side.
        value.setValue(subOperation(lhs, rhs));
    }

    protected abstract boolean subOperation(YExpNode lhs, YExpNode rhs);

    @Override
    protected void nodeSource(StringBuilder sb) {
        // Unary nodes print the operator first, and binary nodes print it between the operands.
        if (rhs != null)
            sb.append(lhs.toSource()).append(" ").append(subSource()).append(" ").append(rhs.toSource());
        else
            sb.append(subSource()).append(" ").append(lhs.toSource());
    }

    protected abstract String subSource();
}
