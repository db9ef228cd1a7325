/*
 * Edits one care-service record with its contacts. The constructor looks up the care kinds, gives
 * an unsaved service blank contact rows, builds the form and then loads it. loadFields and
 * storeFields copy between record and inputs field by field. Contacts and the preferred kind go
 * through a nested PanErreichbarkeit, which reads and writes the record's getPflegetkom list
 * directly, so that list must hold its rows before loadFields runs.
 */
package pmc.panels.dialoge;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROPflegedienst;
import pmc.swing.YJFormPanel;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.database.YRowObjectList;

/**
 * Record panel of one care service (YROPflegedienst) for DlgPflegedienst: name, kind, address,
 * contact person and the service's contacts.
 */
@SuppressWarnings("serial")
public class PanPflegedienst extends YJRowPanel {
	private YROPflegedienst pflegedienst;
	private YRowObjectList pflegearten;

	public PanPflegedienst(Frame owner, YROPflegedienst pflegedienst) throws YException {
		super(owner, pflegedienst);
		this.pflegedienst = pflegedienst;
		// The care kinds are looked up by the name of the enum constant PFLEGEART. The combo is
		// built over this list, so the lookup has to come before initComponents.
		pflegearten = session.getRowObjectList(YRLVorgaben.Vorgabe.PFLEGEART.name());
		// a new service gets empty contact rows, as PanStammdaten does for a new patient
		if (pflegedienst.getPkFieldValue().isNull())
			pflegedienst.getPflegetkom().fetchBlank();
		initComponents();
		// Loading comes last because it needs the built inputs and the contact rows fetched above;
		// the contact table is sized to the list's row count.
		loadFields();
	}

	@Override
	public void loadFields() throws YException {
		fldName.setText(pflegedienst.getAsString("name"));
		// The stored pflegeart is matched against the wert column of the care kinds, and no match
		// selects the blank entry.
		YJFormPanel.select(cmbPflegeart, pflegearten, "wert", pflegedienst.getAsString("pflegeart"));
		cbAufgeloest.setSelected(pflegedienst.getAsBool("aufgeloest", false));
		fldStr_nr.setText(pflegedienst.getAsString("str_nr"));
		fldPlz.setText(pflegedienst.getAsString("plz"));
		fldOrt.setText(pflegedienst.getAsString("ort"));
		fldNotizen.setText(pflegedienst.getAsString("notizen"));
		fldAnVorname.setText(pflegedienst.getAsString("an_vorname"));
		fldAnName.setText(pflegedienst.getAsString("an_name"));
		panErreichbarkeit.loadFields(pflegedienst.getPflegetkom(), pflegedienst.getAsString("tkom_id"));
	}

	@Override
	public void storeFields() throws YException {
		pflegedienst.setAsString("name", fldName.getText());
		// The blank entry is stored as an empty pflegeart.
		pflegedienst.setAsString("pflegeart", YJFormPanel.value(cmbPflegeart, pflegearten, "wert"));
		pflegedienst.setAsBool("aufgeloest", cbAufgeloest.isSelected());
		pflegedienst.setAsString("str_nr", fldStr_nr.getText());
		pflegedienst.setAsString("plz", fldPlz.getText());
		pflegedienst.setAsString("ort", fldOrt.getText());
		pflegedienst.setAsString("notizen", fldNotizen.getText());
		pflegedienst.setAsString("an_vorname", fldAnVorname.getText());
		pflegedienst.setAsString("an_name", fldAnName.getText());
		// The preferred kind is read first. The next call ends any open cell edit, then copies
		// column 1 of each list row from the table that loadFields sized to the same list.
		pflegedienst.setAsString("tkom_id", panErreichbarkeit.getBevorzugt());
		panErreichbarkeit.storeFields(pflegedienst.getPflegetkom());
	}

	private void initComponents() throws YException {
		YJFormPanel panPflegedienst = new YJFormPanel("Pflegedienst");
		fldName = panPflegedienst.zeile("Name", new JTextField(25));
		cmbPflegeart = panPflegedienst.zeile("Art", YJFormPanel.combo(pflegearten));
		cbAufgeloest = panPflegedienst.zeile(null, new JCheckBox("aufgel\u00f6st"));
		fldStr_nr = panPflegedienst.zeile("Stra\u00dfe Nr.", new JTextField(25));
		fldPlz = panPflegedienst.zeile("PLZ", new JTextField(6));
		fldOrt = panPflegedienst.zeile("Ort", new JTextField(25));
		// The notes area wraps its lines and sits in a scroll pane, and the form row receives the
		// scroll pane.
		fldNotizen = new JTextArea(3, 25);
		fldNotizen.setLineWrap(true);
		panPflegedienst.zeile("Notizen", new JScrollPane(fldNotizen));
		YJFormPanel panAnsprechpartner = new YJFormPanel("Ansprechpartner");
		fldAnVorname = panAnsprechpartner.zeile("Vorname", new JTextField(20));
		fldAnName = panAnsprechpartner.zeile("Name", new JTextField(20));
		// session is inherited from YJRowPanel and supplies the telecommunication kinds.
		panErreichbarkeit = new PanErreichbarkeit(session);

		JPanel panRechts = new JPanel(new BorderLayout());
		panRechts.add(panAnsprechpartner, BorderLayout.NORTH);
		panRechts.add(panErreichbarkeit, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(panPflegedienst, BorderLayout.CENTER);
		// Service data fills the centre, and the contact person and contacts are stacked on the
		// right.
		add(panRechts, BorderLayout.EAST);
	}

	private JCheckBox cbAufgeloest;
	private JComboBox cmbPflegeart;
	private JTextField fldAnName;
	private JTextField fldAnVorname;
	private JTextField fldName;
	private JTextArea fldNotizen;
	private JTextField fldOrt;
	private JTextField fldPlz;
	private JTextField fldStr_nr;
	private PanErreichbarkeit panErreichbarkeit;
}
