/*
 * Placeholder expression node of VOID type that always verifies and yields a void value. It is
 * neither assignable, constant nor an array.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public class YExpNode_noop extends YExpNode {
    public YExpNode_noop() {
        // Delegates with a null token, so the node has no source position.
        this(null);
    }

    public YExpNode_noop(Token token) {
        super(token);
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        return vrSuccess;
    }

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

    @Override
    public void getValue(YExpValue value) {
        // Evaluation writes a void value into the caller's holder instead of leaving it unchanged.
        value.setVoidValue();
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        sb.append("NOOP");
    }
}
