/*
 * Starts the application: it installs a themed look and feel, reads the config file and shows the
 * login dialog, then opens a database session, checks the schema version and preloads lookup lists
 * before the navigator window appears. The login dialog, session and config sit in static fields
 * so the Runnable queued on the event thread can still reach them after main returns. A YException
 * raised while connecting, checking the version or loading lists shows an error box and ends the
 * process with status 1.
 */
package pmc;

import com.jtattoo.plaf.smart.SmartLookAndFeel;

import java.awt.EventQueue;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pmc.dbobjects.YMRLAktivitaeten;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YPRLAktivitaeten;
import pmc.dbobjects.YQLTeilaktivitaeten;
import pmc.dbobjects.YRLTkomarten;
import pmc.dbobjects.YRLVorgaben;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YEvaluationList;
import projektY.swing.DlgConnect;
import projektY.utils.YConfigFile;

public class Main {
	private static YConfigFile configFile;
	private static YPmcSession session;
	private static DlgConnect dlgConnect;
	
	/**
	 * Schema version this build requires; it is compared with the newest row of the versionen
	 * table below.
	 */
	private static final int MAJOR = 1;
	private static final int MINOR = 1;
	private static final int REVISION = 0;
	
	public static void main(String[] args) {
		
		// This frame is never made visible; it only serves as the owner of the login dialog and
		// gives it the application icon.
		JFrame loginFenster = new JFrame();
		
		loginFenster.setIconImage(getImage());
		
		try {
			// Theme settings for the JTattoo Smart look and feel. Colours are space-separated RGB
			// triples and fonts are a name followed by a point size. They are handed to
			// setCurrentTheme before setLookAndFeel is called.
			java.util.Properties props = new java.util.Properties();
			props.put("logoString", "PallMedCare");
		    props.put("licenseKey", "INSERT YOUR LICENSE KEY HERE");
		    props.put("controlTextFont", "Source Sans Pro 16");
		    props.put("systemTextFont", "Source Sans Pro 16");
		    props.put("userTextFont", "Source Sans Pro 16");
		    props.put("menuTextFont", "Source Sans Pro 16");
		    props.put("windowTitleFont", "Source Sans Pro 14");
		    props.put("subTextFont", "Source Sans Pro 16");
		    props.put("frameColor", "56 62 66");
		    
		    props.put("textAntiAliasing", "on");
		    props.put("textAntiAliasingMode", "gray");
		    props.put("backgroundPattern", "on");
		    props.put("disabledForegroundColor", "145 161 171");
		    props.put("foregroundColor", "off");
		    props.put("frameColor", "145 161 171");
		    props.put("toolbarDecorated", "on");
		    props.put("centerWindowTitle", "on");
		    props.put("windowDecoration", "on");
		    props.put("macStyleScrollBar", "on");		    
		    
		    props.put("foregroundColor", "56 62 66");
		    props.put("backgroundColor", "244 244 244");
		    props.put("selectionBackgroundColor", "125 187 104");
		    
		    props.put("menuSelectionBackgroundColor", "125 187 104");
		    props.put("menuSelectionForegroundColor", "255 255 255");
		    props.put("menuForegroundColor", "56 62 66");
		    props.put("menuBackgroundColor", "255 255 255");
		    props.put("menuSelectionBackgroundColorLight", "255 255 255");
		    props.put("menuSelectionBackgroundColorDark", "255 255 255");
		    props.put("menuColorLight", "255 255 255");
		    props.put("menuColorDark", "255 255 255");
		    
		    props.put("controlColor", "218 254 230");
		    props.put("controlColorLight", "218 254 230");
		    props.put("controlColorDark", "180 240 197");
		    props.put("tabAreaBackgroundColor", "255 255 255");
		    props.put("focusColor", "125 187 104");
		    
		    props.put("buttonColor", "56 62 66");
		    props.put("buttonColorLight", "56 62 66");
		    props.put("buttonColorDark", "56 62 66");
		    props.put("buttonForegroundColor", "255 255 255");
		    props.put("buttonBackgroundColor", "56 62 66");
		    props.put("rolloverColor", "125 187 104");
		    props.put("rolloverColorLight", "125 187 104");
		    props.put("rolloverColorDark", "125 187 104");
		    
		    props.put("windowTitleForegroundColor", "244 244 244");
		    props.put("windowTitleBackgroundColor", "125 187 104");
		    props.put("windowTitleColorLight", "125 187 104");
		    props.put("windowTitleColorDark", "125 187 104");
		    props.put("windowBorderColor", "56 62 66");
		    
		    props.put("toolbarForegroundColor", "255 255 255");
		    props.put("toolbarBackgroundColor", "255 255 255");
		    props.put("toolbarColorLight", "255 255 255");
		    props.put("toolbarColorDark", "255 255 255");
		     
		    props.put("tooltipForegroundColor", "255 255 255");
		    props.put("tooltipBackgroundColor", "125 187 104");
		    props.put("tooltipCastShadow", "56 65 66");
		    props.put("tooltipBorderSize", "15");
		    props.put("tooltipShadowSize", "15");
		    
		    SmartLookAndFeel.setCurrentTheme(props);
		    UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
	    
	    } catch(Exception ex) {
	      // A theme failure is only printed, and startup continues with whatever look and feel was
	      // already active.
	      ex.printStackTrace();
	    }
		
		try {
			// If reading PallMedCare.conf fails, the error is shown and configFile stays null,
			// which is then passed as is to the login dialog and the navigator.
			configFile = new YConfigFile("PallMedCare.conf");
		} catch (YException e1) {
			configFile = null;
			JOptionPane.showMessageDialog(null, e1.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
		}
		
		dlgConnect = new DlgConnect(loginFenster, "Anmelden", configFile, true);
		
		// If execute returns false, the program stops with status 2 without opening a database.
		if (!dlgConnect.execute()) {
			System.exit(2);
		}
		
		try {
			
			// showFor returns immediately; the splash runs on its own thread for five seconds
			// while the connection and list loading below go on.
			SplashScreen splashScreen = new SplashScreen();
			splashScreen.showFor(5);
			
			YPmcDatabase database = new YPmcDatabase(dlgConnect.getDriver(), dlgConnect.getURL(), Locale.getDefault());
			// Passing -l as the first argument turns on SQL logging for the whole session.
			if (args.length > 0 && args[0].equals("-l")) {
				database.setSqlLog(true);
			}
			// The session constructor performs the login, so a database user without an entry in
			// personal fails here with a YException.
			session = new YPmcSession(database, dlgConnect.getUser(), dlgConnect.getPassword());
			
			YEvaluationList evVersionen = new YEvaluationList(session, 4);
			// Rows are sorted newest first, so row 0 holds the highest installed schema version.
			evVersionen.setSqlSelect("SELECT major, minor, revision, datum"
					+ " FROM versionen"
					+ " ORDER BY major DESC, minor DESC, revision DESC");
			evVersionen.addDBField("major"    , YColumnDefinition.FieldType.INT);
			evVersionen.addDBField("minor"    , YColumnDefinition.FieldType.INT);
			evVersionen.addDBField("revision" , YColumnDefinition.FieldType.INT);
			evVersionen.addDBField("datum"    , YColumnDefinition.FieldType.DATE);
			evVersionen.fetch();
			
			int major    = evVersionen.getAsInt(0, "major");
			int minor    = evVersionen.getAsInt(0, "minor");
			int revision = evVersionen.getAsInt(0, "revision");
			// The major number must match exactly, and minor plus revision must be at least the
			// required pair. With 1.1.0 required: 1.3.0 passes, 1.1.0 passes, 1.0.9 fails on
			// minor, and 2.1.0 fails on major.
			if(major != MAJOR || minor < MINOR || minor == MINOR && revision < REVISION) {
				throw new YException("Falsche Datenbankversion: " + major + "." + minor + "." + revision
						+ "\nErforderlich: " + MAJOR + "." + MINOR + "." + REVISION);
			}
			
			// One value list per Vorgabe enum constant is registered with the session, in enum
			// order.
			final int nVorgaben = YRLVorgaben.Vorgabe.values().length;
			for (int iVorgaben = 0; iVorgaben < nVorgaben; iVorgaben++) {
				session.addRowObjectList(new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.values()[iVorgaben]));
			}

			// These lists are fetched before they are registered, so their rows are already loaded
			// before any window opens.
			session.addRowObjectList(new YRLTkomarten       (session       ).fetch());
			session.addRowObjectList(new YPRLAktivitaeten   (session       ).fetch());
			session.addRowObjectList(new YMRLAktivitaeten   (session, new YQLTeilaktivitaeten(session)).fetch());
			
			// The navigator is built on the Swing event thread, and main returns after queuing it.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						FrmNavigator frmNavigator = new FrmNavigator(session, configFile);
						frmNavigator.setTitle("PallMedCare" + " - " + dlgConnect.getUser());
						frmNavigator.setIconImage(getImage());
						frmNavigator.setVisible(true);
					} catch (YException e) {
						// Failing to build the navigator is fatal: the message is shown and the
						// process exits with status 1.
						JOptionPane.showMessageDialog(null, e.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
						System.exit(1);
					}
				}

			});

		} catch (YException e) {
			// Uses toString rather than getMessage, so the dialog also names the exception class.
			JOptionPane.showMessageDialog(null, e.toString(), " Fehler", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		
	}
	
	/**
	 * Loads the icon from pmc/pictures on the class path, resolved relative to Main, and returns
	 * null when the resource is missing.
	 */
	protected static Image getImage() {
        final URL imgURL = Main.class.getResource("pictures/icon64x64.png");
        if (imgURL != null) {
            return new ImageIcon(imgURL).getImage();
        } else {
            return null;
        }
    }
	
	/**
	 * Read once when the class loads and lower-cased, so the substring checks below ignore case.
	 */
	private static String os = System.getProperty("os.name").toLowerCase();
	
	public static boolean isWindows(){
		return(os.indexOf("win") >=0);
	}
	
	public static boolean isMac() {
		return(os.indexOf("mac") >= 0);
	}
	
	/**
	 * Matches names containing nix, nux or aix; for example, linux matches through nux.
	 */
	public static boolean isUnix() {
		return(os.indexOf("nix") >=0 || os.indexOf("nux") >=0 || os.indexOf("aix") >= 0 );
	}
	
	public static boolean isSolaris() {
		return(os.indexOf("sunos") >= 0);
	}
	
}
