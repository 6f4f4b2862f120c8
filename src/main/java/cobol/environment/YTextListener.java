/*
 * Declares the callback that code implements to be told when text has changed.
 */
package cobol.environment;

 public interface YTextListener{
     
    /** テキストに変更があったとき通知 */
    abstract public void textChanged();
}
