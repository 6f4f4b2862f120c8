package cobol.interpreter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * VSAM KSDS emulation (fixed length records)
 */
public class YIndexedFile {
	RandomAccessFile raf;
	int keyBegin;
	int keyLen;
	int recLen;
	int mode;
	long fileLen;
	long position;
	public YIndexedFile(File file, int keyBegin, int keyLen, int recLen, int mode) throws FileNotFoundException, IOException {
		raf = new RandomAccessFile(file, "rw");
		this.keyBegin = keyBegin;
		this.keyLen = keyLen;
		this.recLen = recLen;
		// Whole records only: a 250-byte file with recLen 100 gives fileLen 200, and the trailing
		// bytes are ignored.
		fileLen = raf.length()/recLen*recLen;
		this.mode = mode;
		if ( this.mode==YEDeclareAssign.SEQUENTIAL ){
			// sequential mode
			sort();
			position = 0;
			// Sorting leaves the file pointer elsewhere, so sequential reads restart from record
			// 0.
			raf.seek(position);
		}
	}
	// sort by key (selection sort)
	public void sort() throws IOException{
		byte[] bestKey = new byte[keyLen];
		byte[] currentKey = new byte[keyLen];
		byte[] lastRecord = new byte[recLen];
		byte[] bestRecord = new byte[recLen];
		int skip = recLen-keyLen;
		long last, pos, bestPos;

		// Each pass moves the largest remaining key to slot last; record 0 needs no pass of its
		// own.
		for ( last=fileLen-recLen ; last>=recLen ; last-=recLen ){
			raf.seek(keyBegin);
			raf.read(bestKey);	// first key is best
			bestPos = 0;
			for ( pos=recLen ; pos<=last ; pos+=recLen ){	// search best key
				// Jumps from the end of one key to the start of the next record's key.
				raf.skipBytes(skip);
				raf.read(currentKey);
				if ( compare(bestKey,currentKey)<0 ){
					System.arraycopy(currentKey, 0, bestKey, 0, keyLen);
					bestPos = pos;
				}
			}
			// Both records are read before either is written, so neither is lost.
			if ( bestPos!=last ){	// change place between best and last
				raf.seek(bestPos);
				raf.read(bestRecord);
				raf.seek(last);
				raf.read(lastRecord);
				raf.seek(bestPos);
				raf.write(lastRecord);
				raf.seek(last);
				raf.write(bestRecord);
			}
		}
	}
	// search key and return position of record
	public long search(byte[] key) throws IOException{
		byte[] readKey = new byte[keyLen];
		int skip = recLen-keyLen;
		long pos;

		raf.seek(keyBegin);
		// Linear scan; the first matching record wins.
		for ( pos=0 ; pos<fileLen ; pos+=recLen ){
			raf.read(readKey);
			raf.skipBytes(skip);
			if ( compare(key,readKey)==0 ){
				return pos;	// found position
			}
		}
		return -1;	// not found
	}
	// binary compare (equal if one is a prefix of the other)
	static public int compare(byte[] a, byte[] b){
		int i = 0;
		try{
			// Bytes compare unsigned, so keys with bytes 0x80..0xFF sort above 0x00..0x7F.
			for(;;i++) if ( a[i]!=b[i] ) return ((a[i]&0xFF)-(b[i]&0xFF));
		}catch(IndexOutOfBoundsException e){
			return 0;
		}
	}
	// read next record
	public boolean read(byte[] buf) throws IOException{
		return this.read(buf, 0, buf.length);
	}
	// read next record
	public boolean read (byte[] buf, int offset, int length) throws IOException{
		assert(length==recLen);
		// Sequential reads depend on the file pointer left by the previous call.
		if ( mode==YEDeclareAssign.SEQUENTIAL ){
			// sequential mode
			if ( position<fileLen ){
				raf.read(buf, offset, length);
				position += recLen;
				return true;	// next record
			}else{
				return false;	// end of file
			}
		}else{
			// keyed access
			byte[] key = new byte[keyLen];
			// The key comes from the caller's buffer, which is then overwritten with the stored
			// record.
			System.arraycopy(buf, offset+keyBegin, key, 0, keyLen);
			long found = search(key);
			if ( found<0 )	return false;	// not found
			raf.seek(found);
			raf.read(buf, offset, length);
			return true;
		}
	}
	// write next record
	public boolean write(byte[] buf) throws IOException{
		return this.write(buf, 0, buf.length);
	}
	// write next record
	public boolean write(byte[] buf, int offset, int length) throws IOException{
		assert(length==recLen);
		if ( mode==YEDeclareAssign.SEQUENTIAL ){
			// sequential mode
			raf.write(buf, offset, length);
			position += recLen;
			if ( position>fileLen ) fileLen = position;
			return true;	// next record
		}else{
			// keyed access
			byte[] key = new byte[keyLen];
			System.arraycopy(buf, offset+keyBegin, key, 0, keyLen);
			long found = search(key);	// check existing record
			if ( found<0 ){
				// new record
				raf.seek(fileLen);
				raf.write(buf, offset, length);
				fileLen += recLen;
				return true;
			}
			return false;	// exist already
		}
	}
	public boolean rewrite(byte[] buf) throws IOException{
		return this.rewrite(buf, 0, buf.length);
	}
	// update existing record with the same key
	public boolean rewrite(byte[] buf, int offset, int length) throws IOException{
		assert(length==recLen);
		byte[] key = new byte[keyLen];
		System.arraycopy(buf, offset+keyBegin, key, 0, keyLen);
		long position = search(key);	// check existing record
		if ( position<0 ){
			// not exist
			return false;
		}
		raf.seek(position);
		raf.write(buf, offset, length);
		return true;
	}
	// delete record with the same key
	public boolean delete(byte[] buf) throws IOException{
		return this.delete(buf, 0, buf.length);
	}
	public boolean delete(byte[] buf, int offset, int length) throws IOException{
		assert(length==recLen);
		byte[] key = new byte[keyLen];
		System.arraycopy(buf, offset+keyBegin, key, 0, keyLen);
		long position = search(key);	// check existing record
		if ( position<0 ){
			// not exist
			return false;
		}
		// Shrink first so fileLen addresses the last record; if that is the deleted one, it is
		// copied onto itself before truncation.
		fileLen -= recLen;	// move last record into the deleted place and truncate
		byte[] lastRecord = new byte[recLen];
		raf.seek(fileLen);
		raf.read(lastRecord);
		raf.seek(position);
		raf.write(lastRecord);
		raf.setLength(fileLen);
		return true;
	}
	public void close() throws IOException{
		raf.close();
	}
}
