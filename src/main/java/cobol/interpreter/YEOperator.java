package cobol.interpreter;

/**
 * Element holding only its kind.
 */
public class YEOperator extends YElement {
	public YEOperator(int kind){
		super(kind);
	}
}
