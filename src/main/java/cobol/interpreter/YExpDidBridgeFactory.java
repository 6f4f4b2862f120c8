/*
 * Static helpers that link declarations to expression nodes. create chooses a bridge class from
 * the declaration's runtime type. The partial-reference helpers check a range, then read or write
 * the characters it covers. The remaining lookups walk from a record identifier or a file
 * identifier to its descriptor, narrowed to FD or SD.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

public final class YExpDidBridgeFactory
{
	private YExpDidBridgeFactory ()
	{
	}

	/**
	 * Null input, or a declaration of none of the listed types, yields null.
	 */
	public static YExpDidBridge create (YEDeclareIdentifier a_did)
	{
		if (a_did == null) {
			return null;
		}
		if (a_did instanceof YEDeclareNumeric) {
			return new YExpDidBridge_numeric ((YEDeclareNumeric) a_did);
		}
		if (a_did instanceof YEDeclareEdit) {
			return new YExpDidBridge_numericEdit ((YEDeclareEdit) a_did);
		}
		if (a_did instanceof YEDeclareString) {
			return new YExpDidBridge_string ((YEDeclareString) a_did);
		}
		if (a_did instanceof YEDeclareRecord) {
			return new YExpDidBridge_record ((YEDeclareRecord) a_did);
		}
		if (a_did instanceof YEDeclareCondition) {
			return new YExpDidBridge_condition ((YEDeclareCondition) a_did);
		}
		if (a_did instanceof YEDeclareSubscript) {
			return new YExpDidBridge_subscript ((YEDeclareSubscript) a_did);
		}
		if (a_did instanceof YEDeclareDescriptor) {
			return new YExpDidBridge_fileDesc ((YEDeclareDescriptor) a_did);
		}
		return null;
	}

	//----------

	public static YExpPrr normalizePrr (YEDeclareVariable a_dec, YExpPrr a_prr) throws YInterpretException
	{
		int _size;
		int _begin;
		int _length;

		// Converts the 1-based begin to a 0-based offset, and a missing length runs to the end of
		// the item. For example, size 10 and begin 3 give offset 2 and length 8. Begin 3 with
		// length 9 fails because 2+9 > 10, and the message names the item as "(3:9)".
		_size = a_dec.getBaseSize ();
		_begin = a_prr.begin - 1;
		if (a_prr.hasLength) {
			_length = a_prr.length;
		}
		else {
			_length = _size - _begin;
		}
		if (_begin < 0 || _begin >= _size || _length <= 0 || _begin + _length > _size) {
			throw new YInterpretException (a_dec.getName () + '(' + (_begin + 1) + ':' + _length + ')' + "\n部分参照の範囲が正しくありません");
		}
		return new YExpPrr (_begin, _length);
	}

	public static void getPrValue (YEDeclareVariable a_dec, int a_occIndex, YExpPrr a_prr, YExpValue a_temp)
	{
		YExpPrr _prr;

		_prr = normalizePrr (a_dec, a_prr);
		// Reads the covered characters of the chosen occurrence and stores them in a_temp as a
		// string.
		a_temp.setValue (new String (a_dec.getResource (a_occIndex, _prr.begin, _prr.length)));
	}

	public static void setPrValue (YEDeclareVariable a_dec, int a_occIndex, YExpPrr a_prr, YExpValue a_temp)
	{
		YExpPrr _prr;
		YExpRawres _rawres;

		_prr = normalizePrr (a_dec, a_prr);
		_rawres = a_dec.getRawres (a_occIndex, _prr.begin, _prr.length);
		// Figurative constants are expanded to exactly the covered length. Numeric, string, edit
		// and subscript values are written in their string form.
		switch (a_temp.getType ()) {
		case NUMERIC:
		case STRING:
		case NUMERIC_EDIT:
		case SUBSCRIPT:
			_rawres.putRecord (a_temp.stringValue ());
			break;
		case ZERO:
			_rawres.putRecord (YExpValue.calcZeroString (_rawres.length));
			break;
		case LOW_VALUE:
			_rawres.putRecord (YExpValue.calcLowValueString (_rawres.length));
			break;
		case HIGH_VALUE:
			_rawres.putRecord (YExpValue.calcHighValueString (_rawres.length));
			break;
		case SPACE:
			_rawres.putRecord (YExpValue.calcSpaceString (_rawres.length));
			break;
		case INIT_VALUE:
			if (a_dec instanceof YEDeclareItem) {
				if (((YEDeclareItem) a_dec).isFiller ()) {
					//	FILLER は初期化しない
					break;
				}
			}
			// Apart from FILLER, INIT_VALUE fills the covered range with spaces, whatever the
			// item's type.
			_rawres.putRecord (YExpValue.calcSpaceString (_rawres.length));
			break;
		default:
			assert false;
			throw new YInterpretException (YCobolResource.rmsg ("msg.unexpected_type") + " : " + a_temp.getType ());
		}
	}

	//----------

	public static YEDeclareVariable getDecVar (YExpNode a_ddRecId)
	{
		YExpDidBridge _b;

		//	RECORD 限定なので、識別子しか残っていない。（配列の添え字も来ない。）
		//		remarks: 構文エラーのある場合、ddRecId が識別子ではない可能性があるので、
		//				その場合は null を返す。
		if ( ! (a_ddRecId instanceof YExpNode_identifier)) {
			return null;
		}
		_b = ((YExpNode_identifier) a_ddRecId).getDidBridge ();
		// Only variable bridges carry a declaration, so a condition or file-descriptor identifier
		// gives null.
		if ( ! (_b instanceof YExpDidBridge_variable)) {
			return null;
		}
		return ((YExpDidBridge_variable) _b).superDec;
	}

	public static boolean isDdChild (YEDeclareDescriptor a_dd, YEDeclareVariable a_dec)
	{
		YEDeclareDescriptor _t_dd;

		if (a_dec == null) {
			return false;
		}
		//	子から親を探す。
		while (a_dec.getParent () != null) {
			a_dec = a_dec.getParent ();
		}
		// Only the top-level record is looked up for a descriptor, so a field at any depth is
		// traced to its root first. The result is compared by identity.
		_t_dd = getDd (a_dec);
		if (_t_dd == null) {
			return false;
		}
		return a_dd == _t_dd;
	}

	public static YEDeclareDescriptor getDd (YEDeclareVariable a_dec)
	{
		YEDeclareDescriptor _dd;

		// Only the four file-side declaration classes carry a descriptor. Any other declaration
		// gives null.
		if (a_dec instanceof YEDeclareFileNumeric) {
			_dd = ((YEDeclareFileNumeric) a_dec).eDeclareDescriptor;
		}
		else if (a_dec instanceof YEDeclareFileString) {
			_dd = ((YEDeclareFileString) a_dec).eDeclareDescriptor;
		}
		else if (a_dec instanceof YEDeclareFileEdit) {
			_dd = ((YEDeclareFileEdit) a_dec).eDeclareDescriptor;
		}
		else if (a_dec instanceof YEDeclareFileRecord) {
			_dd = ((YEDeclareFileRecord) a_dec).eDeclareDescriptor;
		}
		else {
			_dd = null;
		}
		return _dd;
	}

	public static YEDeclareDescriptor getDdFromDdId (YExpNode a_ddId)
	{
		YExpDidBridge _eb;

		if ( ! (a_ddId instanceof YExpNode_identifier)) {
			return null;
		}
		_eb = ((YExpNode_identifier) a_ddId).getDidBridge ();
		if ( ! (_eb instanceof YExpDidBridge_fileDesc)) {
			return null;
		}
		// A file identifier reaches its declaration through the bridge's YExpFileDesc wrapper.
		return ((YExpDidBridge_fileDesc) _eb).getFileDesc ().dd;
	}

	//----------

	public static YEDeclareFD getDfd (YEDeclareVariable a_dec)
	{
		YEDeclareDescriptor _dd;

		_dd = getDd (a_dec);
		// The descriptor is narrowed to FD, so an SD or a missing descriptor gives null.
		if (_dd instanceof YEDeclareFD) {
			return (YEDeclareFD) _dd;
		}
		return null;
	}

	public static YEDeclareFD getDfdFromDdRecord (YExpNode a_ddRecId)
	{
		YEDeclareVariable _dec;

		// Null when the identifier does not resolve to a variable declaration.
		_dec = getDecVar (a_ddRecId);
		if (_dec == null) {
			return null;
		}
		return getDfd (_dec);
	}

	public static YEDeclareFD getDfdFromDdId (YExpNode a_ddId)
	{
		YEDeclareDescriptor _dd;

		_dd = getDdFromDdId (a_ddId);
		if (_dd instanceof YEDeclareFD) {
			return (YEDeclareFD) _dd;
		}
		return null;
	}

	//----------

	public static YEDeclareSD getDsd (YEDeclareVariable a_dec)
	{
		YEDeclareDescriptor _dd;

		_dd = getDd (a_dec);
		// Same lookup as getDfd, narrowed to SD, so an FD gives null.
		if (_dd instanceof YEDeclareSD) {
			return (YEDeclareSD) _dd;
		}
		return null;
	}

	public static YEDeclareSD getDsdFromDdRecord (YExpNode a_ddRecId)
	{
		YEDeclareVariable _dec;

		_dec = getDecVar (a_ddRecId);
		if (_dec == null) {
			return null;
		}
		return getDsd (_dec);
	}

	public static YEDeclareSD getDsdFromDdId (YExpNode a_ddId)
	{
		YEDeclareDescriptor _dd;

		_dd = getDdFromDdId (a_ddId);
		if (_dd instanceof YEDeclareSD) {
			return (YEDeclareSD) _dd;
		}
		return null;
	}
}
