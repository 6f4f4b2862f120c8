/*
 * Assignment rule used for setting values. A BOOLEAN target accepts only a constant true value,
 * and a SUBSCRIPT or NUMERIC target accepts only a SUBSCRIPT or NUMERIC source.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YExpNode_opAssign_set extends YExpNode_opAbstractAssign {
    public YExpNode_opAssign_set(YExpNode lhs, YExpNode rhs) {
        super(null, lhs, rhs);
    }

    @Override
    protected YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs) {
        YExpValueType lhsType = lhs.getType();
        YExpValueType rhsType = rhs.getType();
        // BOOLEAN          : 참(TRUE) 값의 BOOLEAN 상수만 허용
        // SUBSCRIPT/NUMERIC: SUBSCRIPT, NUMERIC 허용

        switch (lhsType) {
            case BOOLEAN:
                // The constant is evaluated during verification into the inherited vRhs holder, so
                // a constant false source is rejected before run time.
                if (rhsType == YExpValueType.BOOLEAN && rhs.isConstant()) {
                    rhs.getConstantValue(vRhs);
                    if (vRhs.booleanValue())
                        return vrSuccess;
                }
                return vrFail;
            // Any other source type falls out of the inner switch and reaches vrFail.
            case SUBSCRIPT:
            case NUMERIC:
                switch (rhsType) {
                    case SUBSCRIPT:
                    case NUMERIC:
                        return vrSuccess;
                }
        }

        return vrFail;
    }

    @Override
    protected String subSource() {
        return "=";
    }
}
