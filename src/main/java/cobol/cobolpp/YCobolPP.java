/*
 * Rewrites COBOL source text in one pass over a StringBuffer and writes the result to the stream
 * as bytes in the platform default charset. A line whose first character is '*' has every
 * character up to its newline blanked to a space. Tabs become spaces, and lowercase letters
 * outside double quotes become uppercase. Characters from U+00A0 to U+FFFE are replaced by a
 * backslash-u escape with four hex digits. start returns false only when the write throws
 * IOException.
 */
package cobol.cobolpp;

import java.io.IOException;
import java.io.OutputStream;

public class YCobolPP {
	OutputStream out;
	String source;

	public YCobolPP(OutputStream out, String source) {
		this.out = out;
		this.source = source;
	}

	public boolean start() {
		try {
			StringBuffer sb = new StringBuffer(source);
			boolean isStr = false;
			// Starts true because position 0 counts as a line start; a newline sets it true again,
			// and every other character sets it false.
			boolean isSpace = true;
			boolean isComment = false;
			for (int ix = 0; ix < sb.length(); ix++) {
				char ch = sb.charAt(ix);

				// '*' at the start of a line begins a comment line
				if (isSpace && ch == '*') {
					isComment = true;
				}

				isSpace = false;

				if (isComment && ch != '\n') {
					sb.setCharAt(ix, ' ');
					continue;
				}

				if (isComment && ch == '\n') {
					isComment = false;
					isSpace = true;
					continue;
				}

				switch (ch) {
				case '\"':
					isStr = !isStr;
					break;
				case '\t':
					sb.setCharAt(ix, ' ');
					break;
				case '\n':
					isSpace = true;
					break;
				default:
					if (!isStr && Character.isLowerCase(ch))
						sb.setCharAt(ix, Character.toUpperCase(ch));
					break;
				}
				// escape non-ASCII characters as \\uXXXX
				if ('\u00A0' <= ch && ch <= '\uFFFE') {
					String hex = Integer.toHexString(ch);
					for (int i = hex.length(); i < 4; i++)
						hex = '0' + hex;
					sb.setCharAt(ix, '\\');
					sb.insert(ix + 1, 'u' + hex);
					// Skips the five inserted characters 'uXXXX' so the loop resumes just after
					// the escape instead of rescanning it.
					ix += 5;
				}

			}

			out.write(sb.toString().getBytes());
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
