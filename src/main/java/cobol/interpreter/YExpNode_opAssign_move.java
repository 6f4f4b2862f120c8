/*
 * Assignment rule used for moves. It allows numeric and string targets to take numeric, string and
 * figurative-constant sources. Any other target type is rejected.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YExpNode_opAssign_move extends YExpNode_opAbstractAssign {
    public YExpNode_opAssign_move(YExpNode lhs, YExpNode rhs) {
        super(null, lhs, rhs);
    }

    @Override
    protected YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs) {
        YExpValueType lhsType = lhs.getType();
        YExpValueType rhsType = rhs.getType();
        //                       지원하는 연산     ||     미지원 연산
        // NUMERIC  (NUMERIC_EDIT)   NUMERIC       | STRING B/V
        // STRING   (NUMERIC_EDIT)   NUMERIC       | B/V
        switch (lhsType) {
        case NUMERIC:
        case NUMERIC_EDIT:
            switch (rhsType) {
            case NUMERIC:
            case NUMERIC_EDIT:
            case STRING:
            case ZERO:
            case LOW_VALUE:
            case HIGH_VALUE:
                return vrSuccess;
            }
            break;
        case STRING:
            switch (rhsType) {
            case NUMERIC:
            case NUMERIC_EDIT:
            case STRING:
            case ZERO:
            case LOW_VALUE:
            case HIGH_VALUE:
            case SPACE:
                return vrSuccess;
            }
            break;
        }

        return vrFail;
    }

    @Override
    protected String subSource() {
        return "=";
    }
}
