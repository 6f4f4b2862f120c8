/*
 * Supplies characters to a generated tokenizer from a Reader, storing each in a circular buffer
 * with parallel line and column arrays. readChar() either replays characters pushed back by
 * backup() or reads a new one, updating line and column, turning lines that start with '*' in
 * column 1 into spaces and upper-casing letters outside double-quoted literals. BeginToken() marks
 * where a token starts, and GetImage(), GetSuffix() and the position getters read back from that
 * mark; the buffer grows rather than overwrite characters from the mark on. End of input is
 * signalled by IOException.
 */
package cobol.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * An implementation of interface CharStream, where the stream is assumed to
 * contain only ASCII characters (without unicode processing).
 * 
 */

public final class YCharStream implements CharStream{
	/** Buffer increment size. */
	private static final int BUF_INC_SIZE=1024;
	
	/** Number of columns in one expanded tab. */
	private int tabSize=8;
	
	/** Control the track of line and column. */
	private boolean bTrackLineColumn=false;
	
	private Reader in;
	private char[] buf;
	private int[] bufLines;
	private int[] bufColumns;
	/**
	 * bufBegin is the slot of the current token's first character, bufPos the next slot to fill or
	 * replay, and bufRemain the number of backed-up characters waiting at bufPos.
	 */
	private int bufBegin,bufPos,bufRemain;
	private int column,line;
	/**
	 * A character's effect on line and column is applied only when the next character arrives,
	 * using this record of what the previous one was.
	 */
	private CharType prevCht; //直前の文字区分
	private CharMark charMark;
	
	/**
	 * コンストラクタ.
	 */
	public YCharStream(Reader d){
		in=new BufferedReader(d);
		buf=new char[BUF_INC_SIZE];
		bufLines=new int[BUF_INC_SIZE];
		bufColumns=new int[BUF_INC_SIZE];
		bufBegin=0;
		bufPos=0;
		bufRemain=0;
		// Starts at 0 because the first character's own step in procLineColumn raises it to 1.
		column=0;
		line=1;
		prevCht=CharType.OTHER;
		charMark=CharMark.NORMAL;
	}
	
	/**
	 * 次の文字の読み込み.
	 */
	@Override
	public char readChar() throws IOException{
		char ans;
		// Replayed characters were converted when first read, and their line and column are
		// already stored.
		if(bufRemain>0){
			//バッファーからの読み込み
			ans=buf[bufPos++];
			if(bufPos>=buf.length)bufPos=0;
			--bufRemain;
		}else{
			//リーダーからの読み込み
			int ch=in.read();
			if(ch<0)throw new IOException();
			ans=(char)ch;
			// Mode and position are updated before conversion, so a '*' in column 1 is itself
			// already in comment mode and becomes a space.
			procLineColumn(ans);
			// Grows before storing, so the new character never overwrites the token start.
			if(calcBufferBlank()<=0)expandBuffer();
			
			switch(charMark){
			  case COMMENT:
				//コメント文字はSPに変換
				ans=' ';
				break;
			  case LITERAL:
				//文字リテラルはそのまま
				break;
			  default:
				//アルファベットは大文字化(a-z->A-Z)
				if(Character.isLowerCase(ans)){
					ans=Character.toUpperCase(ans);
				}
				break;
			}
			
			//バッファリング
			buf[bufPos]=ans;
			bufLines[bufPos]=line;
			bufColumns[bufPos]=column;
			if(++bufPos>=buf.length)bufPos=0;
		}
		return ans;
	}
	
