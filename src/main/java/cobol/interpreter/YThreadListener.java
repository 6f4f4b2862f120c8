/*
 * Declares a single callback, threadDead, taking no arguments and returning nothing.
 */
package cobol.interpreter;

/**
 * スレッドリスナークラス.
 *
 */
public interface YThreadListener{
	public void threadDead();
}
