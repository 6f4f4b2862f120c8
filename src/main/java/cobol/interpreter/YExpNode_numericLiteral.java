/*
 * Numeric literal constant node that parses its text into a BigDecimal once at construction. It
 * then hands that same number out on every evaluation.
 */
package cobol.interpreter;

import cobol.parser.Token;

import java.math.BigDecimal;

public class YExpNode_numericLiteral extends YExpNode_abstractConstant {
    String valueImage;
    BigDecimal value;

    public YExpNode_numericLiteral(Token numericLiteral) throws YExpException {
        super(numericLiteral);

        valueImage = numericLiteral.image;
        // A text that stringToNumeric cannot parse raises YExpException from the constructor, so
        // no node is built for it.
        value = YExpValue.stringToNumeric(numericLiteral.image);
    }

    public YExpNode_numericLiteral(String numericLiteral) throws YExpException {
        super(null);

        valueImage = numericLiteral;
        value = YExpValue.stringToNumeric(numericLiteral);
    }

    @Override
    public YExpValueType getType() {
        return YExpValueType.NUMERIC;
    }

    @Override
    public void getConstantValue(YExpValue value) {
        value.setValue(this.value);
    }

    @Override
    protected void nodeSource(StringBuilder sb) {
        // Prints the literal exactly as written rather than the BigDecimal's own formatting.
        sb.append(valueImage);
    }
}
