/*
 * Base for unary and binary arithmetic nodes. verify checks that the operands are readable, then
 * that their types are numeric-like. getValue evaluates the operands into reusable holders and
 * picks integer subscript arithmetic or BigDecimal arithmetic. Subclasses supply only the two
 * operation methods and the operator text.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

import java.math.BigDecimal;

public abstract class YExpNode_opAbstractArithmetic extends YExpNode {
    protected YExpNode lhs;
    protected YExpNode rhs;

    /**
     * These scratch holders are reused on every evaluation. vRhs exists only for the binary form.
     */
    protected YExpValue vLhs, vRhs;

    /**
     * Unary form: rhs stays null, and evaluation uses 0 as the second operand.
     */
    protected YExpNode_opAbstractArithmetic(Token opToken, YExpNode lhs) {
        this(opToken, lhs, null);
    }

    protected YExpNode_opAbstractArithmetic(Token opToken, YExpNode lhs, YExpNode rhs) {
        super(opToken);

        this.lhs = lhs;
        this.rhs = rhs;

        vLhs = new YExpValue();
        if (rhs != null)
            vRhs = new YExpValue();
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        // Each operand must pass right-value verification before its type is inspected by
        // subVerify.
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
     * Each present operand must be NUMERIC, ZERO or SUBSCRIPT; any other type, including an
     * unlisted one, falls out of the switches to vrFail.
     */
    protected YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs) {
        YExpValueType lType = lhs.getType();
        YExpValueType rType;

        switch (lType) {
        case NUMERIC:
        case ZERO:
        case SUBSCRIPT:
            if (rhs != null) {
                rType = rhs.getType();
                switch (rType) {
                case NUMERIC:
                case ZERO:
                case SUBSCRIPT:
                    return vrSuccess;
                }
            } else {
                return vrSuccess;
            }
        }
        return vrFail;
    }

    /**
     * A NUMERIC left side makes the result NUMERIC. Otherwise the right side's type decides, with
     * ZERO mapped to SUBSCRIPT; for example SUBSCRIPT plus NUMERIC gives NUMERIC, and ZERO plus
     * ZERO gives SUBSCRIPT. With no right side the result is SUBSCRIPT.
     */
    @Override
    public YExpValueType getType() {
        YExpValueType lType = lhs.getType();

        if (lType == YExpValueType.ZERO)
            lType = YExpValueType.SUBSCRIPT;

        if (lType == YExpValueType.NUMERIC)
            return YExpValueType.NUMERIC;

        if (rhs != null) {
            YExpValueType rType = rhs.getType();
            if (rType == YExpValueType.ZERO)
                rType = YExpValueType.SUBSCRIPT;
            return rType;
        }

        return YExpValueType.SUBSCRIPT;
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
     * ZERO values are rewritten as subscript 0 so that they join integer arithmetic. The int path
     * runs only when both sides are SUBSCRIPT, and any NUMERIC side switches the whole operation
     * to BigDecimal.
     */
    @Override
    public void getValue(YExpValue value) {
        lhs.getValue(vLhs);
        if (vLhs.getType() == YExpValueType.ZERO)
            vLhs.setSubscriptValue(0);

        if (rhs != null) {
            rhs.getValue(vRhs);
            if (vRhs.getType() == YExpValueType.ZERO)
                vRhs.setSubscriptValue(0);

            if (vLhs.getType() == YExpValueType.SUBSCRIPT
                    && vRhs.getType() == YExpValueType.SUBSCRIPT)
                value.setSubscriptValue(subOperation_subscript(vLhs.subscriptValue(), vRhs.subscriptValue()));
            else
                value.setValue(subOperation_numeric(vLhs.numericValue(), vRhs.numericValue()));
        } else {
            // In the unary case the second operand is the literal 0; for example, a subscript 5
            // passed to an addition gives 5 + 0 = 5.
            if (vLhs.getType() == YExpValueType.SUBSCRIPT)
                value.setSubscriptValue(subOperation_subscript(vLhs.subscriptValue(), 0));
            else
                value.setValue(subOperation_numeric(vLhs.numericValue(), BigDecimal.ZERO));
        }
    }

    protected abstract BigDecimal subOperation_numeric(BigDecimal lhs, BigDecimal rhs);
    protected abstract int subOperation_subscript(int lhs, int rhs);

    @Override
    protected void nodeSource(StringBuilder sb) {
        // The binary form prints infix "a + b", and the unary form prints the operator first.
        if (rhs != null)
            sb.append(lhs.toSource()).append(" ").append(subSource()).append(" ").append(rhs.toSource());
        else
            sb.append(subSource()).append(" ").append(lhs.toSource());
    }

    protected abstract String subSource();
}
