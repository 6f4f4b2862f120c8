/*
 * Stores fixed-size records in a RandomAccessFile and keeps a TreeSet of their record numbers
 * ordered by record contents, so read() returns them in key order. The file has a 40-byte header
 * followed by blocks; each block is an index area of 8 bytes per record and then the record data.
 * write() fills data slots in arrival order and leaves the header and index areas to close().
 * Comparisons in the set re-read earlier records from the same file, so writes, reads and sorting
 * all share one file pointer.
 */
package cobol.interpreter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * ソートファイルクラス.
 * 
 * FileオブジェクトはRandomAccessFileですべて処理する
 * 一定サイズのインデックスエリアと、その後にレコードデータが続く
 * 
 */
public class YSortFile{
	private static final int INDEX_SIZE=8; //レコードインデックスの長さ(固定)
	private static final long DEFAULT_BLOCK_SIZE=64*1024L; //デフォルトブロックサイズ(64K)
	
	RandomAccessFile raf;
	List<Key> keys;
	boolean duplicates;
	int recordSize;
	long recordsPerBlock; //ブロック内のレコード数
	long blockIndexSize;  //ブロック内のインデックス部分のサイズ
	long blockSize;       //ブロック全体のサイズ
	SortedSet<RecordIndex> indexSet; //レコード情報のTreeSet
	Iterator<RecordIndex> readIt; //reader 用イテレータ

	/**
	 * コンストラクタ.
	 */
	public YSortFile(File file,List<Key> keys,boolean duplicates,int recordSize)
	throws FileNotFoundException,IOException{
		if(recordSize<=0)throw new IllegalArgumentException("recordSize: "+recordSize);
		this.raf=new RandomAccessFile(file,"rw");
		this.keys=keys;
		this.duplicates=duplicates;
		this.recordSize=recordSize;
		// With the 64K default and 120-byte records this gives 65536/128 = 512 records per block,
		// a 4096-byte index area and a 65536-byte block; a record larger than the block still gets
		// one record per block.
		this.recordsPerBlock=DEFAULT_BLOCK_SIZE/(INDEX_SIZE+(long)recordSize);
		if(this.recordsPerBlock==0)this.recordsPerBlock=1;
		this.blockIndexSize=INDEX_SIZE*this.recordsPerBlock;
		this.blockSize=this.blockIndexSize+this.recordsPerBlock*this.recordSize;
		this.indexSet=new TreeSet<RecordIndex>(new RecordIndexComparator());
		this.readIt=null;
		
		//ファイルシステムの長さは0とする
		this.raf.setLength(0L);
		this.raf.seek(0L);
	}
	
	/**
	 * ヘッダサイズの取得.
	 */
	private long headerSize(){
		return versionHeaderSize()+metaHeaderSize();
	}
	
	/**
	 * バージョン情報ヘッダの書き込み.
	 */
	private void writeVersionHeader() throws IOException{
		raf.seek(0L);
		int magic=0x59435346; //"YCSF"
		int version=100;
		raf.writeInt(magic);
		raf.writeInt(version);
	}
	
	/**
	 * バージョン情報ヘッダのサイズ取得.
	 */
	private long versionHeaderSize(){
		return 8L;
	}
	
	/**
	 * データ長ヘッダの書き込み.
	 */
	private void writeMetaHeader() throws IOException{
		raf.seek(versionHeaderSize());
		raf.writeLong(recordSize);
		raf.writeLong(recordsPerBlock);
		raf.writeLong(blockSize);
		raf.writeLong(indexSet.size());
	}
	
	/**
	 * データ長ヘッダのサイズ取得.
	 */
	private long metaHeaderSize(){
		return 4*8L;
	}
	
	/**
	 * ブロック位置の取得.
	 */
	private long blockPosition(long blockNumber){
		return headerSize()+blockSize*blockNumber;
	}
	
