/*
 * Wraps a named data item as an expression node that can be both read and assigned through a
 * left-value handle. The node is built either from a token or from an existing bridge. verify()
 * resolves the name in the variable table into a YExpDidBridge if needed, then wires a fresh
 * YExpLeftValue to it. Every type query forwards to the bridge, so verify must run before any of
 * them.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public class YExpNode_identifier extends YExpNode {
    String idImage;
    YExpDidBridge didb;
    YExpLeftValue leftValue;        // verify() 에서 생성되어 didb 와 연결됩니다.

    public YExpNode_identifier(Token idToken) {
        super(idToken);
        assert(idToken != null);
        idImage = idToken.image;
    }

    /**
     * Starts with the bridge already set, so verify() skips the table lookup and goes straight to
     * the bridge's own verify.
     */
    public YExpNode_identifier(YExpDidBridge didb) {
        super(didb.getIdToken());
        idImage = didb.getIdImage();
        this.didb = didb;
    }

    public YExpDidBridge getDidBridge() {
        return didb;
    }

    @Override
    public YExpVerifyingResult verify(YVariableTable vt) {
        // The lookup happens only once: a bridge supplied at construction or resolved by an
        // earlier verify is reused, and a factory result of null fails verification.
        if (didb == null) {
            assert(idImage != null);
            didb = YExpDidBridgeFactory.create(vt.get(idImage));
            if (didb == null)
                return vrFail;
        }
        // A new handle is created on each verify, but it is only bound to the bridge after the
        // bridge itself verifies, so a failed verify leaves it unbound.
        leftValue = new YExpLeftValue();

        YExpVerifyingResult result = didb.verify(vt);
        if (!result.result)
            return result;

        leftValue.setDidBridge(didb);

        return vrSuccess;
    }

    @Override
    public YExpValueType getType() {
        assert(didb != null);
        return didb.getType();
    }

    @Override
    public boolean isLeftValue() {
        assert(didb != null);
        return didb.isLeftValue();
    }

    @Override
    public int getArrayDimension() {
        assert(didb != null);
        return didb.getArrayDimension();
    }

    @Override
    public boolean isPartialReferenceable() {
        assert(didb != null);
        return didb.isPartialReferenceable();
    }

    @Override
    public boolean isConstant() {
        assert(didb != null);
        return didb.isConstant();
    }

    @Override
    public boolean isInitializable() {
        assert(didb != null);
        return didb.isInitializable();
    }

    /**
     * Hands out the shared handle rather than a copied value, so callers such as assignment nodes
     * can write back through it.
     */
    @Override
    public void getValue(YExpValue value) {
        value.setLeftValue(leftValue);
    }

    @Override
    public void setValue(YExpValue value) {
        leftValue.setValue(value);
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        // Four spaces are printed when no name image exists.
        if (idImage != null)
            sb.append(idImage);
        else
            sb.append("    ");
    }
}
