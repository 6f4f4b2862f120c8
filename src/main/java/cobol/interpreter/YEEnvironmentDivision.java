/*
 * Element node that holds the input-output section in a public field and has no behavior of its
 * own.
 */
package cobol.interpreter;

public class YEEnvironmentDivision extends YElement {

	public YEInputOutputSection eInputOutputSection;
	
	public YEEnvironmentDivision(int kind){
		super(kind);
	}
}
