/*
 * Holds the editor's settings as public fields with defaults: window bounds, fonts, last
 * directory, find and replace histories, Escape behaviour and the input-field mark colour. create
 * picks the XML config file under the user's home and notes older-format files if they exist; read
 * then loads from the first existing source in a fixed order. write always saves XML to the
 * current config file, so reading an older source and then writing moves the settings to the new
 * location. Read errors are absorbed, which leaves the defaults or any values loaded before the
 * error.
 */
package cobol.environment;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YInit
{
	public static final String productName = "YCobol";
	public static final String componentName = "YCobolSettings";
	public static final String configDirName = ".ycobol";
	public static final String configFileName = "config.xml";

	/**
	 * This is the current config file: the first source read tries and the only target write uses.
	 */
	File file;

	File fileV2_obsolete = null;
	File fileV1 = null;

	/**
	 * readV1 requires this value as the binary file's first int and rejects the file otherwise.
	 */
	public int type = 0x59434f42;
	/**
	 * The value is written as internalVersion and formatted by parseVersion.
	 */
	public int version = 40;
	public int updateVersion = 2;
	public String copyright = "Copyright (C) 2016 Sample Author\nhttp://www.sample.example/";
	public int reserve1 = 0;
	public int reserve2 = 0;
	public int main_wx = 50, main_wy = 50, main_ww = 500, main_wh = 600;
	public String main_fname = "Monospaced";
	public int main_fstyle = Font.PLAIN, main_fsize = 12;

	public int console_wx = 350, console_wy = 100, console_ww = 400, console_wh = 500;
	public String console_fname = "Monospaced";
	public int console_fstyle = Font.PLAIN, console_fsize = 12;
	public String fileDir = "SAMPLE";

	/**
	 * These defaults are computed from the main window defaults when the object is built, giving
	 * 70 and 150; later changes to main_wx do not move them.
	 */
	public int find_wx = main_wx + 20, find_wy = main_wy + 100, find_option = 0;
	public int find_findCount = 0;
	/**
	 * The history arrays have ten fixed slots, and the matching count fields say how many leading
	 * entries are in use.
	 */
	public String[] find_strFind = new String[10];

	public int replace_wx = main_wx + 20, replace_wy = main_wy + 100, replace_option = 0;
	public int replace_findCount = 0;
	public String[] replace_strFind = new String[10];
	public int replace_replaceCount = 0;
	public String[] replace_strReplace = new String[10];

	public boolean cancelDialogOnEsc = true;
	/**
	 * 0x00ffffb0 is an RGB value, and writeV2 saves it with the alpha bits removed.
	 */
	public Color inputFieldMarkColor = new Color(0x00ffffb0);

	private YInit(File file)
	{
		this.file = file;
	}

	/**
	 * Nothing is read here; datDir is used only to find the older binary file, and read() must be
	 * called to load values.
	 */
	public static YInit create(String datDir)
	{
		File datFile = new File(datDir, "YCobol.dat");

		// Property移行版実装
		String programDir = System.getProperty("user.home");
		File homeXmlFile = new File(programDir, productName + ".xml");
		File configDir = new File(programDir, configDirName);
		File configFile = new File(configDir, configFileName);

		YInit init = new YInit(configFile);

		if (homeXmlFile.exists())
		{
			init.fileV2_obsolete = homeXmlFile;
		}
		if (datFile.exists())
		{
			init.fileV1 = datFile;
		}
		return init;
	}


	private static String intToString(int i)
	{
		return String.valueOf(i);
	}

	private static String getString(Properties p, String name)
	{
		return p.getProperty(name);
	}

	private static String getString(Properties p, String name, String defaultvalue)
	{
		return p.getProperty(name, defaultvalue);
	}

	/**
	 * A missing key gives the default, but a value that is present and not numeric throws
	 * NumberFormatException, which stops readV2 at that point.
	 */
	private static int getInt(Properties p, String name, int assumedvalue)
	{
		return Integer.parseInt(p.getProperty(name, String.valueOf(assumedvalue)));
	}

	private static boolean getBool(Properties p, String name, boolean assumedvalue)
	{
		// Any stored value other than "true", in any letter case, gives false.
		return Boolean.valueOf(p.getProperty(name, String.valueOf(assumedvalue)));
	}

	/**
	 * These setters return the previous value under that key, or null.
	 */
	private static Object setString(Properties p, String name, String value)
	{
		return p.setProperty(name, value);
	}

	private static Object setInt(Properties p, String name, int value)
	{
		return p.setProperty(name, String.valueOf(value));
	}

	private static Object setBool(Properties p, String name, boolean b)
	{
		return p.setProperty(name, String.valueOf(b));
	}

	/**
	 * Read order: current XML, then the older XML in the user home, then the binary file in
	 * datDir. If none exists, the defaults remain.
	 */
	public void read()
	{
		if (file.exists())
		{
			readV2(file);
		}
		else if (fileV2_obsolete != null)
		{
			readV2(fileV2_obsolete);
		}
		else if (fileV1 != null)
		{
			readV1(fileV1);
		}
	}

	private void readV2(File inputFile)
	{
		// Any exception ends the load, keeping the fields assigned so far and the defaults for the
		// rest.
		try
		{
			Properties p = new Properties();
			FileInputStream input = new FileInputStream(inputFile);
			p.loadFromXML(input);

			String n = getString( p, "componentName");
			// A file from another component loads nothing. If the key is missing, n is null and
			// the call throws, which the catch absorbs with the same result.
			if (!n.equals(componentName))
			{
				return;
			}
			// Both version keys must parse as ints or loading stops before any field is read.
			int v = Integer.parseInt( getString( p, "internalVersion"));

			int updv = Integer.parseInt( getString( p, "updateVersion"));

			main_wx = getInt( p, "main.wx", main_wx);
			main_wy = getInt( p, "main.wy", main_wy);
			main_ww = getInt( p, "main.ww", main_ww);
			main_wh = getInt( p, "main.wh", main_wh);
			main_fname = getString( p, "main.fname", main_fname);
			main_fstyle = getInt( p, "main.fstyle", main_fstyle);
			main_fsize = getInt( p, "main.fsize", main_fsize);

			console_wx = getInt( p, "console.wx", console_wx);
			console_wy = getInt( p, "console.wy", console_wy);
			console_ww = getInt( p, "console.ww", console_ww);
			console_wh = getInt( p, "console.wh", console_wh);
			console_fname = getString( p, "console.fname", console_fname);
			console_fstyle = getInt( p, "console.fstyle", console_fstyle);
			console_fsize = getInt( p, "console.fsize", console_fsize);

			fileDir = getString( p, "lastDir", fileDir);


			find_wx = getInt( p, "find.wx", find_wx);
			find_wy = getInt( p, "find.wy", find_wy);
			find_option = getInt( p, "find.option", find_option);
			find_findCount = getInt( p, "find.historyCount", find_findCount);
			// Entries 0 to count-1 are read, and a missing entry becomes the empty string.
			for (int i = 0; i < find_findCount; i++)
			{
				find_strFind[i] = getString( p, "find.history." + i, "");
			}

			replace_wx = getInt( p, "replace.wx", replace_wx);
			replace_wy = getInt( p, "replace.wy", replace_wy);
			replace_option = getInt( p, "replace.option", replace_option);
			replace_findCount = getInt( p, "replace.searchHistoryCount", replace_findCount);
			for (int i = 0; i < replace_findCount; i++)
			{
				replace_strFind[i] = getString( p, "replace.searchHistory." + i, "");
			}
			replace_replaceCount = getInt( p, "replace.replaceCount", replace_replaceCount);
			for (int i = 0; i < replace_replaceCount; i++)
			{
				replace_strReplace[i] = getString( p, "replace.replaceHistory." + i, "");
			}

			cancelDialogOnEsc = getBool( p, "cancelDialogOnEsc", cancelDialogOnEsc);

			String s = p.getProperty("inputFieldMarkColor");
			if (s != null)
			{
				// Integer.decode accepts the "0x" prefix that writeV2 writes, so "0xffffb0" gives
				// 16777136.
				int i = Integer.decode(s).intValue();
				inputFieldMarkColor = new Color(i);
			}
		}
		catch (Exception e)
		{
		}

	}


	/**
	 * The binary layout is read strictly in order: the magic int, a version, and for version 11 or
	 * higher four ints (two skipped, then reserve1 and reserve2). Main and console window bounds
	 * and fonts follow, then the directory, and for version 11 or higher the find and replace
	 * sections.
	 */
	private void readV1(File fileV1)
	{
		try (InputStream inputStream = new FileInputStream(fileV1))
		{
			DataInputStream dataInputStream = new DataInputStream(inputStream);
			if (dataInputStream.readInt() != type)
			{
				dataInputStream.close();
				inputStream.close();
				return;
			}
			// This local version hides the field, so reading an old file never changes the version
			// that is written later.
			int version = dataInputStream.readInt();
			if (version >= 11)
			{
				dataInputStream.readInt();
				dataInputStream.readInt();
				reserve1 = dataInputStream.readInt();
				reserve2 = dataInputStream.readInt();
			}
			main_wx = dataInputStream.readInt();
			main_wy = dataInputStream.readInt();
			main_ww = dataInputStream.readInt();
			main_wh = dataInputStream.readInt();
			main_fname = dataInputStream.readUTF();
			main_fstyle = dataInputStream.readInt();
			main_fsize = dataInputStream.readInt();
			console_wx = dataInputStream.readInt();
			console_wy = dataInputStream.readInt();
			console_ww = dataInputStream.readInt();
			console_wh = dataInputStream.readInt();
			console_fname = dataInputStream.readUTF();
			console_fstyle = dataInputStream.readInt();
			console_fsize = dataInputStream.readInt();
			fileDir = dataInputStream.readUTF();
			if (version >= 11)
			{
				find_wx = dataInputStream.readInt();
				find_wy = dataInputStream.readInt();
				find_option = dataInputStream.readInt();
				find_findCount = dataInputStream.readInt();
				for (int i = 0; i < find_findCount; i++)
				{
					find_strFind[i] = dataInputStream.readUTF();
				}
				replace_wx = dataInputStream.readInt();
				replace_wy = dataInputStream.readInt();
				replace_option = dataInputStream.readInt();
				replace_findCount = dataInputStream.readInt();
				for (int i = 0; i < replace_findCount; i++)
				{
					replace_strFind[i] = dataInputStream.readUTF();
				}
				replace_replaceCount = dataInputStream.readInt();
				for (int i = 0; i < replace_replaceCount; i++)
				{
					replace_strReplace[i] = dataInputStream.readUTF();
				}
			}
			dataInputStream.close();
			inputStream.close();
		}
		catch (IOException e)
		{
		}
	}

	public void write()
	{
		writeV2(file);
	}

	private void writeV2(File out)
	{
		Properties p = new Properties();

		setString( p, "componentName", componentName);
		// The display string from parseVersion, such as "0.40", is stored, but readV2 never reads
		// it back.
		setString( p, "version", parseVersion());
		setInt( p, "internalVersion", version);
		setInt( p, "updateVersion", updateVersion);

		setInt( p, "main.wx", main_wx);
		setInt( p, "main.wy", main_wy);
		setInt( p, "main.ww", main_ww);
		setInt( p, "main.wh", main_wh);
		setString( p, "main.fname", main_fname);
		setInt( p, "main.fstyle", main_fstyle);
		setInt( p, "main.fsize", main_fsize);

		setInt( p, "console.wx", console_wx);
		setInt( p, "console.wy", console_wy);
		setInt( p, "console.ww", console_ww);
		setInt( p, "console.wh", console_wh);
		setString( p, "console.fname", console_fname);
		setInt( p, "console.fstyle", console_fstyle);
		setInt( p, "console.fsize", console_fsize);

		setString( p, "lastDir", fileDir);

		setInt( p, "find.wx", find_wx);
		setInt( p, "find.wy", find_wy);
		setInt( p, "find.option", find_option);
		setInt( p, "find.historyCount", find_findCount);
		for (int i = 0; i < find_findCount; i++)
		{
			setString( p, "find.history." + i, find_strFind[i]);
		}
		setInt( p, "replace.wx", replace_wx);
		setInt( p, "replace.wy", replace_wy);
		setInt( p, "replace.option", replace_option);
		setInt( p, "replace.searchHistoryCount", replace_findCount);
		for (int i = 0; i < replace_findCount; i++)
		{
			setString( p, "replace.searchHistory." + i, replace_strFind[i]);
		}
		setInt( p, "replace.replaceCount", replace_replaceCount);
		for (int i = 0; i < replace_replaceCount; i++)
		{
			setString( p, "replace.replaceHistory." + i, replace_strReplace[i]);
		}
		setBool( p, "cancelDialogOnEsc", cancelDialogOnEsc);
		// Masking removes alpha: getRGB on the default colour gives 0xffffffb0, which is stored as
		// "0xffffb0".
		setString(p, "inputFieldMarkColor", "0x" + Integer.toHexString(inputFieldMarkColor.getRGB() & 0x00ffffff));

		try
		{
			File parent = out.getParentFile();
			// The config directory is created on the first write.
			if (!parent.exists())
			{
				parent.mkdirs();
			}
			try (FileOutputStream os = new FileOutputStream(out))
			{
				p.storeToXML(os, null);
			}
		}
		catch (IOException ex)
		{
			// Write errors are only printed, and the settings stay in memory.
			System.out.println("YInit: file write error");
		}
	}

	/** バージョン番号を文字で出力
	 *  下3桁を使い 40 -> 0.40 のように変換
	 */
	public String parseVersion()
	{
		// Only the last three decimal digits are used: 123 becomes "1.23", and 1234 becomes
		// "2.34".
		int v = this.version;
		String s = Character.forDigit(v % 10, 10) + "";
		v /= 10;
		s = Character.forDigit(v % 10, 10) + s;
		v /= 10;
		return Character.forDigit(v % 10, 10) + "." + s;
	}

}