	/**
	 * 桁数情報・行数情報・特殊文字ステータスを適正化する.
	 */
	private void procLineColumn(char nextCh){
		//桁数進行、及び前回特殊文字に対応した処理
		switch(prevCht){
		  // A CR followed by LF leaves the line break to the LF, so CRLF counts as one line; a
		  // lone CR starts the new line itself.
		  case CR: //キャリッジリターン処理
			if(nextCh!='\n'){
				++line;
				column=1;
				charMark=CharMark.NORMAL;
			}else{
				++column;
			}
			break;
		  case LF: //ラインフィード処理
			++line;
			column=1;
			charMark=CharMark.NORMAL;
			break;
		  case TAB: //タブ処理
			// Moves to the next tab stop: with tabSize 8, a tab in column 3 puts the next
			// character in column 3 + 8 - 2 = 9.
			column+=tabSize-(column-1)%tabSize;
			break;
		  case END_DQUOTE: //文字リテラル終了の処理
			++column;
			// Normal mode resumes only after the closing quote, so the quote itself still counts
			// as literal.
			charMark=CharMark.NORMAL;
			break;
		  default: //その他の文字処理
			++column;
			break;
		}
		
		//当文字に対する文字区分処理
		switch(nextCh){
		  case '\n':
			prevCht=CharType.LF;
			break;
		  case '\r':
			prevCht=CharType.CR;
			break;
		  case '\t':
			prevCht=CharType.TAB;
			break;
		  case '*':
			prevCht=CharType.OTHER;
			// Comment mode lasts until the next line break, and quotes inside it are ignored.
			if(column==1)charMark=CharMark.COMMENT; //1桁目の*はコメント行
			break;
		  case '"':
			prevCht=CharType.OTHER;
			if(charMark==CharMark.COMMENT)break;
			if(charMark==CharMark.LITERAL){
				//リテラル終了
				prevCht=CharType.END_DQUOTE;
				break;
			}
			charMark=CharMark.LITERAL; //文字リテラルモードチェック
			break;
		  default:
			prevCht=CharType.OTHER;
			break;
		}
	}

	/**
	 * 当該文字の桁数の取得（非推奨）.
	 */
	@Override
	@Deprecated
	public int getColumn(){
		return getEndColumn();
	}
	
	/**
	 * 当該文字の行数の取得（非推奨）.
	 */
	@Override
	@Deprecated
	public int getLine(){
		return getEndLine();
	}
	
	/**
	 * トークンの終了文字桁数の取得.
	 */
	@Override
	public int getEndColumn(){
		return bufColumns[calcPrevBufferPos()];
	}
	
	/**
	 * トークンの終了文字行数の取得.
	 */
	@Override
	public int getEndLine(){
		return bufLines[calcPrevBufferPos()];
	}
	
	/**
	 * トークンの開始桁数の取得.
	 */
	@Override
	public int getBeginColumn(){
		return bufColumns[bufBegin];
	}
	
	/**
	 * トークンの開始行数の取得.
	 */
	@Override
	public int getBeginLine(){
		return bufLines[bufBegin];
	}
	
	/**
	 * 指定長だけバックアップする.
	 */
	@Override
	public void backup(int amount){
		if(amount<0)throw new IllegalArgumentException("amount = "+amount);
		int newPos=bufPos-amount;
		
		//循環バッファの折り返しを跨ぐか否かで判断
		if(bufBegin>bufPos){
			if(newPos<0){
				newPos+=buf.length;
				if(newPos<bufBegin)
					throw new IllegalArgumentException("newPos < bufBegin");
			}
		}else if(newPos<bufBegin){
			throw new IllegalArgumentException("newPos < bufBegin");
		}
		
		bufPos=newPos;
		// Counted so readChar() replays these characters before reading the Reader again.
		bufRemain+=amount;
	}
	
	/**
	 * BeginToken()
	 */
	@Override
	public char BeginToken() throws IOException{
		char ch=readChar();
		// The token starts at the slot where that character was stored or replayed.
		bufBegin=calcPrevBufferPos();
		return ch;
	}
	
	/**
	 * GetImage().
	 */
	@Override
	public String GetImage(){
		if(bufBegin<=bufPos){
			//開始点が終了点バッファ位置より前の場合:
			//  a[...start...pos]  ( => 正順なのでそのまま)
			return String.valueOf(buf,bufBegin,bufPos-bufBegin);
		}else{
			//開始点が終了点バッファ位置より後の場合:
		    //	a[...pos...][...start...] ( => 循環バッファなので連結する )
			char[] image=new char[buf.length-(bufBegin-bufPos)];
			int offset=buf.length-bufBegin;
			System.arraycopy(buf,bufBegin, image,0,offset);
			System.arraycopy(buf,0,image,offset,image.length-offset);
			return String.valueOf(image);
		}
	}
	
	/**
	 * GetSuffix().
	 */
	@Override
	public char[] GetSuffix(int len){
		if(len<0)throw new IllegalArgumentException("len < 0");
		if(bufBegin<=bufPos){
			//開始点が終了点バッファ位置より前の場合:
			//  a[...start...pos]  ( => 正順なのでそのまま)
			int begin=bufPos-len;
			if(begin<bufBegin)
				throw new IllegalArgumentException("len > bufferSize");
			return Arrays.copyOfRange(buf,begin,bufPos);
		}else{
			//開始点が終了点バッファ位置より後の場合
			//  a[...pos]...[..begin..]
			int begin=bufPos-len;
			if(begin<0){
				begin+=buf.length;
				if(begin<bufBegin)
					throw new IllegalArgumentException("len > bufferSize");
				
			}else{
				return Arrays.copyOfRange(buf,begin,bufPos);
			}
			
			//begin と bufPos が循環バッファの前後に跨った位置にある場合
			char[] subbuf=new char[len];
			int offset=buf.length-begin;
			System.arraycopy(buf,begin,subbuf,0,offset);
			System.arraycopy(buf,0,subbuf,offset,subbuf.length-offset);
			return subbuf;
		}
	}
	
