/*
 * Element node for the input-output section that carries only its kind.
 */
package cobol.interpreter;

public class YEInputOutputSection extends	YElement {	
	public YEInputOutputSection(int kind) {
		super(kind);
	}
}
