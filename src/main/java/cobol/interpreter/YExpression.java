package cobol.interpreter;

/**
 * 式。
 * <ul>
 * <li>算術式または文字列式、論理式等の式を実装する。</li>
 * </ul>
 */
public abstract class YExpression {

	/**
	 * The constructor is protected, so only subclasses create expressions. This class holds no
	 * state.
	 */
	protected YExpression() {
	}
}
