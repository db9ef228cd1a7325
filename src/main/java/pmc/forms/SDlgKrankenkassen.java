package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import pmc.YPmcSession;
import pmc.dbobjects.YRLKrankenkassen;
import pmc.panels.dialoge.PanKrankenkassen;

import projektY.base.YException;
import projektY.swing.ChooseListener;
import projektY.swing.Utils;

/**
 * Datendialog zum Suchen/Bearbeiten/Erfassen von Krankenkassen
 */
@SuppressWarnings("serial")
public class SDlgKrankenkassen extends JDialog implements ChooseListener {
	/**
	 * Der ChooseListener, der benachrichtigt wird, wenn mit dem
	 * Auswahl-Button eine Krankenkasse ausgewaehlt wurde.
	 * Beim Anlegen des Dialogs wird dieser Listener uebergeben.
	 * Wird nun in diesem Dialog mit dem Auswahl-Button eine Krankenkasse
	 * ausgewaehlt, werden parentChooseListener.objChosen(int objId, Component source)
	 * aufgerufen, wobei objId die ObjId der Krankenkasse ist und source
	 * der Dialog.
	 */
	private ChooseListener parentChooseListener;

	private PanKrankenkassen panKrankenkassen;

	/**
	 * Erzeugt einen Dialog zum Suchen, bearbeiten und neuanlegen von Krankenkassen
	 * @param parent das uebergeordnete Frame
	 * @param chooseListener <code>ChooseListener</code>, der benachrichtigt wird,
	 * wenn mit dem "Auswahl"-Button eine Krankenkasse ausgewaehlt wurde.
	 */
	public SDlgKrankenkassen(java.awt.Frame parent, ChooseListener chooseListener, YPmcSession session) throws YException {
		// Always modal; no modal flag is offered.
		super(parent, true);
		initComponents();
		parentChooseListener = chooseListener;
		// The panel is created after initComponents. pack() and centering follow, so the dialog's
		// size comes from the panel.
		panKrankenkassen = new PanKrankenkassen(this, this, session);
		getContentPane().add(panKrankenkassen, BorderLayout.CENTER);
		pack();
        Utils.centerWindow(this);
	}

    /**
     * Methode des interfaces <code>ChooseListener</code>.<br>
     * Wird aufgerufen, wenn in diesem Dialog mit dem "Auswahl"-Button eine Krankenkasse
     * ausgewaehlt wurde. Diese Methode ruft nun ihrerseits parentChooseListener.objChosen()
     * auf, wobei parentChooseListener der <code>ChooseListener</code> ist, 
     * der im Konstruktor uebergeben wurde.
     */
    public void objChosen(int objId, Component source) {
    	// The source is replaced by this dialog, so the parent listener sees the dialog rather
    	// than the panel.
    	parentChooseListener.objChosen(objId, this);
    }

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Krankenkassen suchen/bearbeiten");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

    }

    /**
     * Unsaved changes produce only a notice. DISPOSE_ON_CLOSE disposes the dialog after this
     * listener returns, so closing cannot be cancelled here. If hasChanged() fails, the error is
     * shown and the dialog is hidden, and disposal still follows.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
    	YRLKrankenkassen rlKrankenkassen = panKrankenkassen.getKrankenkassen();
    	try {
	    	if (rlKrankenkassen.hasChanged()) {
	    		JOptionPane.showMessageDialog(this, "\u00c4nderungen gehen verloren.");
	    	}
    	} catch(YException e) {
    	    JOptionPane.showMessageDialog(null, e.toString(),
    	            "Fehler", JOptionPane.ERROR_MESSAGE);
    	    setVisible(false);
    	}
    }

}
