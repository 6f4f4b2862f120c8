/*
 * Gives static access to the application's string resources, loaded once into a YStringBundle when
 * the class initializes and read as UTF-8 through YResourceBundleControl. rmsg fetches a string by
 * key, rcont tests whether a key exists, and the f variants format a keyed pattern with arguments.
 * The constructor throws, so the class is never instantiated.
 */
package cobol.environment;

import java.nio.charset.Charset;
import java.util.ResourceBundle;

/**
 * システムリソースの取得.
 */
public final class YCobolResource {
	/** リソースファイル */
	private static YStringBundle srb = new YStringBundle(
			ResourceBundle.getBundle(
					"cobol.environment.resource.StringResource",
					new YResourceBundleControl(Charset.forName("UTF-8"))));

	private YCobolResource() {
		throw new AssertionError();
	}

	public static ResourceBundle getResourceBundle() {
		return srb.getBundle();
	}

	public static boolean rcont(String key) {
		return srb.contains(key);
	}

	/**
	 * リソースファイルから文字列を取得．
	 * 
	 * @param key
	 *            文字列のキー
	 * @return 文字列．
	 */
	public static String rmsg(String key) {
		return srb.get(key);
	}

	/**
	 * リソースファイルから取得した文字列をフォーマットする．
	 * 
	 * @return フォーマットされた文字列．
	 */
	public static String rmsgf(String key, Object... obj) {
		return srb.getf(key, obj);
	}

	/**
	 * 構文解析エラーのメッセージを生成．
	 */
	public static String rmsg_sentence(String sentence) {
		return srb.getf("msgf.invalid_sentence", sentence);
	}

	/**
	 * 構文解析エラーのメッセージを生成．
	 */
	public static String rmsg_phrase(String phrase) {
		return srb.getf("msgf.invalid_phrase", phrase);
	}
}
