/*
 * Represents the figurative constant LOW-VALUE or LOW-VALUES as a constant expression node whose
 * runtime value is produced by YExpValue.setLowValue. The spelling is checked and normalised at
 * construction, so a node never holds any other image.
 */
package cobol.interpreter;

import cobol.parser.Token;

public class YExpNode_lowValue extends YExpNode_abstractConstant {
    String valueImage;

    public YExpNode_lowValue(Token identifier) throws IllegalArgumentException {
        super(identifier);

        valueImage = parseTokenImage(identifier.image);
    }

    /**
     * Passes a null token to the parent, so this node carries only its image text.
     */
    public YExpNode_lowValue(String identifierImage) throws IllegalArgumentException {
        super(null);

        valueImage = parseTokenImage(identifierImage);
    }

    /**
     * Matching ignores case and returns the upper-case form; for example "low-values" becomes
     * "LOW-VALUES". Any other text throws IllegalArgumentException.
     */
    public static String parseTokenImage(String identifierImage) throws IllegalArgumentException {
        String upperImage = identifierImage.toUpperCase();

        if (upperImage.equals("LOW-VALUE"))
            return upperImage;
        if (upperImage.equals("LOW-VALUES"))
            return upperImage;

        throw new IllegalArgumentException("tokenImage = " + identifierImage);
    }

    @Override
    public YExpValueType getType() {
        return YExpValueType.LOW_VALUE;
    }

    @Override
    public void getConstantValue(YExpValue value) {
        value.setLowValue();
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        sb.append(valueImage);
    }
}
