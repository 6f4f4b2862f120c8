/*
 * Describes a window of length bytes starting at offset inside a byte array, and writes
 * fixed-length records into it. The constructors check the window against the array and keep a
 * reference to that array, while createByCopy first copies the source so the window covers its own
 * array. putRecord writes a source as a prefix of the window and pads the rest with spaces.
 */
package cobol.interpreter;

import java.util.Arrays;

public final class YExpRawres {
	
	//================================================================
	
	public final byte[] data;
	public final int offset;
	public final int length;
	
	//----------------
	
	public YExpRawres(byte[] _data) throws IllegalArgumentException {
		this(_data, 0, _data.length);
	}
	
	public YExpRawres(byte[] _data, int _offset, int _length) throws IllegalArgumentException {
		
		if (_data == null) {
			throw new IllegalArgumentException("data = null");
		}
		
		// The window must lie inside the array: offset 2 with length 3 needs an array of at least
		// 5 bytes.
		if (! (_offset >= 0 && _length >= 0 && _offset + _length <= _data.length)) {
			throw new IllegalArgumentException("offset = " + _offset + ", length = " + _length);
		}
		
		data = _data;
		offset = _offset;
		length = _length;
	}
	
	public static YExpRawres createByCopy(byte[] src) throws IllegalArgumentException {
		return new YExpRawres(src.clone());
	}
	
	public static YExpRawres createByCopy(byte[] src, int offset, int length) throws IllegalArgumentException {
		if (! (offset >= 0 && length >= 0 && offset + length <= src.length)) {
			throw new IllegalArgumentException("offset = " + offset + ", length = " + length);
		}
		// The copy holds only the requested range, so the new record starts at offset 0.
		return new YExpRawres(Arrays.copyOfRange(src, offset, offset + length));
	}
	
	//================================================================
	
	/**
	 * srcをdata内に格納する。(srcをprefixと見なし、残りの領域はスペース)
	 * @param src 
	 */
	public void putRecord(byte[] src) {
		putRecord(src, 0, src.length);
		return;
	}
	
	/**
	 * srcをdata内に格納する。(srcをprefixと見なし、残りの領域はスペース)
	 * dataより大きい領域は無視される。
	 * @param src
	 * @param srcOffset
	 * @param srcLength
	 */
	public void putRecord(byte[] src, int srcOffset, int srcLength) {
		assert (srcOffset >= 0 && srcLength >= 0);
		assert (srcOffset + srcLength <= src.length);
		// A source longer than the window is cut to the window's length. For a 5-byte window, AB
		// gives A, B and three spaces, and a 7-byte source keeps its first 5 bytes.
		final int putLength = Math.min(srcLength, length);
		final int vacantPartLength = length - putLength;
		System.arraycopy(src, srcOffset, data, offset, putLength);
		if (vacantPartLength > 0) {
			fillSpaces(putLength);
		}
		return;
	}
	
	/**
	 * srcをdata内に格納する。(srcをprefixと見なし、残りの領域はスペース)
	 * @param src
	 */
	public void putRecord(String src) {
		// The bytes come from String.getBytes, which uses the platform default charset.
		putRecord(src.getBytes());
		return;
	}
	
	/**
	 * dataのstartOffsetよりlength分、スペースを挿入する。
	 * @param startOffset
	 */
	public void fillSpaces(int startOffset) {
		assert (startOffset >= 0 && startOffset <= length);
		// Converts the window-relative start into an array index and fills to the end of the
		// window.
		fillSpaces(data, offset + startOffset, length - startOffset);
	}
	
	//================================================================
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		boolean init = true;
		byte[] data = this.data;
		for (int k = this.offset, le = this.offset + length; k < le; ++k) {
			if (init) {
				init = false;
			} else {
				sb.append(", ");
			}
			// Appends each byte as a signed decimal number, so the text shows byte values rather
			// than characters.
			sb.append(data[k]);
		}
		sb.append("]");
		return sb.toString();
	}
	
	//================================================================
	
	public static void fillSpaces(byte[] data, int offset, int length) {
		assert (offset >= 0 && length >= 0);
		assert (offset + length <= data.length);
		if (length > 0) {
			Arrays.fill(data, offset, offset + length, (byte) ' ');
		}
		return;
	}
	
	//================================================================
	
}
