/*
 * Presents a file or sort descriptor as a FILE_DESC value with no subscripts. The value is a
 * YExpFileDesc wrapper around the declaration, which lookup code reaches through getFileDesc.
 * isLeftValue reports false for this bridge.
 */
package cobol.interpreter;

import cobol.parser.Token;
import cobol.parser.YVariableTable;

public class YExpDidBridge_fileDesc implements YExpDidBridge
{
	YExpFileDesc fileDesc;

	public YExpDidBridge_fileDesc (YEDeclareDescriptor a_dd)
	{
		fileDesc = new YExpFileDesc (a_dd);
	}

	public YExpFileDesc getFileDesc ()
	{
		return fileDesc;
	}

	@Override
	public Token getIdToken ()
	{
		Token _t;

		// Uses the same naming-token rule as the condition bridge: two tokens after the level
		// token, or null when the chain is shorter.
		_t = fileDesc.dd.levelToken;
		if (_t != null && _t.next != null) {
			return _t.next.next;
		}
		return null;
	}
	@Override
	public String getIdImage ()
	{
		// Error messages show the wrapper's toString rather than a declared name.
		return fileDesc.toString ();
	}

	@Override
	public YExpVerifyingResult verify (YVariableTable a_vt)
	{
		// A descriptor needs no checks, so verification always succeeds.
		return YExpVerifyingResult.SUCCESS;
	}

	@Override
	public YExpValueType getType ()
	{
		return YExpValueType.FILE_DESC;
	}
	@Override
	public boolean isLeftValue ()
	{
		return false;
	}
	@Override
	public int getArrayDimension ()
	{
		return 0;
	}
	@Override
	public boolean isPartialReferenceable ()
	{
		return false;
	}
	@Override
	public boolean isConstant ()
	{
		return false;
	}
	@Override
	public boolean isInitializable ()
	{
		return false;
	}

	@Override
	public void getValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, YExpValueType a_prefferType)
	{
		assert getArrayDimension () <= 0 || a_subscriptList != null : "配列アクセスすべきなのに、添え字指定がない";
		assert a_subscriptList == null || getArrayDimension () == a_subscriptList.length : "添え字の次元数が、間違っている";
		assert isPartialReferenceable () || a_prr == null : "部分参照不可であるのに、部分参照指定されている";

		// The value handed out is the wrapper object itself, not data read from the file.
		a_temp.setValue (fileDesc);
	}

	@Override
	public void setValue (int[] a_subscriptList, YExpPrr a_prr, YExpValue a_temp, boolean a_rounded)
	{
		assert false : "setValue() することは、出来ない";
	}
}
