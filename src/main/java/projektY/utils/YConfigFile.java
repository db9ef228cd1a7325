package projektY.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import projektY.base.YException;

/**
 * A persistent map of settings, stored as "key=value" lines. A missing file is an empty map that
 * write() creates.
 */
public class YConfigFile {

	private final File file;
	private final Properties entries = new Properties();

	/**
	 * A missing file gives an empty map, but a file that exists and cannot be read is an error.
	 */
	public YConfigFile(String fileName) throws YException {
		file = new File(fileName);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				entries.load(in);
			} catch (IOException e) {
				throw new YException("Die Konfigurationsdatei " + fileName + " konnte nicht gelesen werden:\n" + e.getMessage(), e);
			}
		}
	}

	/** The value of a key, or "" when the key is not set. */
	public String findValue(String key) {
		// An unset key cannot be told apart from a key set to "".
		return entries.getProperty(key, "");
	}

	/**
	 * Changes stay in memory until write().
	 */
	public void setEntry(String key, String value) {
		entries.setProperty(key, value);
	}

	public void write() throws YException {
		// Overwrites the whole file with the current entries. Properties.store also writes a
		// timestamp comment line.
		try (OutputStream out = new FileOutputStream(file)) {
			entries.store(out, null);
		} catch (IOException e) {
			throw new YException("Die Konfigurationsdatei " + file.getPath() + " konnte nicht geschrieben werden:\n" + e.getMessage(), e);
		}
	}
}
