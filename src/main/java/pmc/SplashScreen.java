/*
 * Shows a borderless window holding the splash image, centred on screen, for a given number of
 * seconds without blocking the caller.
 */
package pmc;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import projektY.swing.Utils;

public class SplashScreen extends JWindow {
	private JLabel jLabel3;
	
	public SplashScreen() {
		JPanel contentPane = new JPanel();
		
		ImageIcon img = new ImageIcon(getClass().getResource("/pmc/pictures/splashscreen.png"));
		jLabel3 = new JLabel(img);
	    contentPane.setLayout(new BorderLayout());
	    contentPane.add(jLabel3);
	     
	    setContentPane(contentPane);
	    
	    pack();
	    
	    Utils.centerWindow(this);
	}

	/**
	 * showFor starts this thread. It opens its own SplashScreen, sleeps for sekunden seconds (5
	 * gives 5000 ms) and then hides the window again.
	 */
	private class SplashThread extends Thread {
		private int sekunden;
	    
	    public SplashThread(int sekunden) {
	    	this.sekunden = sekunden;
	    }
	 
	    public void run() {
	    	SplashScreen splashScreen = new SplashScreen();
	    	splashScreen.setVisible(true);
	    	try {
				Thread.sleep(sekunden * 1000);
			} catch (InterruptedException e) {
			}
	    	// An interrupt ends the sleep early, and the window is then hidden at once.
	    	splashScreen.setVisible(false);
	    }
	}
	
	public void showFor(int sekunden) {
		SplashThread splashThread = new SplashThread(sekunden);
		splashThread.start();
	}
	
}