	/**
	 * Done().ガーベジ促進に貢献
	 */
	@Override
	public void Done(){
		in=null;
		buf=null;
		bufLines=null;
		bufColumns=null;
	}
	
	/**
	 * 文字バッファーの残量（空き量）を計算.
	 */
	private int calcBufferBlank(){
		// One slot is kept free so bufPos never catches up with bufBegin; with length 1024,
		// bufBegin 0 and bufPos 1023 this gives 0 and triggers growth.
		return (bufBegin<=bufPos)?(buf.length-(bufPos-bufBegin+1)):(bufBegin-bufPos-1);
	}
	
	/**
	 * 通算バッファーポインタ（インクリメント）より前の位置を計算.
	 */
	private int calcPrevBufferPos(){
		int p=bufPos-1;
		if(p<0)p+=buf.length;
		return p;
	}
	
	/**
	 * バッファーの拡張化.
	 */
	private void expandBuffer(){
		assert(calcBufferBlank()<=0);
		int newBufSize=buf.length+BUF_INC_SIZE;
		char[] newBuf=new char[newBufSize];
		int[] newBufLines=new int[newBufSize];
		int[] newBufColumns=new int[newBufSize];
		// Characters before bufBegin are dropped and the token moves to the front of the larger
		// arrays; bufRemain is zero here because growth is requested only when reading new input.
		if(bufBegin<=bufPos){
			//  a[...start...pos]
			System.arraycopy(buf,bufBegin,newBuf,0,bufPos+bufRemain-bufBegin);
			System.arraycopy(bufLines,bufBegin,newBufLines,0,bufPos+bufRemain-bufBegin);
			System.arraycopy(bufColumns,bufBegin,newBufColumns,0,bufPos+bufRemain-bufBegin);
			bufPos-=bufBegin;
			bufBegin=0;
		}else{
			// a[...pos....[.start...=>move]
			System.arraycopy(buf,bufBegin,newBuf,0,buf.length-bufBegin);
			System.arraycopy(bufLines,bufBegin,newBufLines,0, buf.length-bufBegin);
			System.arraycopy(bufColumns,bufBegin,newBufColumns,0,buf.length-bufBegin);
			
			System.arraycopy(buf,0,newBuf,buf.length-bufBegin,bufPos+bufRemain);
			System.arraycopy(bufLines,0,newBufLines,buf.length-bufBegin,bufPos+bufRemain);
			System.arraycopy(bufColumns,0,newBufColumns,buf.length-bufBegin,bufPos+bufRemain);
			bufPos=buf.length-bufBegin+bufPos;
			bufBegin=0;
		}
		buf=newBuf; bufLines=newBufLines; bufColumns=newBufColumns;
	}
	
	/**
	 * CharStream API:
	 * Set the number of columns in the expanded tab.
	 */
	@Override
	public void setTabSize(int size){
		this.tabSize=size;
	}
	
	/**
	 * CharStream API:
	 * Ask for the number of columns in one expanded tab.
	 */
	@Override
	public int getTabSize(){
		return this.tabSize;
	}
	
	/**
	 * CharStream API:
	 * Ask for the current method of LINE, COLUMN tracking
	 */
	@Override
	public boolean getTrackLineColumn(){
		return bTrackLineColumn;
	}
	
	/**
	 * CharStream API:
	 * Set the current method of LINE, COLUMN tracking.
	 */
	@Override
	public void setTrackLineColumn(boolean bTrackLineColumn){
		this.bTrackLineColumn=bTrackLineColumn;
	}
	
	/**
	 * 文字区分.
	 */
	private enum CharType{
		CR        //復帰(CR)
		,LF       //改行(LF,CRLF)
		,TAB      //タブ
		,END_DQUOTE //ダブルクォーテーション終了
		,OTHER    //その他の文字
	}
	
	/**
	 * 文字特殊マーク.
	 */
	private enum CharMark{
		NORMAL       //通常モード
		,COMMENT     //コメントモード
		,LITERAL     //文字リテラルモード
	}
}
