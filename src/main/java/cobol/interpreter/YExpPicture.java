/*
 * Parses a COBOL PICTURE string into a fixed description of its category, its expanded length, its
 * sign and its decimal scale. Numeric-edited pictures also record their editing symbols and the
 * position of the first digit. Repeat counts such as 9(3) are expanded first, then parse tries the
 * numeric, alphanumeric and numeric-edited grammars in that order and returns the first that
 * accepts the string. Each grammar scans the expanded string one character at a time and reports a
 * bad character with its index through formatException.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YExpPicture {
	
	//================================================================
	
	public final YExpValueType type;
	
	public final String picture;
	
	public final String expandedPicture;
	
	public final int figure;
	
	public final boolean hasSign;
	
	/**
	 * Number of positions after V or the period; zero when the picture has neither.
	 */
	public final int scale;
	
	public final List<Character> markSymbols;
	
	/**
	 * Index of the first 9 or period in a numeric-edited picture; zero for the other types.
	 */
	public final int spaceLength;
	
	//----------------
	
	private YExpPicture(YExpValueType _type, String _picture, String _expandedPicture, int _figure) {
		this(_type, _picture, _expandedPicture, _figure, false, 0);
	}
	
	private YExpPicture(YExpValueType _type, String _picture, String _expandedPicture, int _figure, boolean _hasSign, int _scale) {
		this(_type, _picture, _expandedPicture, _figure, _hasSign, _scale, null, 0);
	}
	
	private YExpPicture(YExpValueType _type, String _picture, String _expandedPicture,
			int _figure, boolean _hasSign, int _scale, List<Character> _markSymbols, int _spaceLength) {
		
		type = _type;
		picture = _picture;
		expandedPicture = _expandedPicture;
		figure = _figure;
		hasSign = _hasSign;
		scale = _scale;
		markSymbols = _markSymbols;
		spaceLength = _spaceLength;
	}
	
	//================================================================
	
	public static YExpPicture parse(String picture) throws YExpException {
		// numeric, alphanumeric and numeric-edit forms are tried in turn
		try {
			return YExpPicture.parseNumeric(picture);
		} catch (YExpException e) {
			try {
				return YExpPicture.parseString(picture);
			} catch (YExpException e1) {
				try {
					return YExpPicture.parseNumericEdit(picture);
				} catch (YExpException e2) {
					// Only the numeric-edited failure is kept, as the cause of the thrown
					// exception.
					throw formatException(e2);
				}
			}
		}
	}
	
	public static YExpPicture parseNumeric(String picturePattern) throws YExpException {
		
		String p = expandPicture(picturePattern);
		final int len = p.length();
		
		boolean hasSign = false;
		int scale = 0;
		int precision = len;
		
		if (! (len > 0)) {
			throw formatException("figure = " + len);
		}
		
		// Trace for S9(5)V9(2), expanded to S99999V99: len is 9, the leading S sets hasSign and
		// leaves precision 8, and V at index 6 sets scale 2 and precision 7, the digit count.
		int k = 0;
		Character symbol;
		
		//S9(5)V9(2)
		if (p.charAt(k) == 'S') {
			hasSign = true;
			precision -= 1;
			++k;
		}
		
		//(5)V9(2)
		for (; k < len; ++k) {
			symbol = p.charAt(k);
			switch (symbol) {
			case '9' : {
				// continue
			} break;
			
			case 'V' : {
				// A second V finds scale already set and is rejected.
				if (scale == 0) {
					scale = len - k - 1;
					precision -= 1;
				} else {
					throw formatException(symbol, k);
				}
				// Rejects V as the last character (scale 0) or with no digit before it; for
				// example V99 gives scale 2, equal to precision 2.
				if (scale == 0 || scale == precision) {
					throw formatException(symbol, k);
				}
			} break;
			
			default : {
				throw formatException(symbol, k);
			}
			}
		}
		
		if (! (precision > 0)) {
			throw formatException("precision = " + precision);
		}
		
		return new YExpPicture(YExpValueType.NUMERIC, picturePattern, p, len, hasSign, scale);
	}
	
	public static YExpPicture parseNumericEdit(String picturePattern) throws YExpException {
		
		String p = expandPicture(picturePattern);
		final int len = p.length();
		
		boolean hasSign = false;
		int scale = 0;
		List<Character> markSymbols = new ArrayList<Character>();
		int spaceLength = 0;
		int precision = len;
		
		// flgs records that a currency sign was seen, so only the first $ or backslash lowers
		// precision, just as only the first + or - sets hasSign.
		boolean flgs = false;
		
		if (! (len > 0)) {
			throw formatException("figure = " + len);
		}
		
		// 9Z--,,,,9/9999.99
		
		int status = 0;
		Character symbol;
		// prevSymbol tracks the current run of leading editing symbols; when the run changes, its
		// symbol is added to markSymbols unless it is Z.
		Character prevSymbol = p.charAt(0);
		
		// Trace for --9.99: the first - sets hasSign and precision 5, the second adds nothing, the
		// 9 at index 2 sets spaceLength 2 and ends the run so - is added, and the period sets
		// scale 2 and precision 4.
		for (int k = 0; k < len; ++k) {
			symbol = p.charAt(k);
			
			//有効なシンボルかどうか判定
			if (NumericEditSymbol.valueOf(symbol) == null) {
				throw formatException(symbol, k);
			}
			
			//記号
			if (! hasSign) {
				switch (symbol) {
				case '-' :
				case '+' : {
					hasSign = true;
					precision -= 1;
				} break;
				}
			}
			
			//通貨
			if (!flgs) {
				switch (symbol) {
				case '$' :
				case '\\' : {
					flgs = true;
					precision -= 1;
				} break;
				}
			}
			
			switch (status) {
			
			//初期
			case 0 : {
				switch (symbol) {
				case '9' : {
					spaceLength = k;
					status = 1;
				} break;
				
				case '.' : {
					status = 2;
					spaceLength = k;
					scale = len - k - 1;
					precision -= 1;
				} break;
				
				case ',' :
				case '/' : {
					precision -= 1;
				} break;
				}
				if (! (symbol == ',' || symbol == '/')) {
					if (symbol.charValue() != prevSymbol.charValue()) {
						if (prevSymbol != 'Z') {
							markSymbols.add(prevSymbol);
						}
						prevSymbol = symbol;
					}
				}
				
			} break;
			
			//初めて出た「9」から
			case 1 : {
				switch (symbol) {
				
				case '9' : {
					// nothing
				} break;
				
				case '.' : {
					status = 2;
					scale = len - k - 1;
					precision -= 1;
				} break;
				
				case ',' :
				case '/' : {
					precision -= 1;
				} break;
				
				default : {
					throw formatException(symbol, k);
				}
				}
				
			} break;
			
			//「.」以降
			case 2 : {
				if (! (symbol == '9')) {
					throw formatException(symbol, k);
				}
			} break;
			
			} // end switch
			
		} // end for
		
		// Adds the final run when the picture ends on an editing symbol, so --- gives markSymbols
		// [-].
		switch (prevSymbol) {
		case 'Z' :
		case '9' :
		case '.' :
		case ',' :
		case '/' : {
		} break;
		
		default : {
			markSymbols.add(prevSymbol);
		} break;
		}
		
		if (! (precision > 0)) {
			throw formatException("precision = " + precision);
		}
		
		return new YExpPicture(YExpValueType.NUMERIC_EDIT, picturePattern, p, len, hasSign,
				scale, markSymbols, spaceLength);
	}
	
	private static enum NumericEditSymbol {
		NINE('9'), Z('Z'), MINUS('-'), PLUS('+'), SLASH('/'), PERIOD('.'), COMMA(','), YEN(
			'\\'), DOLLAR('$');
		
		private final Character symbol;
		// no initializer: the constants fill this map before static initializers run
		private static Map<Character, NumericEditSymbol> VMAP;
		
		private static Map<Character, NumericEditSymbol> VMAP_F() {
			if (VMAP == null) {
				VMAP = new Hashtable<Character, NumericEditSymbol>();
			}
			return VMAP;
		}
		
		NumericEditSymbol(char _symbol) {
			symbol = _symbol;
			VMAP_F().put(symbol, this);
		}
		
		
		public Character getSymbol() {
			return symbol;
		}
		
		/**
		 * Returns null for any character outside the nine symbols, which parseNumericEdit treats
		 * as an invalid picture; this overloads the enum's built-in valueOf(String).
		 */
		public static NumericEditSymbol valueOf(Character symbol) {
			return VMAP.get(symbol);
		}
	}
	
	public static YExpPicture parseString(String picturePattern) throws YExpException {
		
		String p = expandPicture(picturePattern);
		final int len = p.length();
		
		if (! (len > 0)) {
			throw formatException("figure = " + len);
		}
		
		Character symbol;
		
		// Only X is accepted, so X(3) expands to XXX with figure 3.
		for (int k = 0; k < len; ++k) {
			symbol = p.charAt(k);
			switch (symbol) {
			case 'X' : {
				// continue
			} break;
			
			default : {
				throw formatException(symbol, k);
			}
			}
		}
		
		return new YExpPicture(YExpValueType.STRING, picturePattern, p, len);
	}
	
	
	/**
	 * Matches one symbol followed by a decimal count in parentheses; the symbol cannot itself be
	 * an opening parenthesis.
	 */
	private static final Pattern REGP_EXPAND = Pattern.compile("([^(])\\((\\d+)\\)");
	
	private static String expandPicture(String picturePattern) throws YExpException {
		
		Pattern regP = REGP_EXPAND;
		Matcher regM = regP.matcher(picturePattern);
		StringBuffer expb = new StringBuffer();
		
		try {
			
			// Each match becomes the symbol repeated, so S9(3)V9(2) becomes S999V99. A count of
			// zero is rejected, and a count too large for int raises NumberFormatException, which
			// is rethrown as a picture error.
			while (regM.find()) {
				char symbol = regM.group(1).charAt(0);
				int repeat = Integer.parseInt(regM.group(2));
				if (! (repeat > 0)) {
					throw formatException("repeat = " + repeat);
				}
				char[] rep = new char[repeat];
				Arrays.fill(rep, symbol);
				regM.appendReplacement(expb, Matcher.quoteReplacement(String.valueOf(rep)));
			}
			
			regM.appendTail(expb);
			
		} catch (NumberFormatException nfe) {
			throw formatException(nfe);
		}
		
		return expb.toString();
	}
	
	//================================================================
	
	
	private static YExpException formatException(char symbol) {
		return new YExpException(
				YCobolResource.rmsg("msg.invalid_picture") + " : [ " + symbol + " ]");
	}
	
	private static YExpException formatException(char symbol, int pos) {
		return new YExpException(
				YCobolResource.rmsg("msg.invalid_picture") + " : [ " + symbol + " at "
						+ pos + " ]");
	}
	
	private static YExpException formatException(String msg) {
		return new YExpException(
				YCobolResource.rmsg("msg.invalid_picture") + " : [ " + msg + " ]");
	}
	
	private static YExpException formatException(Throwable t) {
		return new YExpException(YCobolResource.rmsg("msg.invalid_picture"), t);
	}
	
	//================================================================
	
}
