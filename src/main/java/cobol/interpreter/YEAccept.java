/*
 * Represents an ACCEPT statement. undVerify builds a MOVE from a placeholder string node into the
 * target item, verifies it against the variable table, and records an input prompt hint.
 * undEvaluate puts the input text into that placeholder and runs the move. It depends on undVerify
 * having run first.
 */
package cobol.interpreter;

import cobol.parser.YVariableTable;

public class YEAccept
    extends YESentence
{
    /**
     * Mode numbers local to this class; they differ from the YConstants token codes of the same
     * names.
     */
    public static final int CONSOLE = 20;
    public static final int DATE  =  6;
    public static final int DAY   =  5;
    public static final int TIME  =  8;
    public static final int DAY_OF_WEEK  = 1;

    YExpNode item;
    int  mode;

    YExpNode_dynamicString dynNode;
    YExpNode evNode;
    String  inputHint;

    public YEAccept(int kind, YExpNode item, int mode)
    {
        super(kind);
        this.item = item;
        this.mode  = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public String getInputHint()
    {
        return inputHint;
    }

    public YExpVerifyingResult undVerify(YVariableTable vtab)
    {
        this.dynNode = new YExpNode_dynamicString();
        this.evNode = new YExpNode_opAssign_move(this.item, dynNode);
        YExpVerifyingResult vr = evNode.verifyRightValue(vtab);
        if (!vr.result)
        {
            return vr;
        }
        // The hint is only set once verification succeeds, for example "X = ?" for item X.
        this.inputHint = item.toSource() + " = ?";
        return YExpVerifyingResult.SUCCESS;
    }

    public void undEvaluate(YExpValue rb, String s)
    {
        this.dynNode.setDynamicValue(s);
        evNode.getValue(rb);
    }
}
