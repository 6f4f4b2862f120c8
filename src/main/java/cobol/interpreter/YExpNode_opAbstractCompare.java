/*
 * Base for comparison nodes: verify checks that both operands are readable and that
 * YExpValue.opableCompare accepts their pair of types. Evaluation gets an integer from
 * YExpValue.opCompare, lets the subclass map it to a boolean, and inverts that boolean when the
 * NOT option is set.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public abstract class YExpNode_opAbstractCompare extends YExpNode {
    protected String operatorImage;
    protected YExpNode lhs;
    protected YExpNode rhs;
    protected boolean notOption;

    protected YExpValue vLhs, vRhs;

    /**
     * With no token and no operator image, printing falls back to subSource().
     */
    protected YExpNode_opAbstractCompare(YExpNode lhs, YExpNode rhs, boolean notOption) {
        this(null, null, lhs, rhs, notOption);
    }

    protected YExpNode_opAbstractCompare(Token opToken, String operatorImage, YExpNode lhs, YExpNode rhs, boolean notOption) {
        super(opToken);

        // When given, this text is printed in place of subSource(), so the operator's original
        // spelling survives.
        this.operatorImage = operatorImage;
        this.lhs = lhs;
        this.rhs = rhs;
        this.notOption = notOption;

        vLhs = new YExpValue();
        vRhs = new YExpValue();
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        YExpVerifyingResult result = lhs.verifyRightValue(vt);
        if (!result.result)
            return result;
        result = rhs.verifyRightValue(vt);
        if (!result.result)
            return result;

        // Verification fails when opableCompare rejects the pair of operand types.
        if (!YExpValue.opableCompare(lhs.getType(), rhs.getType()))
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
        lhs.getValue(vLhs);
        rhs.getValue(vRhs);

        // The NOT option is applied after the subclass mapping, so a NOT node holds true exactly
        // when the base test is false.
        final boolean compareResult = subCompare(vLhs.opCompare(vRhs));
        value.setValue(notOption ? !compareResult : compareResult);
    }

    protected abstract boolean subCompare(int compareResult);

    @Override
    protected void nodeSource(StringBuilder sb) {
        sb.append(lhs.toSource());
        sb.append(" ");
        // Prints as "a NOT op b" when the NOT option is set.
        if (notOption)
            sb.append("NOT ");
        if (operatorImage != null)
            sb.append(operatorImage);
        else
            sb.append(subSource());
        sb.append(" ").append(rhs.toSource());
    }

    protected abstract String subSource();
}
