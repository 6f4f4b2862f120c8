/*
 * A Reader that reads text line by line and reports, for each line, whether a line break ended it.
 * LF, CR and CR+LF all count as one break. After a CR, the skipNextLF flag tells the next read, by
 * line or by character buffer, to drop one LF, so a CR+LF pair is never split into two breaks.
 * Every read holds Reader's lock.
 */
package cobol.environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * 行末の改行 (LF, CR, CR+LF) の有無を取得できる Reader
 * このクラスは Reader を元として、行単位の読み込みで
 * 行末に改行があったかどうかを返す。
 */
public class YTextReader extends Reader{

    private BufferedReader br;
    /**
     * This flag is set when a line ended in CR. It makes the next read drop one LF, so that a
     * CR+LF pair counts as one break.
     */
    private boolean skipNextLF;

    /**
     * 行読み込み結果を表す。
     */
    public static class LineResult{
        public String line;    //読み込んだ行
        public boolean hasLB;  //行末が改行の場合 true

        /**
         * コンストラクタ
         *
         * @param line 読み込んだ行
         * @param hasLB 行末が改行の場合 true
         */
        public LineResult(String line, boolean hasLB){
            this.line = line;
            this.hasLB = hasLB;
        }
    }

    /**
     * コンストラクタ
     */
    public YTextReader(Reader in){
        br = new BufferedReader(in);
        skipNextLF = false;
    }

    /**
     * Readerのcloseのオーバーライド。
     */
    public void close()
        throws IOException{
        synchronized(lock){
            br.close();
        }
    }

    /**
     * Readerのreadのオーバーライド。
     */
    public int read(char[] cbuf, int off, int len)
        throws IOException{

        // The off + len < 0 test catches an int overflow of the sum.
        if(off < 0 || len < 0 || off + len < 0 ||
                off + len > cbuf.length){
            throw new IndexOutOfBoundsException();
        }
        if(len == 0){
            return 0;
        }

        synchronized(lock){
            int nread = 0, b;
            // A pending CR is resolved here first: a following LF is dropped, and any other
            // character is copied to the buffer and counted as one read.
            if(skipNextLF){
                skipNextLF = false;
                b = br.read();
                if(b < 0){
                    return -1;
                } else if(b == '\n'){
                    ;
                } else{
                    cbuf[off++] = (char)b;
                    --len;
                    ++nread;
                }
            }
            b = br.read(cbuf, off, len);
            // End of stream is reported as -1 only when nothing was read, including the character
            // kept from the CR check.
            if(b < 0 && nread == 0){
                return b;
            } else if(b < 0){
                return nread;
            } else{
                return nread + b;
            }
        }
    }

    /**
     * 1行の読み込み。
     *
     * @return 行読み込み結果を含む LineResult クラスのインスタンス<br>
     * ストリームの終端に達している場合 null
     */
    public LineResult readLineLB()
        throws IOException{
        StringBuffer sb = new StringBuffer();
        int b;
        boolean hasLB = false;

        synchronized(lock){
            b = br.read();
            if(skipNextLF){
                skipNextLF = false;
                // A CR that ended the previous line is followed by an LF here, so the LF is
                // dropped and the next character is read instead.
                if(b == '\n'){
                    b = br.read();
                }
            }
            // A null result means end of stream, so a text ending with a break gives no empty last
            // line: "a\n" yields ("a", true) and then null.
            if(b < 0){
                return null;
            }
            while(b >= 0){
                if(b == '\n' || b == '\r'){
                    if(b == '\r'){
                        skipNextLF = true;
                    }
                    hasLB = true;
                    break;
                } else{
                    sb.append((char)b);
                    b = br.read();
                }
            }
        }
        // For example, "a\r\nb" yields ("a", true), then ("b", false), then null.
        return new LineResult(sb.toString(), hasLB);
    }

    /**
     * ストリームの終端までを文字列として読み込む。
     * 改行は '\n' に統一される。
     *
     * @return 文字列
     */
    public String readRemain()
        throws IOException{
        StringBuffer sb = new StringBuffer();
        // The lock is taken again by readLineLB, which is fine because Java monitors are
        // reentrant.
        synchronized(lock){
            LineResult lineResult = readLineLB();
            while(lineResult != null){
                sb.append(lineResult.line);
                // A break is added only where one was read, so "a\r\nb\rc" becomes "a\nb\nc" and a
                // missing final break stays missing.
                if(lineResult.hasLB){
                    sb.append('\n');
                }
                lineResult = readLineLB();
            }
        }
        return sb.toString();
    }
}
