/*
 * Element node that keeps the program-id declaration in a public field and has no other behavior.
 */
package cobol.interpreter;

public class YEIdentificationDivision extends YElement {

	public YEDeclareID programID;
	
	public YEIdentificationDivision(int kind){
		super(kind);
	}
}
