/*
 * Wraps one operand so that DISPLAY gets a string form of its value. verify accepts the operand
 * only as a valid right value whose type is numeric, numeric-edit, string, subscript or one of the
 * figurative kinds. getValue evaluates the operand into a reused buffer, turns that value into a
 * string and stores it in the caller's result. The node always reports STRING, is neither a left
 * value nor a constant, and renders as its operand's source.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;
import cobol.parser.YVariableTable;

/** DISPLAY文の実装。 */
public class YExpNode_opDisplay extends YExpNode {
    
    YExpNode operand;
    YExpValue vget;
    
    public YExpNode_opDisplay(YExpNode _operand) {
        super(_operand.vrFail.errorToken);
        operand = _operand;
        
        // This buffer is reused by every getValue call, so each evaluation of the operand
        // overwrites the previous one.
        vget = new YExpValue();
    }
    
    @Override
    public YExpVerifyingResult verify(YVariableTable ds) {
        YExpVerifyingResult vr = operand.verifyRightValue(ds);
        if (!vr.result) {
            return vr;
        }
        
        // 値が有効か確認
        switch (operand.getType()) {
        case NUMERIC:
        case NUMERIC_EDIT:
        case STRING:
        case SUBSCRIPT:
        case ZERO:
        case HIGH_VALUE:
        case LOW_VALUE:
        case SPACE:
            break;
            
        default:
            return vrFail;
        }
        
        return vrSuccess;
    }
    
    @Override
    public YExpValueType getType() {
        return YExpValueType.STRING;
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
    
    // 値取得
    @Override
    public void getValue(YExpValue result) {
        operand.getValue(vget);
        
        // 文字列化
        final String s;
        switch (vget.getType()) {
        case NUMERIC:
        case NUMERIC_EDIT:
        case STRING:
        case SUBSCRIPT:
            s = vget.stringValue();
            break;
        // Figurative constants carry no text here, so each is built by its YExpValue helper,
        // always called with the argument 1.
        case ZERO:
            s = YExpValue.calcZeroString(1);
            break;
        case HIGH_VALUE:
            s = YExpValue.calcHighValueString(1);
            break;
        case LOW_VALUE:
            s = YExpValue.calcLowValueString(1);
            break;
        case SPACE:
            s = YExpValue.calcSpaceString(1);
            break;
        // verify admits only the types above, so this is reached only when the operand's type at
        // run time differs from the type it was verified with.
        default:
            throw new YExpException(YCobolResource.rmsg("msg.unexpected_type") + " : [" + vget.getType() + "]");
        }
        
        result.setValue(s);
    }
    
    // ソースコード
    @Override
    protected void nodeSource(StringBuilder sb) {
        operand.nodeSource(sb);
    }
}
