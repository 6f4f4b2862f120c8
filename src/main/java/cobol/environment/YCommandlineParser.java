/*
 * Splits command-line arguments into option flags and application arguments. Options are
 * registered with add. parse sorts them by name length and reads any argument that starts with an
 * option character as a run of option names. It marks the matching YOptionValue objects valid and
 * returns the other arguments in their original order. Internal errors are thrown as
 * IllegalArgumentException and become a null return plus getErrorMessage. Callers keep their own
 * YOptionValue objects and read valid and string from them after parse.
 */
package cobol.environment;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * コマンドライン引数解析クラス
 */
public class YCommandlineParser {

	/** オプション名からオプション値への表 */
	Hashtable<String, YOptionValue> table;

	/** optionの長さでソートされたSet */
	TreeSet<YOptionValue> optionSet;

	/** オプション指定文字配列 */
	char optionChars[];

	/** optionの長さでソートされたvalues */
	YOptionValue[] optionValues;

	/** リソースファイルから取得したエラーメッセージ */
	String errorMessage;

	/**
	 * Demo entry point that prints the parsed state of a few sample options and the remaining
	 * arguments.
	 */
	public static void main(String[] args) {
		YCommandlineParser clp = new YCommandlineParser('-');
		clp.add(new YOptionValue("t", YOptionValue.SIMPLE, false));
		clp.add(new YOptionValue("n", YOptionValue.SIMPLE, false, new String[] {
				"t", }));
		clp.add(new YOptionValue("s", YOptionValue.STRING, false));
		clp.add(new YOptionValue("Xt", YOptionValue.SIMPLE, true));
		String[] appArgs = clp.parse(args);

		if (appArgs == null) {
			System.out.println(clp.getErrorMessage());
			return;
		}

		System.out.println("t : " + clp.get("t").valid);
		System.out.println("n : " + clp.get("n").valid);
		System.out.println("s : " + clp.get("s").valid + "  "
				+ clp.get("s").string);
		System.out.println("Xt : " + clp.get("Xt").valid);

		System.out.println("App arguments : ");
		for (int i = 0; i < appArgs.length; i++)
			System.out.println("appArgs[" + i + "]=" + appArgs[i]);
	}

	/**
	 * コンストラクタ．
	 */
	public YCommandlineParser(char ch) {
		this(new char[] { ch, });
	}

	/**
	 * コンストラクタ． -- オプション指定文字配列．
	 */
	public YCommandlineParser(char[] chars) {
		optionChars = chars;
		table = new Hashtable<String, YOptionValue>();
		optionSet = new TreeSet<YOptionValue>(new LengthComparator());
	}

	/** オプションの追加．引数のオプションを格納していく． */
	public void add(YOptionValue optionValue) {
		// Adding a name again replaces the table entry, but the TreeSet keeps the first object
		// because the comparator treats equal names as equal.
		table.put(optionValue.option, optionValue);
		optionSet.add(optionValue);
	}

	/** 指定オプションの値を取得．無い場合はnull． */
	public YOptionValue get(String option) {
		return table.get(option);
	}

	/**
	 * エラーメッセージを取得する．<br>
	 * 解析処理失敗の場合有効．
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 指定されたコマンドライン引数列を解析する．<br>
	 * Java VMから呼ばれるmainメソッドの引数をそのまま渡してください．<br>
	 * 解析に失敗した場合は，解析エラーのメッセージを設定してnullを返します．<br>
	 * 成功した場合は，アプリケーションに対する引数のstring[]を返します．
	 */
	public String[] parse(String[] args) {
		// Only the message is reset; valid flags from an earlier parse are kept.
		errorMessage = "";
		optionValues = new YOptionValue[optionSet.size()];
		// The TreeSet iterates in comparator order, so the array runs from the shortest option
		// name to the longest.
		optionSet.toArray(optionValues);// ここで長さでソートされているはず

		try {
			Vector<String> paramQueue = new Vector<String>();
			for (int i = 0; i < args.length; i++) {
				if (args[i].length() <= 0)
					continue;

				boolean isSkip = false;

				// オプションならば
				for (int j = 0; j < optionChars.length; j++)
					if (args[i].charAt(0) == optionChars[j]) {
						// The option character is stripped and the rest is read as one or more
						// joined options, e.g. "-dr" sets both d and r. A lone "-" parses an empty
						// string and is consumed silently.
						parse(args[i].substring(1));
						isSkip = true;
						break;
					}

				if (isSkip)
					continue;

				// アプリケーション引数ならば
				paramQueue.add(args[i]);
			}
			String ret[] = new String[paramQueue.size()];
			paramQueue.toArray(ret);
			return ret;

		} catch (IllegalArgumentException e) {
			errorMessage = e.getMessage();
			return null;
		}
	}

	/** 引数文字列のアナライズ． */
	private void parse(String options) {
		// Options that are not distinct match lowoption against this lowered copy, and distinct
		// ones match the original text; either way i advances by the option's length.
		String lowerOpts = options.toLowerCase();
		int i = 0;

		ParseLoop: while (i < options.length()) {

			for (int j = 0; j < optionValues.length; j++) {
				YOptionValue v = optionValues[j];
				boolean exec;

				if (v.distinct)
					exec = options.startsWith(v.option, i);
				else
					exec = lowerOpts.startsWith(v.lowoption, i);

				if (exec) {
					i += v.option.length();
					v.valid = true;
					invalid(v.invalidOptions);

					// A STRING option takes the rest of the argument as its value, e.g. "-pabc"
					// gives "abc". Nothing after it is an error.
					if (v.type == YOptionValue.STRING) {
						// 値の文字列が続いているか確かめる
						if (i >= options.length()) {
							throw new IllegalArgumentException(YCobolResource
									.rmsgf("ui.commandline_opt.msgf.need_string_value",
											v.option, options));
						}
						v.string = options.substring(i);
						i = options.length();
					}
					// Restarts the scan from the shortest option at the new position.
					continue ParseLoop;
				}
			}

			// どのオプションにもマッチしない場合
			throw new IllegalArgumentException(YCobolResource.rmsgf(
					"ui.commandline_opt.msgf.invalid_arg", options));
		}// ParseLoop
	}

	/**
	 * Clears every option listed for the one just matched, so a later argument overrides an
	 * earlier one: with n listing t, "-t -n" leaves only n valid, but "-n -t" leaves both. Listing
	 * a name that was never added is an error.
	 */
	private void invalid(String[] invalidOptions) {
		if (invalidOptions == null)
			return;

		for (int i = 0; i < invalidOptions.length; i++) {
			YOptionValue v = table.get(invalidOptions[i]);
			if (v == null) {
				throw new IllegalArgumentException(YCobolResource
						.rmsgf("ui.commandline_opt.msgf.unsupported_option",
								invalidOptions[i]));
			}
			v.valid = false;
			v.string = null;
		}// for i
	}
}