	/**
	 * レコード位置の取得.
	 */
	private long recordPosition(long recordNumber){
		long blockNumber=recordNumber/recordsPerBlock;
		long blockRecordNumber=recordNumber-blockNumber*recordsPerBlock;
		// Example with 512 records per block and 120-byte records: record 513 is slot 1 of block
		// 1, at 40 + 65536 + 4096 + 120 = 69792.
		return blockPosition(blockNumber)+blockIndexSize+recordSize*blockRecordNumber;
	}
	
	/**
	 * 追記時のレコード位置の取得.
	 */
	private long recordAppendPosition(){
		// Record numbers run 0, 1, 2, ... by set size, so the next free data slot directly follows
		// the last stored record.
		return recordPosition(indexSet.size());
	}
	
	/**
	 * レコードの順次読み込み（ソート順).
	 */
	public boolean read(YExpRawres rawres) throws IOException{
		// The iterator is created on the first call and then walks the set in sort order, one
		// record per call.
		if(this.readIt==null)this.readIt=indexSet.iterator();
		if(!this.readIt.hasNext())return false;
		return read(this.readIt.next().index,rawres);
	}
	
	/**
	 * 特定位置のレコードの読み込み.
	 */
	public boolean read(long index,YExpRawres rawres) throws IOException{
		// Fails without reading when the buffer length is not the record size, and returns false
		// when fewer bytes come back than requested.
		if(rawres.length!=recordSize)return false;
		raf.seek(recordPosition(index));
		int len=raf.read(rawres.data,rawres.offset,rawres.length);
		if(rawres.length!=len)return false;
		return true;
	}
	
	/**
	 * レコードの追記.
	 */
	public boolean write(YExpRawres rawres) throws IOException{
		if(rawres.length!=recordSize)return false;
		// The data reaches the file before the set insert, because the insert's comparisons seek
		// to and read other records.
		raf.seek(recordAppendPosition());
		raf.write(rawres.data,rawres.offset,rawres.length);
		RecordIndex key=new RecordIndex(indexSet.size());
		// During insertion the new entry compares using the caller's buffer instead of rereading;
		// it is cleared afterwards so the set keeps no reference to that buffer.
		key.rawres=rawres;
		indexSet.add(key);
		key.rawres=null;
		return true;
	}
	
	/**
	 * close.
	 */
	public void close() throws IOException{
		//ヘッダの書き込み
		writeVersionHeader();
		writeMetaHeader();
		
		//インデックスのソート後書き込み
		byte[] buf=new byte[(int)(INDEX_SIZE*recordsPerBlock)];
		int recordsRemain=0;
		long blockNumber=0;
		// Sorted record numbers fill the index areas in order: the first recordsPerBlock go to
		// block 0, the next to block 1, so a block's index area need not match the records stored
		// in that block.
		for(RecordIndex index:indexSet){
			int bufpos=INDEX_SIZE*recordsRemain;
			long v=index.index;
			// Each number is stored low byte first over 8 bytes; record 258 (0x102) becomes 02 01
			// 00 00 00 00 00 00.
			for(int i=0;i<INDEX_SIZE;++i){
				buf[bufpos+i]=(byte)(v&0xFFL);
				v=v>>8;
			}
			recordsRemain++;
			if(recordsRemain>=recordsPerBlock){
				raf.seek(blockPosition(blockNumber));
				raf.write(buf);
				recordsRemain=0;
				blockNumber++;
			}
		}
		if(recordsRemain>0){
			raf.seek(blockPosition(blockNumber));
			raf.write(buf,0,INDEX_SIZE*recordsRemain);
		}
		
		//ファイルクローズ
		raf.close();
	}
	
	/**
	 * ソート比較用クラス.
	 */
	class RecordIndexComparator implements Comparator<RecordIndex>{
		@Override
		public int compare(RecordIndex o1, RecordIndex o2) {
			return o1.compareTo(o2);
		}
	}
	
