/*
 * A ResourceBundle.Control that reads ".properties" bundles as text in a charset given at
 * construction, instead of the default byte decoding of properties files. Every other format, such
 * as class-based bundles, is handed to the standard Control unchanged. The charset is set once in
 * the constructor and never changed, so one instance can serve every lookup.
 */
package cobol.environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * 文字エンコーディングを選択できるリソースバンドルコントロール
 * このオブジェクトはスレッドセーフです。
 */
public class YResourceBundleControl extends ResourceBundle.Control
{
    /** デフォルトリソースのエンコーディングの文字セット */
    protected Charset charset;

    /**
     * コンストラクタ
     * @param charsetIn デフォルトリソースのエンコード方法の文字セット
     */
    public YResourceBundleControl(Charset charsetIn)
    {
        if(charsetIn == null)
        {
            // A null charset is refused here, so newBundle never has to check it.
            throw new IllegalArgumentException();
        }
        this.charset = charsetIn;
    }

    //引数、戻り値は ResourceBundle.Control#newBundle 参照。
    //処理内容は基本的に ResourceBundle.Control#newBundle と同じ。
    //ただし ResourceBundle をプロパティファイルから生成するとき、
    //Charset 指定による文字エンコーディングを行う。
    public ResourceBundle newBundle(
        String baseName, Locale locale, String format,
        ClassLoader loader, boolean reload )
        throws IllegalAccessException, InstantiationException, IOException
    {
        if(baseName == null || locale == null || format == null || loader == null)
        {
            throw new NullPointerException();
        }

        // 指定文字セットで読み込む
        if ("java.properties".equals(format))
        {
            // toBundleName adds the locale suffix to the base name, and toResourceName turns it
            // into a slash-separated path ending in ".properties".
            String bundleName = toBundleName(baseName, locale);
            if (bundleName == null)
            {
                throw new NullPointerException();
            }
            final String resourceName = toResourceName(bundleName, "properties");
            InputStream stream = null;
            if (reload)
            {
                // On reload, the resource is opened through a URL connection with caching turned
                // off, so an edited file is read fresh instead of from a cached copy.
                URLConnection connection = loader.getResource(resourceName).openConnection();
                // Disable caches to get fresh data for
                // reloading.
                connection.setUseCaches(false);
                stream = connection.getInputStream();
            }
            else
            {
                stream = loader.getResourceAsStream(resourceName);
            }
            ResourceBundle bundle = null;
            // A missing resource leaves the bundle null, which tells ResourceBundle that no bundle
            // exists for this locale so it can try the next candidate.
            if (stream != null)
            {
                // Try-with-resources closes the reader, and with it the stream, once the
                // properties have been loaded.
                try (Reader br = new BufferedReader(new InputStreamReader(stream,charset)))
                {
                    bundle = new PropertyResourceBundle(br);
                }
            }
            return bundle;
        }
        else
        {
            return super.newBundle(baseName, locale, format, loader, reload);
        }
    }
}
