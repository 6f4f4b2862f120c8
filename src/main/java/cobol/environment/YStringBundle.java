package cobol.environment;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 文字列リソースバンドル
 * <p>
 * ResourceBundle をベースとして文字列のフォーマットも同時に行うための、<br>
 * 文字列リソース用のラップクラス。
 */
public class YStringBundle{

    /**
     * オブジェクト生成後、Bundle を差し替えるメソッドは持たない。
     */
    protected ResourceBundle bundle;

    /**
     * 指定した ResourceBundle を設定する。
     */
    public YStringBundle(ResourceBundle inBundle){
        // Rejecting null keeps bundle non-null for every later call.
        if(inBundle == null){
            throw new IllegalArgumentException();
        }

        bundle = inBundle;
    }

    /**
     * 保持している ResourceBundle を返す。
     */
    public ResourceBundle getBundle(){
        // Returns the held instance itself.
        return bundle;
    }

    /**
     * ResourceBundle 内に入力したキーが存在するか?
     *
     * @param  inKey チェックするキー
     * @return 存在するなら true
     */
    public boolean contains(String inKey){
        return bundle.containsKey(inKey);
    }

    /**
     * ResourceBundle 内の inKey をキーとするリソースを
     * そのまま文字列として返す。 <br>
     * 見つからない場合はキーをそのまま返す。
     *
     * @param  inKey リソースを取得するキー
     * @return 文字列
     */
    public String get(String inKey){
        if(inKey == null){
            throw new NullPointerException();
        }

        // A missing key falls back to the key text. The assertion fires only when assertions are
        // enabled; otherwise the fallback is silent.
        String result = inKey;
        try{
            result = bundle.getString(inKey);
        } catch(MissingResourceException ex){
            assert false: "リソースがみつからなかった。";
        }

        return result;
    }

    /**
     * リソースを String.format() で整形した文字列を返す。
     * 見つからない場合はキーをそのまま返す。
     *
     * @param  inKey リソースを取得するキー
     * @param  param 文字列フォーマットの引数。
     * @return 文字列
     * @throws NullPointerException キーが null の場合発生。
     */
    public String getf(String inKey, Object... param){
        if(inKey == null){
            throw new NullPointerException();
        }

        String result = inKey;
        try{
            // Only a missing key is caught; format errors from String.format propagate. The
            // fallback key is returned unformatted.
            result = String.format(bundle.getString(inKey), param);
        } catch(MissingResourceException ex){
            assert false: "リソースがみつからなかった。";
        }

        return result;
    }

    /**
     * リソースを Locale 指定の String.format() で整形した文字列を返す。
     * 見つからない場合はキーをそのまま返す。
     *
     * @param  locale フォーマットに使用するロケール
     * @param  inKey リソースを取得するキー
     * @param  param 文字列フォーマットの引数。
     * @return 文字列
     * @throws NullPointerException キーが null の場合発生。
     */
    public String getf(Locale locale, String inKey, Object... param){
        if(inKey == null){
            throw new NullPointerException();
        }

        String result = inKey;
        try{
            // The locale governs number and date formatting in the pattern.
            result = String.format(locale, bundle.getString(inKey), param);
        } catch(MissingResourceException ex){
            assert false: "リソースがみつからなかった。";
        }

        return result;
    }
}