	/**
	 * レコードインデックス.
	 */
	class RecordIndex implements Comparable<RecordIndex>{
		long index; //レコード番号(0始まり)
		YExpRawres rawres; //レコードバッファ
		
		/**
		 * コンストラクタ.
		 */
		public RecordIndex(long index){
			this.index=index;
			this.rawres=null;
		}
		
		/**
		 * keys を使ってレコードデータを比較する.
		 */
		private int compareKeys(YExpRawres raw0,YExpRawres raw1){
			// Keys are applied in list order and the first that differs decides; an empty key list
			// makes every pair equal on keys.
			for(Iterator<Key> it=keys.iterator();it.hasNext();){
				int order=compareKey(it.next(),raw0,raw1);
				if(order!=0)return order;
			}
			return 0;
		}
		
		/**
		 * 指定されたkeyで２つのレコードデータを比較する.
		 */
		private int compareKey(Key key,YExpRawres raw0,YExpRawres raw1){
			boolean ascYn=key.ascending;
			// Offsets are relative to the start of the record in each buffer, covering bytes
			// offset to offset+length-1.
			int start=key.offset;
			int end=key.offset+key.length;
			// Bytes compare as unsigned values, so 0x80 to 0xFF order after 0x00 to 0x7F.
			for(int i=start;i<end;++i){
				int b0=raw0.data[raw0.offset+i]&0xFF;
				int b1=raw1.data[raw1.offset+i]&0xFF;
				if(ascYn){
					if(b0<b1)return -1;
					if(b0>b1)return +1;
				}else{
					if(b0>b1)return -1;
					if(b0<b1)return +1;
				}
			}
			return 0;
		}
		
		/**
		 * Comparable#compareTo():
		 *   このオブジェクトがスペックされたオブジェクトと等しい場合は0
		 *   スペックされたオブジェクトより小さい場合は負値
		 *   スペックされたオブジェクトより大きい場合は正値が戻る
		 * 
		 */
		@Override
		public int compareTo(RecordIndex o){
			if(this==o)return 0;
			try{
				YExpRawres raw0=this.rawres;
				// An entry with no attached buffer is read back from the file by its record
				// number.
				if(raw0==null){
					raw0=new YExpRawres(new byte[recordSize]);
					if (!read(this.index,raw0))raw0=null;
				}
				YExpRawres raw1=o.rawres;
				if(raw1==null){
					raw1=new YExpRawres(new byte[recordSize]);
					if(!read(o.index,raw1))raw1=null;
				}
				if(raw0!=null && raw1!=null){
					int order=compareKeys(raw0,raw1);
					// With duplicates allowed, equal keys fall back to record number, so such
					// records keep their write order.
					if(order==0 && duplicates){
						//比較結果が同じ場合はレコード番号順とする
						if(this.index < o.index)order=-1;
						else if(this.index > o.index)order=+1;
					}
					// Any remaining tie is split by the difference of hash codes.
					if(order==0)order=this.hashCode()-o.hashCode();
					return order;
				}
			}catch(IOException ex){}
			// A failed read or IOException ends in IllegalStateException, since compareTo cannot
			// declare IOException.
			throw new IllegalStateException("Unexpected compareTo()");
		}
		
		@Override
		public boolean equals(Object obj){
			if(this==obj)return true;
			if(obj instanceof RecordIndex){
				RecordIndex o=(RecordIndex)obj;
				// Equality follows the key ordering, so it may read records from the file.
				return this.compareTo(o)==0;
			}
			return false;
		}
	}
	
	/**
	 * Keyクラス.
	 */
	public static class Key{
		boolean ascending; //ascending flag
		int offset; //key starting position (0~...)
		int length; //key length
		
		/**
		 * コンストラクタ.
		 */
		public Key(boolean ascending,int offset,int length){
			this.ascending=ascending;
			this.offset=offset;
			this.length=length;
		}
	}
}
