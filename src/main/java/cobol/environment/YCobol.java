/*
 * Starts the COBOL environment and provides shared helpers for files and parsing. main reads the
 * option flags, loads YInit into the static initData, and then runs each Swing step on the event
 * thread through YCobolUtil. The windows and file it creates are kept in a local Holder so that
 * later Runnables can see them. In frame mode -d and -r apply, -n selects console mode, and -s
 * skips the starting window. readCobolFile, writeCobolFile and parseCobol report their results in
 * a Map instead of throwing. registerDialogEscape reads initData, so main must have set it first.
 */
package cobol.environment;

import cobol.interpreter.YConsole;
import cobol.interpreter.YConstants;
import cobol.interpreter.YEProgram;
import cobol.parser.ParseException;
import cobol.parser.YCharStream;
import cobol.parser.YParser;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * YCobolエントリクラス
 */
public class YCobol {
	/**
	 * Set once in main and passed to YFrame and YCobolN; it stays null until main has loaded it.
	 */
	public static YInit initData;

	public static void main(String args[]) {
		// Either character starts an option, so "-n" and "/n" mean the same.
		final YCommandlineParser clp = new YCommandlineParser(new char[] { '-',
				'/' });

		// STRING takes the rest of its argument as a value, e.g. "-pabc" gives "abc", and that
		// value goes to YInit.create; the SIMPLE flags below only become valid.
		YOptionValue pOption = new YOptionValue("p", YOptionValue.STRING, false);
		YOptionValue dOption = new YOptionValue("d", YOptionValue.SIMPLE, false);
		YOptionValue rOption = new YOptionValue("r", YOptionValue.SIMPLE, false);
		YOptionValue nOption = new YOptionValue("n", YOptionValue.SIMPLE, false);
		YOptionValue sOption = new YOptionValue("s", YOptionValue.SIMPLE, false);

		clp.add(pOption);
		clp.add(dOption);
		clp.add(rOption);
		clp.add(nOption);
		clp.add(sOption);

		final String appArgs[] = clp.parse(args);
		// Holds the values written inside the Runnables, because anonymous classes can capture
		// only final locals. Each step runs through invokeAndWait, so a later step sees what an
		// earlier one stored.
		final class Holder {
			YStartingWindow startingWindow = null;
			File sourceFile = null;
			YCobolN cobolN = null;
			YFrame frame = null;
		}
		final Holder holder = new Holder();

		// parse returns null on a bad option; the error is shown and the process exits before any
		// settings are read.
		if (appArgs == null) {
			YCobolUtil.swingInvokeAndWait(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, clp.getErrorMessage(),
							YCobolResource.rmsg("ui.title.error"),
							JOptionPane.ERROR_MESSAGE);
				}
			});
			System.exit(0);
			return;
		}

		if (pOption.valid) {
			initData = YInit.create(pOption.string);
		} else {
			initData = YInit.create(null);
		}
		initData.read();

		// 起動画面を表示する
		if (!sOption.valid) {
			YCobolUtil.swingInvokeAndWait(new Runnable() {
				public void run() {
					holder.startingWindow = new YStartingWindow(
							YCobolResource.rmsg("app.name"),
							initData.parseVersion(), initData.copyright);
					holder.startingWindow.setVisible(true);
				}
			});
		}

		YCobolUtil.swingInvokeAndWait(new Runnable() {
			public void run() {
				if (YCobolResource.rcont("ui.font.default_bold")) {
					UIManager.put("swing.boldMetal", Boolean.valueOf(
							YCobolResource.rmsg("ui.font.default_bold")));
				}
				// 実行ファイル取得
				if (appArgs.length > 0) {
					// A relative path is resolved against the working directory. A missing file
					// hides the splash first so the error dialog is not covered, and then exits.
					holder.sourceFile = new File(appArgs[0]).getAbsoluteFile();
					if (!(holder.sourceFile.exists())) {
						if (holder.startingWindow != null)
							holder.startingWindow.setVisible(false);
						JOptionPane.showMessageDialog(
								null,
								new Object[] {
										YCobolResource
												.rmsg("msg.ui_io_error.file_not_found"),
										holder.sourceFile.getPath() }, YCobolResource
										.rmsg("ui.title.error"),
								JOptionPane.ERROR_MESSAGE);
						System.exit(0);
						return;
					}
				}
			}
		});

		// Console mode needs a file, so a missing argument exits here instead of opening an empty
		// console.
		if (nOption.valid) {
			// コンソールモード
			YCobolUtil.swingInvokeAndWait(new Runnable() {
				public void run() {
					if (holder.sourceFile == null) {
						if (holder.startingWindow != null)
							holder.startingWindow.setVisible(false);
						JOptionPane.showMessageDialog(null, YCobolResource
								.rmsg("msg.ui_io_error.file_not_specified"),
								YCobolResource.rmsg("ui.title.error"),
								JOptionPane.ERROR_MESSAGE);
						System.exit(0);
						return;
					}
					holder.cobolN = new YCobolN(initData, holder.sourceFile);
					holder.cobolN.indentedText = dOption.valid;
					if (holder.startingWindow != null)
						holder.startingWindow.setVisible(false);
				}
			});
			// Queued after the invokeAndWait above, so holder.cobolN is already set when this
			// runs.
			YCobolUtil.swingInvokeLater(new Runnable() {
				public void run() {
					holder.cobolN.startInterpret();
				}
			});
		} else {
			// フレームモード
			// フレーム作成
			YCobolUtil.swingInvokeAndWait(new Runnable() {
				public void run() {
					holder.frame = new YFrame(initData);
					YFrame frame = holder.frame;

					frame.setTitle(YCobolResource.rmsg("app.untitle_file_title")
							+ " - " + YCobolResource.rmsg("app.name"));
					frame.setBounds(initData.main_wx, initData.main_wy,
							initData.main_ww, initData.main_wh);
					frame.indentedText = dOption.valid;
					if (holder.sourceFile != null) {
						frame.readFile(holder.sourceFile);
						frame.ta.setCaretPosition(0);
						// Reset after loading so the freshly read file does not count as modified.
						frame.isTextChanged = false;
					}

					if (holder.startingWindow != null)
						holder.startingWindow.setVisible(false);
					frame.setVisible(true);

					frame.ta.requestFocus();
				}
			});

			// Unlike console mode, a missing file with -r only shows an error and leaves the empty
			// frame open.
			if (rOption.valid) {
				// -rのときは直接コマンド実行
				YCobolUtil.swingInvokeLater(new Runnable() {
					public void run() {
						if (holder.sourceFile == null) {
							JOptionPane.showMessageDialog(null, YCobolResource
									.rmsg("msg.ui_io_error.file_not_specified"),
									YCobolResource.rmsg("ui.title.error"),
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						holder.frame.startInterpret();
					}
				});
			}
		}

	}// main

	/**
	 * COBOLソースファイルを読み込む。
	 * 
	 * @return 辞書。<br>
	 *         "contents":String 読み込みに成功した場合、ソースの文字列。<br>
	 *         "contents":null 読み込みに失敗した場合。<br>
	 *         "error":IOException 読み込みに失敗した場合、対応したエラー。
	 */
	public static Map<String, Object> readCobolFile(File srcFile) {
		// Both keys are present even on failure, so callers can call get("contents") and test it
		// for null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contents", null);
		map.put("error", null);

		YTextReader reader = null;

		try {
			reader = new YTextReader(new FileReader(srcFile));
			map.put("contents", reader.readRemain());
		} catch (IOException e) {
			map.put("error", e);
		}
		// Close runs outside the read try, so a reader that was opened is closed even after a
		// failed read; a close error leaves the map as it is.
		try {
			if (reader != null)
				reader.close();
		} catch (IOException e) {
			// やることないのでIOExceptionだけはとっておく。
		}
		return map;
	}

	/**
	 * 文字列をファイルに書き出す。
	 * 
	 * @return 辞書。<br>
	 *         "result":true 文字列のファイル書き込みに成功した場合<br>
	 *         "result":false 文字列のファイル書き込みに失敗した場合<br>
	 *         "error":IOException 文字列のファイル書き込みに失敗した場合、対応したエラー。<br>
	 */
	public static Map<String, Object> writeCobolFile(File destFile, String src) {
		// Copies src line by line with readLineLB and prints a platform line separator only where
		// the source line had a break, so a missing final newline stays missing.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("result", false);
		map.put("error", null);

		YTextReader reader = null;
		PrintWriter writer = null;

		try {
			reader = new YTextReader(new StringReader(src));
			writer = new PrintWriter(destFile);

			YTextReader.LineResult line;

			while ((line = reader.readLineLB()) != null) {
				writer.print(line.line);
				if (line.hasLB)
					writer.println();
			}
			writer.close();
			// PrintWriter does not throw on write errors, so checkError after close is the only
			// place a failed write shows up; it becomes an IOException that carries the path.
			if (writer.checkError())
				throw new IOException(destFile.getPath());
			// Nulled after a clean close so the cleanup block does not close them again; after a
			// failure they are still set and get closed there.
			writer = null;
			reader.close();
			reader = null;
			map.put("result", true);
		} catch (IOException e) {
			map.put("error", e);
		}
		try {
			if (writer != null)
				writer.close();
			if (reader != null)
				reader.close();
		} catch (IOException e) {
			// やることないのでIOExceptionだけはとっておく。
		}
		return map;
	}

	/**
	 * COBOLソースを構文解析する。
	 * 
	 * @return 辞書。<br>
	 *         "ppResult":true 前処理を通過した場合<br>
	 *         "parseResult":false 構文解析に失敗した場合<br>
	 *         "parser":YParser 構文解析が例外なく終わった場合。例外が発生した場合はnull。<br>
	 *         "node":YEProgram 構文解析が例外なく終わった場合、プログラムノード<br>
	 *         "error":例外 構文解析時に例外が発生した場合、対応する例外。
	 */
	public static Map<String, Object> parseCobol(String cobolSource,
			final YConsole console, Component parentComponent) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ppResult", false);
		map.put("parseResult", false);
		map.put("parser", null);
		map.put("error", null);
		YCharStream ycStream = null;

		try {

			// Set before anything that can throw, so every returned map has ppResult true.
			map.put("ppResult", true);

			console.clear();
			console.setVisible(true);

			// --- parse start ---
			ycStream = new YCharStream(new StringReader(cobolSource));
			ycStream.setTabSize(1);

			YParser parser = new YParser(ycStream);

			YEProgram program = new YEProgram(YConstants.PROGRAM);
			// A false return means the parser reported failure without throwing; YCobolN then
			// shows parser.strErrorMessage.
			boolean parseResult = parser.start(program);
			ycStream.Done();
			ycStream = null;
			map.put("parseResult", parseResult);
			map.put("parser", parser);
			map.put("node", program);

		} catch (ParseException e) {
			// On ParseException, parser and node stay null in the map, and the message goes to the
			// console instead of a dialog.
			console.println(YCobolResource.rmsg("msg.invalid_syntax") + " : "
					+ e.getMessage());
			map.put("error", e);
		}

		// Reached with a stream only when parsing threw, because the success path already called
		// Done and nulled it.
		if (ycStream != null) {
			ycStream.Done();
			ycStream = null;
		}
		return map;
	}
	
	public static void registerDialogEscape(JDialog dialog, Action action) {
		// Escape-to-cancel is wired only when the init setting allows it.
		if (!initData.cancelDialogOnEsc)
			return;
		YCobolUtil.enableDialogEscape(dialog, action);
	}


}
