package cobol.interpreter;

/**
 * Element holding only its source position.
 */
public class YEOperator extends YElement {
	public YEOperator(int kind){
		super(kind);
	}
}
