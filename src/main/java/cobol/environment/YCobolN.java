/*
 * Runs a COBOL source file in a console window alone, without the editor frame. The constructor
 * builds the YConsole and connects its run and stop menu items to actionPerformed. When the
 * console is hidden, it saves the console bounds and font through initData and exits the process.
 * startInterpret rereads the file on each run, parses it with YCobol.parseCobol, and starts a
 * YInterpreter with this as its listener. threadDead, the YThreadListener callback, drops the
 * interpreter and re-enables Run.
 */
package cobol.environment;

import cobol.interpreter.YConsole;
import cobol.interpreter.YEProgram;
import cobol.interpreter.YInterpreter;
import cobol.interpreter.YThreadListener;
import cobol.parser.YParser;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** コンソールのみを起動するモード。 */
class YCobolN implements ActionListener, YThreadListener {
	/** 初期化ファイル */
	YInit initData;

	/** 開くファイル */
	File sourceFile;

	/** テキストをインデントして整形する */
	boolean indentedText = false;

	/** 実行結果出力先 */
	YConsole console;

	/** 開始と停止メニュー項目 */
	JMenuItem mitemConsoleStart, mitemConsoleStop;

	/** インタプリタ */
	YInterpreter interpreter;

	/** コンストラクタ。 */
	YCobolN(YInit initData, File file) {
		this.initData = initData;
		this.sourceFile = file;

		console = new YConsole(initData);
		console.setTitle("Console");
		console.setBounds(initData.console_wx, initData.console_wy,
				initData.console_ww, initData.console_wh);

		ImageIcon appIcon = new ImageIcon(getClass().getResource(
				"resource/AppIcon.png"));
		console.setIconImage(appIcon.getImage());
		mitemConsoleStart = console.getRunItem();
		mitemConsoleStart.addActionListener(this);
		mitemConsoleStop = console.getStopItem();
		mitemConsoleStop.addActionListener(this);

		// Hiding the console ends the whole program, so its geometry and font are copied into
		// initData and written out before System.exit.
		console.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				initData.console_wx = console.getX();
				initData.console_wy = console.getY();
				initData.console_ww = console.getWidth();
				initData.console_wh = console.getHeight();
				Font font = console.getTextFont();
				initData.console_fname = font.getFontName();
				initData.console_fstyle = font.getStyle();
				initData.console_fsize = font.getSize();
				initData.write();
				System.exit(0);
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Stop is enabled only between runEnabled(true) and threadDead, which is when interpreter
		// is non-null.
		if (src == mitemConsoleStart) {
			startInterpret();
		} else if (src == mitemConsoleStop) {
			// コマンド実行の中断
			interpreter.stopInterpretation();
		}
	}

	/**
	 * 開始と停止メニュー項目のEnableとDisable制御 -- true:実行中
	 */
	private void runEnabled(boolean runEnabled) {
		// true means running: Run is disabled and Stop enabled, so the menu cannot start a second
		// interpreter over the first.
		if (runEnabled) {
			mitemConsoleStart.setEnabled(false);
			mitemConsoleStop.setEnabled(true);
		} else {
			mitemConsoleStart.setEnabled(true);
			mitemConsoleStop.setEnabled(false);
		}
	}

	public void threadDead() {
		interpreter = null;
		System.gc(); // GCを実行する
		runEnabled(false);
	}

	/** 実行する */
	public void startInterpret() {
		// ダイアログの親はコンソール
		final Component focused = console;

		// Each run reads the file from disk again, so changes saved between runs are picked up.
		if (!sourceFile.exists()) {
			JOptionPane.showMessageDialog(focused, new Object[] {
					YCobolResource.rmsg("msg.ui_io_error.file_not_found"),
					sourceFile.getPath() }, YCobolResource
					.rmsg("ui.title.error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		String s = (String) YCobol.readCobolFile(sourceFile).get("contents");
		if (s == null) {
			JOptionPane.showMessageDialog(focused, new Object[] {
					YCobolResource.rmsg("msg.ui_io_error.open"),
					sourceFile.getPath() }, YCobolResource
					.rmsg("ui.title.error"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		Map<String, Object> map = YCobol.parseCobol(s, console, console);

		if (!((Boolean) map.get("ppResult")).booleanValue())
			return;

		YParser parser = (YParser) map.get("parser");
		YEProgram rootNode = (YEProgram) map.get("node");

		// Catches both a parser-reported failure and a ParseException, where parser and node are
		// null. The parser's own message is used when a parser exists, and a generic syntax
		// message otherwise.
		if ((!((Boolean) map.get("parseResult")).booleanValue())
				|| parser == null || rootNode == null) {
			JOptionPane.showMessageDialog(focused, parser !=  null ? parser.strErrorMessage :  YCobolResource.rmsg("msg.invalid_syntax"),
					YCobolResource.rmsg("ui.title.error"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// With -d, the parser's rearranged source is printed between marker lines before the
		// program output.
		if (indentedText) {
			console.println("----------------  source  ----------------");
			console.println(parser.getArrangedSource());
			console.println("----------------  start  -----------------");
		}

		// The menu state changes before the thread starts, so Stop is usable as soon as the
		// program runs.
		runEnabled(true);
		// --- execute start ---
		interpreter = new YInterpreter(console, rootNode,
				this, sourceFile);

		interpreter.start();
	}
}
