package cobol.interpreter;

/**
 * UIに表示用のCOBOLソースコードを返す
 */
public interface YCodeReflection
{
    /**
     * ステートメント・式を表示用のCOBOLソースコードとして出力します
     */
public String toSource();
}
