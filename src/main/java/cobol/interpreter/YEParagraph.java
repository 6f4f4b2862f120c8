/*
 * Element node that pairs a paragraph declaration with its sentence group through public fields.
 */
package cobol.interpreter;

public class YEParagraph extends YElement {
	public YEDeclareParagraph eDeclareParagraph;
	public YEPluralSentence pluralSentence;
	public YEParagraph(int kind){
		super(kind);
	}
}
