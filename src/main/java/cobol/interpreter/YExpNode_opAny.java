/*
 * ANY operator node: it accepts a single operand of almost any value type and always yields true
 * once that operand has been evaluated.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public class YExpNode_opAny extends YExpNode_opAbstractLogic {
    public YExpNode_opAny(YExpNode lhs) {
        this(null, lhs);
    }

    public YExpNode_opAny(Token opToken, YExpNode lhs) {
        super(opToken, lhs, null);
    }

    @Override
    protected YExpVerifyingResult subVerify(YVariableTable vt, YExpNode lhs, YExpNode rhs) {
        switch (lhs.getType()) {
        case NUMERIC:
        case NUMERIC_EDIT:
        case STRING:
        case BOOLEAN:
        case SUBSCRIPT:
        case ZERO:
        case HIGH_VALUE:
        case LOW_VALUE:
        case SPACE:
            return vrSuccess;
        }

        return vrFail;
    }

    @Override
    protected boolean subOperation(YExpNode lhs, YExpNode rhs) {
        // The operand is still evaluated, but its value has no effect on the result.
        lhs.getValue(vLhs);
        return true;
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        // Prints only the keyword, without the operand.
        sb.append(subSource());
    }

    @Override
    protected String subSource() {
        return "ANY";
    }
}
