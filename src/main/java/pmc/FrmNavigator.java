/*
 * Main window of a patient-care application. The left tree lists the visible stations with their
 * current patients, and the right tab pane edits the one patient held in the shared field patient.
 * Tree clicks and popup menus set stationClicked or patientendatenClicked, and a handler then
 * fetches into or clears that shared object, sets its activity and progress entry, and calls
 * showPanels, which picks the tabs from the activity's sub-activities. Saving copies the panel
 * fields into the patient and posts it. The post listener registered in the constructor then
 * inserts, redraws or removes the patient's tree node, so the tree follows admissions and
 * discharges without a full rebuild. Print handlers fill an HTML template from the configured
 * working directory into output.html and open it in the desktop browser, and exiting stores the
 * maximized state in the config file.
 */
package pmc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import pmc.dbobjects.YCDLHilfsmittel;
import pmc.dbobjects.YDLAufenthalte;
import pmc.dbobjects.YDLPatienten;
import pmc.dbobjects.YDLVerlauf;
import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YEVTeilaktivitaeten;
import pmc.dbobjects.YMRLAktivitaeten;
import pmc.dbobjects.YPDLStationen;
import pmc.dbobjects.YQLVerlaufsaktivitaeten;
import pmc.dbobjects.YQLVerstorben;
import pmc.dbobjects.YROAktivitaet;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROKrankenhaus;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROPatientendaten;
import pmc.dbobjects.YROStation;
import pmc.forms.ADlgAufenthalte;
import pmc.forms.DlgAerzte;
import pmc.forms.DlgAktivitaeten;
import pmc.forms.DlgArbeitsverzeichnis;
import pmc.forms.DlgChecklisten;
import pmc.forms.DlgKrankenhaus;
import pmc.forms.DlgKrankenkassen;
import pmc.forms.DlgMedikamente;
import pmc.forms.DlgMitarbeiter;
import pmc.forms.DlgPflegedienste;
import pmc.forms.DlgTkomarten;
import pmc.forms.DlgVerlaufNeu;
import pmc.forms.DlgVorgabewerte;
import pmc.forms.DlgZeitraum;
import pmc.forms.SDlgMitarbeiter;
import pmc.forms.SDlgPatienten;
import pmc.forms.SFrmPlz;
import pmc.html.YHTMLAngehoerigenliste;
import pmc.html.YHTMLAtlBeiAufnahme;
import pmc.html.YHTMLBehandlungsplan;
import pmc.html.YHTMLEntlMedikation;
import pmc.html.YHTMLEntlassung;
import pmc.html.YHTMLSchmerztherapie;
import pmc.html.YHTMLStammdatenblatt;
import pmc.html.YHTMLSterbeblatt;
import pmc.html.YHTMLSymptomverlauf;
import pmc.html.YHTMLTeambesprechnung;
import pmc.panels.tabs.PanAufnahme;
import pmc.panels.tabs.PanBehandlungsplan;
import pmc.panels.tabs.PanChecklisteAufnahme;
import pmc.panels.tabs.PanChecklisteVerstorben;
import pmc.panels.tabs.PanDienstberichte;
import pmc.panels.tabs.PanEntlassung;
import pmc.panels.tabs.PanMedikation;
import pmc.panels.tabs.PanStammdaten;
import pmc.panels.tabs.PanSymptomstaerken;
import pmc.panels.tabs.PanTeambesprechung;
import pmc.panels.tabs.PanZustandmedizinisch;
import pmc.panels.tabs.PanZustandpflegerisch;
import pmc.panels.tabs.PanZustandpflegerischmedizinisch;
import pmc.stat.forms.DlgAuslastung;
import pmc.swing.PanCommand;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.database.YFieldValue;
import projektY.database.YPostListener;
import projektY.database.YRowObject;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;
import projektY.utils.YConfigFile;

/**
 * PallMedCare
 * Kontrollfenster für Stationen und Patienten
 * eigentlicher MainWindow
 */
public class FrmNavigator extends javax.swing.JFrame {

    private static final boolean debug = false;

    /**
     * Read for MAXIMIZED in the constructor and for WORKINGDirectory in every print and export
     * handler. The constructor and exitPallMedCare test it for null before using it; the print
     * handlers do not.
     */
    private YConfigFile configFile = null;

    //contains login data as well
    private YPmcSession session;

    /**
     * The dialogs and the postal-code frame in these fields are created on first use and then
     * kept, so every later opening shows the same instance with whatever state it kept.
     */
    private DlgVorgabewerte dlgVorgabewerte;
    private DlgChecklisten dlgChecklisten;
    private DlgAktivitaeten dlgAktivitaeten;
    private DlgAerzte dlgAerzte;
    private DlgPflegedienste dlgPflegedienste;
    private DlgMedikamente dlgMedikamente;
    private SFrmPlz frmPlzsuche;
    private DlgKrankenkassen dlgKrankenkassen;
    private DlgAuslastung dlgAuslastung;
    /**
     * One instance of each tab panel lives as long as the window. All are built on the shared
     * patient object, and showPanels only adds them to or removes them from tabPatient.
     */
    private PanStammdaten panPatient;
    private PanAufnahme panAufnahme;
    private PanEntlassung panEntlassung;
    private PanZustandpflegerisch panZustandpflegerisch;
    private PanZustandmedizinisch panZustandmedizinisch;
    private PanMedikation panMedikation;
    private PanBehandlungsplan panBehandlungsplan;
    private PanTeambesprechung panTeambesprechung;
    private PanSymptomstaerken panSymptomstaerken;
    private PanDienstberichte panDienstberichte;
    private PanChecklisteAufnahme panChecklisteAufnahme;
    private PanChecklisteVerstorben panChecklisteVerstorben;
    private PanZustandpflegerischmedizinisch panZustandpflegerischmedizinisch;
    /**
     * Replaced by a new dialog on every use of the menu item, unlike the lazily kept dialogs
     * above.
     */
    private DlgPallMedCareInfo dlgUeber;
    /**
     * Must be fetched before initComponents runs, because initComponents turns each row into an
     * entry of the progress submenu of the patient popup.
     */
    private YQLVerlaufsaktivitaeten verlaufsaktivitaeten;
    /**
     * initComponents cannot throw the checked YException, so it parks a failure here; the
     * constructor sets this to null before the call and rethrows whatever is left afterwards.
     */
    private YException initializeException;
    /**
     * The single hospital row, fetched with key 1; the settings dialog for hospital and stations
     * edits this same object.
     */
    private YROKrankenhaus krankenhaus;
    /**
     * Station rows of the hospital, read by fuelleTreeNavi on every rebuild of the tree.
     */
    private YPDLStationen stationen;
    /**
     * Replaced on every rebuild. The post listener inserts and removes nodes through this model so
     * the JTree is notified and redraws.
     */
    private DefaultTreeModel tmPmc;
    /**
     * Root of the tree; its children are station nodes and their children are patient nodes.
     * Replaced together with tmPmc on every rebuild, and the post listener always reads the
     * current one.
     */
    private DefaultMutableTreeNode ndPmc;
    /**
     * Set only by a right click on a station node and reset to null on every tree click; the
     * station popup handlers read it to place a new or returning patient.
     */
    private YROStation stationClicked;
    /**
     * Set by a right click or a double click on a patient node and reset to null on every tree
     * click. The patient popup handlers and VerlaufAction read it to know which patient was meant.
     */
    private YROPatientendaten patientendatenClicked;
    /**
     * The single patient row object the tab panels edit. Handlers load into it with silentFetch or
     * silentClear and never replace the reference, because every panel and the post listener were
     * given this very object.
     */
    YROPatient patient;

    /**
     * Rebuilds the whole tree from the database with one fetch per station row and one per
     * patient. It replaces ndPmc and tmPmc, so any node reference held from before points into the
     * discarded tree.
     */
    private void fuelleTreeNavi() throws YException {

        // The root's user object is a plain String, and treeNaviMouseClicked recognises the root
        // by comparing toString with this same text.
        this.ndPmc = new DefaultMutableTreeNode("PallMedCare");

        for (int iRowStationen = 0; iRowStationen < this.stationen.getRowCount(); iRowStationen++) { //auf jeder Station
            YROStation station = new YROStation(this.session);
            // Each station row is fetched as a full YROStation so that the node's user object is
            // the row object itself; the default tree rendering shows its toString.
            station.fetch(this.stationen.getAsInt(iRowStationen, "station_id"));
            // A station flagged as ambulance is shown only if the session allows ambulances, any
            // other station only if it allows stations. Example: ambulanz true with isAmbulanzen
            // false leaves that station out, together with its patients.
            if (station.getAsBool("ambulanz") ? session.isAmbulanzen() : session.isStationen()) {
                DefaultMutableTreeNode ndStation = new DefaultMutableTreeNode(station);
                // The station's patient list decides which patient nodes appear and in which
                // order.
                YDLPatienten patienten = station.getPatienten();
                for (int iRowPatienten = 0; iRowPatienten < patienten.getRowCount(); iRowPatienten++) { //alle Patienten
                    YROPatientendaten patientendaten = new YROPatientendaten(this.session);
                    // The node holds a YROPatientendaten; the click handler and the post listener
                    // identify patient nodes by this class and match them by primary key.
                    patientendaten.fetch(patienten.getAsInt(iRowPatienten, "pat_id"));
                    DefaultMutableTreeNode ndPatient = new DefaultMutableTreeNode(patientendaten);
                    ndStation.add(ndPatient);
                }
                // A station is added even when it has no patients, so admitting onto an empty
                // station still finds its node.
                this.ndPmc.add(ndStation);
            }
        }
        // setModel switches the JTree to the new model, so the tree is shown afresh from the root.
        this.tmPmc = new DefaultTreeModel(this.ndPmc);
        this.treeNavi.setModel(this.tmPmc);

    }

    //Labels in GUI setzen
    private void showLabels (YROPatient patient) {
        // The stay whose admission and discharge staff are shown in the two labels.
        YROAufenthalt aufenthalt = patient.getAufenthalt();
        boolean etwasFehlt;
        YROMitarbeiter personal;
        // One buffer serves both labels and is reset with setLength(0) before each one.
        StringBuffer text = new StringBuffer (80);

        this.lblPatient.setText(patient.toString());

        etwasFehlt = false;
        text.setLength(0);

        // Admission label reads "Aufn.: doctor/nurse", and each missing person becomes "(fehlt)".
        // Example: doctor set, nurse missing gives "Aufn.: <doctor>/(fehlt)" shown in red.
        text.append("Aufn.: "); //bei noch nicht aufgenommenem Patienten auch aktuelle Vorgaben für Aufnahme
        personal = aufenthalt.getAufnArzt();
        // A missing person shows up as a staff object with a null primary key, not as a null
        // reference, so the key is tested.
        if (personal.getPkFieldValue().isNull()) {
            text.append("(fehlt)");
            etwasFehlt = true;
        }
        else {
            text.append(personal.toString());
        }
        text.append ("/");
        personal = aufenthalt.getAufnPfleger();
        if (personal.getPkFieldValue().isNull()) {
            text.append("(fehlt)");
            etwasFehlt = true;
        }
        else {
            text.append(personal.toString());
        }

        this.lblAufnahme.setText(text.toString());
        // Red as soon as either admission person is missing, dark gray only when both are set.
        if (etwasFehlt) {
            this.lblAufnahme.setForeground(Color.RED);
        }
        else {
            this.lblAufnahme.setForeground(Color.DARK_GRAY);
        }
        this.lblAufnahme.setText(text.toString());

        // Discharge label uses the same scheme with one exception: when both discharge persons are
        // missing, nothing is shown.
        etwasFehlt = false;
        text.setLength(0);
        text.append("Entl.: ");
        personal = aufenthalt.getEntlArzt();
        if (personal.getPkFieldValue().isNull()) {
            text.append("(fehlt)");
            etwasFehlt = true;
        }
        else {
            text.append(personal.toString());
        }
        text.append ("/");
        personal = aufenthalt.getEntlPfleger();
        if (personal.getPkFieldValue().isNull()) {
            // Doctor and nurse both missing means no discharge data yet, so the buffer is emptied
            // and the flag cleared, leaving an empty dark gray label. Only the nurse missing gives
            // "Entl.: <doctor>/(fehlt)" in red.
            if (etwasFehlt) {
                text.setLength(0);
                etwasFehlt = false;
            }
            else {
                text.append("(fehlt)");
                etwasFehlt = true;
            }
        }
        else {
            text.append(personal.toString());
        }
        this.lblEntlassung.setText(text.toString());
        if (etwasFehlt) {
            this.lblEntlassung.setForeground(Color.RED);
        }
        else {
            this.lblEntlassung.setForeground(Color.DARK_GRAY);
        }
        this.lblEntlassung.setText(text.toString());
    }

    /** Creates new form FrmNavigator */
    public FrmNavigator(YPmcSession session, YConfigFile configFile) throws YException {
        this.session = session;
        this.configFile = configFile;
        // Progress activities are loaded first because initComponents builds the progress submenu
        // from them.
        this.verlaufsaktivitaeten = new YQLVerlaufsaktivitaeten(session);
        this.verlaufsaktivitaeten.fetch();
        this.initializeException = null;
        // Builds all components. On a YException it stops early and leaves the exception in
        // initializeException instead of throwing.
        initComponents();
        // Rethrowing here stops construction of a window whose menus are only partly built.
        if (this.initializeException != null) throw this.initializeException;

        // Non-admins still see the settings entries but disabled, and the red admin label appears
        // only for admins. Medication, password and working-directory entries are not gated here.
        boolean isAdmin = this.session.isAdmin();
        this.lblAdmin.setVisible(isAdmin);
        this.mnuMitarbeiter.setEnabled(isAdmin);
        this.mniKrankenhaus.setEnabled(isAdmin);
        this.mniVorgabewerte.setEnabled(isAdmin);
        this.mniChecklisten.setEnabled(isAdmin);
        this.mniTkomarten.setEnabled(isAdmin);
        this.mniAktivitaeten.setEnabled(isAdmin);
        this.mniAerzte.setEnabled(isAdmin);
        this.mniPflegedienste.setEnabled(isAdmin);
        this.mniKrankenkassen.setEnabled(isAdmin);

        // The station list comes from this hospital, and fuelleTreeNavi below needs it.
        this.krankenhaus = new YROKrankenhaus(this.session);
        this.krankenhaus.fetch(1); //es gibt nur ein Krankenhaus in projektY
        this.stationen = krankenhaus.getStationen();

        // Created empty before the listener and the panels, because both keep this reference for
        // the window's lifetime.
        this.patient = new YROPatient (this.session);
        // Runs after every post of the shared patient and keeps the tree in step with the
        // database: new admissions gain a node, completed discharges lose theirs, and prepared
        // discharges are redrawn.
        this.patient.addPostListener(new YPostListener() {

            public void rowObjectPosted(YRowObject rowObject, PostAction postAction) throws YException {
                YDLPatienten patienten = null;
                DefaultMutableTreeNode ndStation = null;
                YROPatient patient = null;
                DefaultMutableTreeNode ndPatient = null;

                // Matching by class-name suffix; for any other row object, patient stays null and
                // neither branch below runs.
                if (rowObject.getClass().getName().endsWith("YROPatient")) {
                    patient = (YROPatient)rowObject;
                    // The posted patient's station_id is used to find its station node among the
                    // root's children.
                    int station_id = patient.getAsInt("station_id");
                    try {
                        // DefaultMutableTreeNode.getFirstChild throws NoSuchElementException on a
                        // node without children; an empty tree is turned into a program error
                        // here.
                        ndStation = (DefaultMutableTreeNode)ndPmc.getFirstChild();
                    }
                    catch (NoSuchElementException e) {
                        throw new YProgramException(this, "Es gibt keine Station in der Übersicht.");
                    }
                    // Walks the station siblings until one has the patient's station_id or the
                    // siblings run out and ndStation becomes null.
                    while (true) {
                        YROStation station = (YROStation)ndStation.getUserObject();
                        if (station.getAsInt("station_id") == station_id) {
                            patienten = station.getPatienten();
                            break;
                        }
                        else {
                            ndStation = ndStation.getNextSibling();
                            if (ndStation == null) {
                                break;
                            }
                        }
                    }
                    // A patient whose station was left out by fuelleTreeNavi's session check, or
                    // is not in the tree at all, ends here.
                    if (ndStation == null) {
                        throw new YProgramException (this, "Es gibt keine Station für " + patient.toString() + " in der Übersicht.");
                    }
                }
                // INSERT: a new patient has just been saved for the first time.
                if (patient != null && postAction == PostAction.INSERT) {
                    // Requery so that the station list contains the new row, whose position then
                    // decides where the node goes.
                    patienten.requery();
                    if (patienten.getRowCount()==1) {
                        ndPatient = null; //erster Patient der Station
                    }
                    else {
                        ndPatient = (DefaultMutableTreeNode)ndStation.getFirstChild();
                    }
                    // Finds the new patient's row in the requeried list. Example: pat_ids [4, 9,
                    // 12] with new patient 9 stop at index 1, so the node goes between the nodes
                    // of 4 and 12.
                    int iRowPatient = 0;
                    for (; iRowPatient < patienten.getRowCount() ; iRowPatient++) {
                        if (patienten.getAsInt(iRowPatient, "pat_id") == patient.getPkFieldValueAsInt()) {
                            break;
                        }
                    }
                    // The node gets its own YROPatientendaten fetched by the patient's key; fetch
                    // returns the object, so it can be passed straight to the node.
                    ndPatient = new DefaultMutableTreeNode(new YROPatientendaten (patient.getSession() ).fetch(patient.getPkFieldValueAsInt()) );
                    // insertNodeInto notifies tmPmc's listeners, so the tree shows the new node at
                    // once.
                    tmPmc.insertNodeInto(ndPatient, ndStation, iRowPatient);
                    showLabels(patient);
                    // After the first save the view switches to AUFNAHMEDATEN, and showPanels
                    // below rebuilds the tabs for that activity.
                    patient.setAktivitaet (YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id() );
                    patient.getAufenthalt().setVerlaufAufnahme(); //vorgabewerte für Aufnahme
                    showPanels();
                }
                else if (patient != null && postAction == PostAction.UPDATE) {
                    // UPDATE: an existing patient was saved again.
                    int patId = patient.getPkFieldValueAsInt();
                    // For a discharge activity the patient's node is searched among its station's
                    // children by primary key.
                    if (patient.getAktivitaet().isEntlassung()) {
                        ndPatient = (DefaultMutableTreeNode)ndStation.getFirstChild();
                        YROPatientendaten patientendaten;
                        do {
                            patientendaten = (YROPatientendaten)ndPatient.getUserObject();
                            if (patientendaten.getPkFieldValueAsInt()==patId) {
                                break;
                            }
                            ndPatient = ndPatient.getNextSibling();
                        } while (ndPatient != null);
                        if (ndPatient == null) {
                            throw new YProgramException (this, "Entlassenen Patienten nicht in der Übersicht gefunden.");
                        }
                        // A null aufhlt_id means the discharge is complete and the node is
                        // removed; otherwise the node's data is requeried so its label shows the
                        // prepared state.
                        if (patient.getFieldValue("aufhlt_id").isNull()) {
                            tmPmc.removeNodeFromParent(ndPatient);
                        }
                        else { //noch nicht entlassen
                            patientendaten.requery(); //neu darstellen als "wartet auf Entlassung"
                        }
                    }
                    else if (patient.getAktivitaet().getPkFieldValueAsInt() == YROAktivitaet.Aktivitaet.AUFNAHME.id() ) {
                        patienten.requery();
                        if (patienten.getRowCount()==1) {
                            ndPatient = null; //erster Patient der Station
                        }
                        else {
                            ndPatient = (DefaultMutableTreeNode)ndStation.getFirstChild();
                        }
                        int iRowPatient = 0;
                        for (; iRowPatient < patienten.getRowCount() ; iRowPatient++) {
                            if (patienten.getAsInt(iRowPatient, "pat_id") == patient.getPkFieldValueAsInt()) {
                                break;
                            }
                        }
                        ndPatient = new DefaultMutableTreeNode(new YROPatientendaten (patient.getSession() ).fetch(patient.getPkFieldValueAsInt()) );
                        tmPmc.insertNodeInto(ndPatient, ndStation, iRowPatient);
                        patient.setAktivitaet (YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id() );
                        patient.getAufenthalt().setVerlaufAufnahme(); //vorgabewerte für Aufnahme
                        showPanels();
                    }
                    // Labels are refreshed after every UPDATE of a patient, whatever the activity.
                    showLabels(patient);


                }
            }

        });

        // The tree is built only after the station list and the post listener exist.
        this.fuelleTreeNavi();


        //panels der patientenbezogenen daten anlegen
        this.panPatient = new PanStammdaten (this, session, this.patient);
        this.panAufnahme = new PanAufnahme (this, patient);
        this.panEntlassung = new PanEntlassung (this, patient);
        this.panZustandpflegerisch = new PanZustandpflegerisch(this, patient);
        this.panZustandmedizinisch = new PanZustandmedizinisch(this, patient);
        this.panMedikation = new PanMedikation(this, patient);
        this.panBehandlungsplan = new PanBehandlungsplan(this, patient);
        this.panTeambesprechung = new PanTeambesprechung(this, patient);
        this.panSymptomstaerken = new PanSymptomstaerken(this, patient);
        this.panDienstberichte = new PanDienstberichte(this, patient);
        this.panChecklisteAufnahme = new PanChecklisteAufnahme(this, patient);
        this.panChecklisteVerstorben = new PanChecklisteVerstorben(this, patient);
        this.panZustandpflegerischmedizinisch = new PanZustandpflegerischmedizinisch(this, patient);

        // Centering comes first, so a window that is not maximized opens centered.
        projektY.swing.Utils.centerWindow(this);

        //Maximiert? Wenn ja, dann maximieren
        if (this.configFile != null && this.configFile.findValue ("MAXIMIZED").equals("true")) {
           this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        }
    }

    /**
     * Menu action for one progress activity. aktId is the activity set on the patient, and
     * neuerVerlauf chooses between creating a progress entry through DlgVerlaufNeu and opening the
     * latest existing entry of that activity. Every instance built in initComponents passes true.
     */
    private class VerlaufAction extends AbstractAction {

        boolean neuerVerlauf;
        int aktId;

        public VerlaufAction(int aktId, String textAktivitaet, boolean neuerVerlauf) {
            // The AbstractAction name becomes the menu item's text.
            super(textAktivitaet);
            this.aktId = aktId;
            this.neuerVerlauf = neuerVerlauf;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            FrmNavigator frmNavigator = FrmNavigator.this;
            try {
                // patientendatenClicked was set by the right click that opened the popup this
                // action lives in.
                int patId = FrmNavigator.this.patientendatenClicked.getPkFieldValueAsInt();
                // A separate patient object is fetched for the check and the dialog, so the shared
                // patient changes only after an entry has been chosen.
                YROPatient patient = new YROPatient(FrmNavigator.this.session);
                patient.fetch(patId);
                YROAufenthalt aufenthalt = patient.getAufenthalt();
                // Progress entries need a complete admission: both the admission doctor and the
                // admission nurse must be set.
                boolean verlaufMoeglich = !(aufenthalt.getFieldValue("aufn_arzt_id").isNull());
                verlaufMoeglich &= !(aufenthalt.getFieldValue("aufn_pfleger_id").isNull());
                if (verlaufMoeglich) {
                    // The activity is set on the copy first so DlgVerlaufNeu works with it.
                    patient.setAktivitaet(this.aktId); //neue Aktivitaet
                    int verlaufId;
                    if (this.neuerVerlauf) {
                        DlgVerlaufNeu dlgVerlaufNeu = new DlgVerlaufNeu(FrmNavigator.this, patient);
                        dlgVerlaufNeu.setVisible(true);
                        verlaufId = dlgVerlaufNeu.getVerlaufId();
                        // An id of 0 means the dialog was closed without creating an entry;
                        // nothing changes.
                        if (verlaufId == 0) {
                            return;
                        }
                    } else {
                        // Search from the end for the latest entry of this activity. Example: rows
                        // with akt_id [3, 5, 3] searched for 3 stop at row 2.
                        YDLVerlauf verlauf = (YDLVerlauf) aufenthalt.getDetailList("verlauf");
                        verlaufId = 0;
                        for (int iRow = verlauf.getRowCount() - 1; iRow >= 0; iRow--) { //wenn es mehrere gibt, von hinten
                            if (verlauf.getAsInt(iRow, "akt_id") == this.aktId) {
                                verlaufId = verlauf.getPkAsInt(iRow);
                                break;
                            }
                        }
                        if (verlaufId == 0) {
                            JOptionPane.showMessageDialog(frmNavigator, "Es gibt noch keinen derartigen Eintrag in der Verlaufsakte.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    }
                    // Only now is the shared patient reloaded, pointed at the chosen entry and
                    // given the activity, so the panels show the fresh data for that entry.
                    frmNavigator.patient.silentFetch(patId);
                    frmNavigator.patient.getAufenthalt().setVerlauf(verlaufId);
                    frmNavigator.patient.setAktivitaet(this.aktId); //neue Aktivitaet
                } else {
                    // Without a complete admission the user is sent to the admission data of the
                    // clicked patient instead.
                    JOptionPane.showMessageDialog(frmNavigator, "Neue Einträge in die Verlaufsakte sind erst nach vollständiger Aufnahme möglich.", "Hinweis", JOptionPane.ERROR_MESSAGE);
                    frmNavigator.patient.silentFetch(patId);
                    frmNavigator.patient.getAufenthalt().setVerlaufAufnahme();
                    frmNavigator.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());
                }
                // Both branches end here, so the tabs always match the activity that was just set.
                FrmNavigator.this.showPanels(); //neu darstellen

            } catch (YException ex) {
                // Errors are shown in a dialog and the action ends; nothing is rethrown to Swing.
                JOptionPane.showMessageDialog(null, ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Writes admission date, admission count and admission type into the shared patient's current
     * stay; used for a first admission, a re-admission and the defaults button.
     */
    private void setAufnahmeDefaults() throws YException {
        YROAufenthalt aufenthalt = this.patient.getAufenthalt();
        aufenthalt.setAsString("aufnahmedatum", session.stringToday());
        // Example: 2 earlier stays give n_aufnahme 3; no stays give 1.
        int nAufnahme = this.patient.getAufenthalte().getRowCount() + 1; //bisherige Aufenthalte plus der neue
        aufenthalt.setAsInt("n_aufnahme", nAufnahme);
        // A count of 1 or less is a first admission and anything higher a re-admission, so 1 gives
        // ERSTAUFNAHME and 3 gives WIEDERAUFNAHME.
        aufenthalt.setAsInt("aufnahmeart", (nAufnahme <= 1 ? YROAufenthalt.ERSTAUFNAHME : YROAufenthalt.WIEDERAUFNAHME));
    }

    /**
     * Adds the panel as tab iTab unless it is already a component of tabPatient; a panel already
     * present is left where it is. Example: tabs [A, C] and wanted [A, B, C]: A is present, B is
     * inserted at 1 and C is present, giving [A, B, C].
     */
    private void addPanelIfMissing (String title, JPanel panel, int iTab) {
        int nComps = this.tabPatient.getComponentCount();
        for (int iComp = 0; iComp < nComps; iComp++) {
            if (this.tabPatient.getComponent(iComp) == panel) {
                return;
            }
        }
        // JTabbedPane.add(component, index) inserts a tab at that index, and setTitleAt then gives
        // it the visible title.
        this.tabPatient.add(panel, iTab);
        this.tabPatient.setTitleAt(iTab, title);
    }

    private void removePanel (JPanel panel) {
        // indexOfComponent returns -1 for a panel that is not shown, so removing an absent panel
        // does nothing.
        int iTab = this.tabPatient.indexOfComponent(panel);
        if (iTab >= 0) {
            this.tabPatient.remove(iTab);
        }
    }

    /**
     * Empties the tab pane and header and disables every patient command. The shared patient
     * object stays loaded, but nothing edits it until showPanels runs again.
     */
    private void removeAllPanels () {
        this.tabPatient.removeAll();

        this.lblPatLfdNr.setText("");
        this.lblPatient.setText("PallMedCare");
        this.lblAktivitaet.setText("");
        this.lblAufnahme.setText("");
        this.lblEntlassung.setText("");

        this.cmdSpeichern.setEnabled(false);
        this.mniSpeichern.setEnabled(false);
        this.cmdVerwerfen.setEnabled(false);
        this.mniVerwerfen.setEnabled(false);
        // The discard tooltip goes back to its plain text because admission or discharge is no
        // longer shown.
        this.cmdVerwerfen.setToolTipText("Verwerfen");
        this.cmdAktualisieren.setEnabled(false);
        this.mniAktualisieren.setEnabled(false);
        this.cmdAufnahmeDefaults.setEnabled(false);
        // Disabling the print button also cuts off the print popup for the open patient.
        this.cmdDrucken.setEnabled(false);
    }

    /**
     * Rebuilds the tabs for the shared patient's current activity in one fixed order, then sets
     * the header labels and the command states. Callers set the activity and the progress entry
     * first.
     */
    private void showPanels() throws YException {
        YEVTeilaktivitaeten teilaktivitaeten;
        YROAktivitaet aktivitaet = this.patient.getAktivitaet();
        // The activity id is kept for the RUECKBLICK test further down.
        int aktId = aktivitaet.getAsInt("akt_id");

        // The set of sub-activities decides which panels are shown, and the configuration error
        // text below ties it to the user's role.
        teilaktivitaeten = this.patient.getTeilaktivitaeten();

        // iTab counts only the panels actually shown, so each shown panel gets the next free
        // position.
        int iTab = 0;
        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.stammdaten)) {
            // Each panel is told the sub-activities before it loads its fields, and it is added to
            // the tab pane only after loading.
            this.panPatient.enableAktivitaet(teilaktivitaeten);
            this.panPatient.loadFields();
            this.addPanelIfMissing("Stammdaten", this.panPatient, iTab++);
        }
        else {
            this.removePanel(this.panPatient);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.aufnahme)) {
            this.panAufnahme.enableAktivitaet(teilaktivitaeten);
            this.panAufnahme.loadFields();
            this.addPanelIfMissing("Aufnahme", this.panAufnahme, iTab++);
        }
        else {
            this.removePanel(this.panAufnahme);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.checklisteaufnahme)) {
            this.panChecklisteAufnahme.enableAktivitaet(teilaktivitaeten);
            this.panChecklisteAufnahme.loadFields();
            this.addPanelIfMissing("Checkliste Aufnahme", this.panChecklisteAufnahme, iTab++);
        }
        else {
            this.removePanel(this.panChecklisteAufnahme);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.checklisteentlassung)) {
            this.panChecklisteVerstorben.enableAktivitaet(teilaktivitaeten);
            this.panChecklisteVerstorben.loadFields();
            this.addPanelIfMissing("Checkliste Verstorben", this.panChecklisteVerstorben, iTab++);
        }
        else {
            this.removePanel(this.panChecklisteVerstorben);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.zustandpflegmed)) {
            this.panZustandpflegerischmedizinisch.enableAktivitaet(teilaktivitaeten);
            this.panZustandpflegerischmedizinisch.loadFields();
            this.addPanelIfMissing("Zustand pflegerisch/medizinisch", this.panZustandpflegerischmedizinisch, iTab++);
        }
        else {
            this.removePanel(this.panZustandpflegerischmedizinisch);
        }
        
        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.entlassung)) {
            // The discharge panel also receives the activity object, not just the sub-activities.
            this.panEntlassung.enableAktivitaet(aktivitaet, teilaktivitaeten);
            this.panEntlassung.loadFields();
            this.addPanelIfMissing("Entlassung", this.panEntlassung, iTab++);
        }
        else {
            this.removePanel(this.panEntlassung);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.symptomstaerken)) {
            // Symptom history and duty reports only load their fields here; they get no activity.
            this.panSymptomstaerken.loadFields();
            this.addPanelIfMissing("Symptomverlauf", this.panSymptomstaerken, iTab++);
        }
        else {
            this.removePanel(this.panSymptomstaerken);
        }


        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.dienstberichte)) {
            this.panDienstberichte.loadFields();
            this.addPanelIfMissing("Dienstberichte", this.panDienstberichte, iTab++);
        }
        else {
            this.removePanel(this.panDienstberichte);
        }

        if (teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.medikation)) {
            this.panMedikation.enableAktivitaet(teilaktivitaeten);
            this.panMedikation.loadFields();
            this.addPanelIfMissing("Medikation", this.panMedikation, iTab++);
        }
        else {
            this.removePanel(this.panMedikation);
        }

        // Header: running number, name and staff labels, then the activity in parentheses.
        this.lblPatLfdNr.setText(this.patient.getAsString("lfd_nr"));
        this.showLabels(patient);
        this.lblAktivitaet.setText("(" + aktivitaet.toString () + ")");

        // Refreshing from the database is offered only outside admission and discharge activities.
        if (aktivitaet.isAufnahme() || aktivitaet.isEntlassung()) {
            this.cmdAktualisieren.setEnabled(false);
            this.mniAktualisieren.setEnabled(false);
        }
        else {
            this.cmdAktualisieren.setEnabled(true);
            this.mniAktualisieren.setEnabled(true);
        }

        // The defaults button is enabled only during admission, the only time its values apply.
        if (aktivitaet.isAufnahme()) {
            this.cmdAufnahmeDefaults.setEnabled(true);
        } else {
            this.cmdAufnahmeDefaults.setEnabled(false);
        }

        // In RUECKBLICK both discharge prints are offered. Otherwise the discharge sheet needs a
        // discharge nurse, and the discharge medication needs a discharge doctor plus an
        // entlassungsart other than VERSTORBEN, the value this class sets when a death is prepared.
        if (aktId == YROAktivitaet.Aktivitaet.RUECKBLICK.id()) {
            this.mniDruckEntlBlattA.setEnabled(true);
            this.mniDruckEntlMedikationA.setEnabled(true);
        } else {
            YROAufenthalt aufenthalt = this.patient.getAufenthalt();
            // Example: discharge nurse set, doctor missing enables the discharge sheet but not the
            // discharge medication.
            boolean drucken = !aufenthalt.getEntlPfleger().getPkFieldValue().isNull();
            this.mniDruckEntlBlattA.setEnabled(drucken);
            drucken = !aufenthalt.getEntlArzt().getPkFieldValue().isNull();
            drucken &= aufenthalt.getAsInt("entlassungsart", 0) != YROAufenthalt.VERSTORBEN;
            this.mniDruckEntlMedikationA.setEnabled(drucken);
        }

        // The discard button's tooltip names what discarding cancels in the current activity.
        if (aktivitaet.isAufnahme()) {
            this.cmdVerwerfen.setToolTipText("Aufnahme abbrechen");
        } else if (aktivitaet.isEntlassung()) {
            this.cmdVerwerfen.setToolTipText("Entlassung abbrechen");
        } else {
            this.cmdVerwerfen.setToolTipText("Verwerfen");
        }
        // Save, discard and print are enabled after every showPanels call, even when no tab ends
        // up shown.
        this.cmdSpeichern.setEnabled(true);
        this.mniSpeichern.setEnabled(true);
        this.cmdVerwerfen.setEnabled(true);
        this.mniVerwerfen.setEnabled(true);
        this.cmdDrucken.setEnabled(true);
        // An activity without sub-activities permitted for the user leaves the tab pane empty,
        // which is reported as a configuration error; otherwise the first tab is selected.
        if (this.tabPatient.getTabCount() == 0) {
            JOptionPane.showMessageDialog(this, "Der gewählten Aktivität wurden keine Teilaktivitäten\nmit Berechtigung für Ihre Benutzerolle zugewiesen.\n(Einstellungen/Aktivitäten ...)", "Konfigurationsfehler", JOptionPane.ERROR_MESSAGE);
        } else {
            this.tabPatient.setSelectedIndex(0);
        }
    }

    /**
     * Returns true, meaning "do not print", only when the user picks Cancel
     * (JOptionPane.CANCEL_OPTION). OK or closing the dialog (JOptionPane.CLOSED_OPTION) prints
     * anyway. A patient without changes prints without a question.
     */
    private boolean druckCheckChanged (YROPatient patient) throws YException {
        // For the shared patient this first copies all panel fields into it, so edits still
        // sitting on the panels count as changes.
        if (patientHasChanged(patient)) {
            int answer = JOptionPane.showConfirmDialog(this, "Es gibt ungesicherte Änderungen an " + patient.toString() + ",\ndie vor dem Drucken gespeichert werden sollten.", "Warnung", JOptionPane.OK_CANCEL_OPTION);
            return answer == JOptionPane.CANCEL_OPTION;
        }
        return false;
    }

    /**
     * Fills stammdatenblatt.html from the working directory with YHTMLStammdatenblatt into
     * output.html, then opens output.html in the browser. The other print methods follow the same
     * steps with their own template and generator.
     */
    private void druckStammdaten (YROPatient patient) throws YException {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        // Template and output both live in the configured working directory.
        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            // Cancel returns before any file is touched and before the browser step.
            if (druckCheckChanged (patient)) {
                return;
            }
            fileVorlage = new File(WORKINGDirectory + File.separator + "stammdatenblatt.html");
            input = new FileInputStream(fileVorlage);
            // Every print writes the same output.html, so each print replaces the previous one.
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLStammdatenblatt(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            // The parser reads the template and drives the generator, which writes the result into
            // output.
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            // FileNotFoundException comes from FileInputStream when the template is missing, or
            // from FileOutputStream when output.html cannot be created.
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        // The browser step runs after a caught error as well and then shows whatever output.html
        // holds at that moment.
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            // Desktop.browse opens the file URI in the system's default browser; an IOException is
            // only logged.
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Same template steps with symptomverlauf.html and YHTMLSymptomverlauf.
     * mniDruckSymptomverlaufActionPerformed points the patient at a progress entry before calling
     * this.
     */
    private void druckSymptomverlauf (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            if (druckCheckChanged (patient)) {
                return;
            }

            fileVorlage = new File(WORKINGDirectory + File.separator + "symptomverlauf.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLSymptomverlauf(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same template steps with behandlungsplan.html and YHTMLBehandlungsplan. Unlike most of the
     * other patient prints, this one asks nothing about unsaved changes.
     */
    private void druckBehandlungsplan (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            fileVorlage = new File(WORKINGDirectory + File.separator + "behandlungsplan.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLBehandlungsplan(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same template steps with teambesprechung.html and YHTMLTeambesprechnung, again without the
     * unsaved-changes question.
     */
    private void druckTeambesprechung (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            fileVorlage = new File(WORKINGDirectory + File.separator + "teambesprechung.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLTeambesprechnung(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same template steps with schmerztherapie.html and YHTMLSchmerztherapie, after the
     * unsaved-changes question.
     */
    private void druckSchmerztherapie (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            if (druckCheckChanged (patient)) {
                return;
            }
            fileVorlage = new File(WORKINGDirectory + File.separator + "schmerztherapie.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLSchmerztherapie(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same template steps with atlbeiaufnahme.html and YHTMLAtlBeiAufnahme, after the
     * unsaved-changes question.
     */
    private void druckAtlBeiAufnahme (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            if (druckCheckChanged (patient)) {
                return;
            }
            fileVorlage = new File(WORKINGDirectory + File.separator + "atlbeiaufnahme.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLAtlBeiAufnahme(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * entlassungsart VERSTORBEN, the value set when a death is prepared, selects sterbeblatt.html
     * with YHTMLSterbeblatt. Any other value selects entlassungsblatt.html with YHTMLEntlassung.
     */
    private void druckEntlassungsblatt (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = this.configFile.findValue("WORKINGDirectory");
        try {
            if (druckCheckChanged (patient)) {
                return;
            }
            // A null entlassungsart reads as 0 and therefore selects the normal discharge sheet.
            int entlassungsart = patient.getAufenthalt().getAsInt("entlassungsart", 0);
            if (entlassungsart == YROAufenthalt.VERSTORBEN) {
                fileVorlage = new File(WORKINGDirectory + File.separator + "sterbeblatt.html");
                input = new FileInputStream(fileVorlage);
                fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
                output = new FileOutputStream(fileOutput);
                generator = new YHTMLSterbeblatt(output, patient);
                YHTMLParser vorlage = new YHTMLParser(input);
                vorlage.run(generator);
            }
            else {
                fileVorlage = new File(WORKINGDirectory + File.separator + "entlassungsblatt.html");
                input = new FileInputStream(fileVorlage);
                fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
                output = new FileOutputStream(fileOutput);
                generator = new YHTMLEntlassung(output, patient);
                YHTMLParser vorlage = new YHTMLParser(input);
                vorlage.run(generator);
            }

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same template steps with entlmedikation.html and YHTMLEntlMedikation; showPanels enables the
     * toolbar entry only under the conditions given there.
     */
    private void druckEntlassungsmedikation (YROPatient patient) {
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        try {
            if (druckCheckChanged (patient)) {
                return;
            }
            fileVorlage = new File(WORKINGDirectory + File.separator + "entlmedikation.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            output = new FileOutputStream(fileOutput);
            generator = new YHTMLEntlMedikation(output, patient);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Reports whether the given patient has unsaved changes. For the shared patient it first
     * copies every panel's fields into the row object, so the check also changes that object.
     */
    private boolean patientHasChanged(YROPatient patient) throws YException {
        if (patient == this.patient) {
            //save fields displayed on panels into rowObject
            for (int iComponent = 0; iComponent < tabPatient.getComponentCount(); iComponent++) {
                Component component = tabPatient.getComponent(iComponent);
                // Only components whose direct superclass is named ...YJRowPanel are stored.
                // Example: a panel class extending YJRowPanel is stored, while a class deriving
                // from such a panel is not.
                if (component.getClass().getSuperclass().getName().endsWith("YJRowPanel")) {
                    YJRowPanel panel = (YJRowPanel) component;
                    panel.storeFields(); //auch die im nicht sichtbaren Tab
                }
            }
        }

        // The answer comes from the row object alone, after the panel fields have been copied into
        // it.
        return patient.hasChanged();
    }
    
    /**
     * Reports unsaved changes of the shared patient to the user. canStop true asks the user to
     * save or discard first; false only warns that the changes are lost.
     */
    private boolean patientHasChanged(boolean canStop) throws YException {
        if (patientHasChanged(this.patient)) {
            JOptionPane.showMessageDialog(null,
                    "Es gibt ungespeicherte Änderungen an " + this.patient.toString() + ".\n"
                    + (canStop
                    ? "Bitte vorher speichern oder verwerfen."
                    : "Diese Änderungen gehen verloren."),
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            // Returns true in both modes, so callers that stop on true stop even when canStop is
            // false.
            return true;
        }
        return false;
    }

    /**
     * Ends the program after checking for unsaved changes and saving the window state. exitPmc
     * decides in the finally block whether System.exit runs.
     */
    private void exitPallMedCare(boolean canStop) {
        boolean exitPmc = true;
        try {
            // Unsaved changes clear exitPmc before returning, so the finally block does not exit.
            if (patientHasChanged(canStop)) {
                exitPmc = false;
                return;
            }

            //save state of mainWindow
            if (configFile != null) {
                // Bitmask test. Example: MAXIMIZED_BOTH is 6, so state 6 saves "true", while state
                // 2 (horizontally maximized only) gives 2 & 6 = 2 and saves "false".
                int extendedState = this.getExtendedState();
                if ((extendedState & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
                    configFile.setEntry("MAXIMIZED", "true");
                } else {
                    configFile.setEntry("MAXIMIZED", "false");
                }
                // The constructor of the next start reads the MAXIMIZED entry written here.
                configFile.write();
            }
        } catch (YException e) {
            // After an error the dialog is shown, and the finally block still exits because
            // exitPmc is still true.
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            if (exitPmc) {
                System.exit(0);
            }
        }
    }

    /**
     * Builds every component, menu and listener of the window. If building the progress submenu
     * fails, it stores the exception in initializeException and returns with the rest of the
     * window unbuilt.
     */
    private void initComponents() {

        pupStation = new javax.swing.JPopupMenu();
        mniPatientAufnehmen = new javax.swing.JMenuItem();
        mniPatientWiederAufnehmen = new javax.swing.JMenuItem();
        pupPatient = new javax.swing.JPopupMenu();
        mniPatientAufnahmedaten = new javax.swing.JMenuItem();
        jSeparator11 = new javax.swing.JSeparator();
        mnuPatientVerlaufNeu = new javax.swing.JMenu();
        mnuPatientEntlassenVorbereiten = new javax.swing.JMenu();
        mniPatientVerstorbenVorbereiten = new javax.swing.JMenuItem();
        mniPatientEntlassenVorbereiten = new javax.swing.JMenuItem();
        mniPatientEntlassungsdaten = new javax.swing.JMenuItem();
        mniPatientEntlassen = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        mnuPatientDrucken = new javax.swing.JMenu();
        mniDruckStammdaten = new javax.swing.JMenuItem();
        mniDruckSymptomverlauf = new javax.swing.JMenuItem();
        mniDruckSchmerztherapie = new javax.swing.JMenuItem();
        mniDruckAtlBeiAufnahme = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        mnuDruckBehandlungsplan = new javax.swing.JMenu();
        mniDruckBehandlungsplan = new javax.swing.JMenuItem();
        mniDruckTeambesprechung = new javax.swing.JMenuItem();
        pupDrucken = new javax.swing.JPopupMenu();
        mniDruckStammdatenA = new javax.swing.JMenuItem();
        mniDruckSymptomverlaufA = new javax.swing.JMenuItem();
        mniDruckSchmerztherapieA = new javax.swing.JMenuItem();
        mniDruckAtlBeiAufnahmeA = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        mnuDruckBehandlungsplanA = new javax.swing.JMenu();
        mniDruckBehandlungsplanA = new javax.swing.JMenuItem();
        mniDruckTeambesprechungA = new javax.swing.JMenuItem();
        jSeparator13 = new javax.swing.JSeparator();
        mniDruckEntlBlattA = new javax.swing.JMenuItem();
        mniDruckEntlMedikationA = new javax.swing.JMenuItem();
        pupPallMedCare = new javax.swing.JPopupMenu();
        mniBaumAktualisieren = new javax.swing.JMenuItem();
        jToolBar1 = new javax.swing.JToolBar();
        cmdSpeichern = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        cmdVerwerfen = new javax.swing.JButton();
        cmdAktualisieren = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        cmdAufnahmeDefaults = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        cmdDrucken = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        lblAdmin = new javax.swing.JLabel();
        jSplitPane1 = new javax.swing.JSplitPane();
        panNavi = new javax.swing.JPanel();
        scrlNavi = new javax.swing.JScrollPane();
        treeNavi = new javax.swing.JTree();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        lblPatLfdNr = new javax.swing.JLabel();
        lblPatient = new javax.swing.JLabel();
        lblAktivitaet = new javax.swing.JLabel();
        lblAufnahme = new javax.swing.JLabel();
        lblEntlassung = new javax.swing.JLabel();
        tabPatient = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        mnuMain = new javax.swing.JMenuBar();
        mnuDatei = new javax.swing.JMenu();
        mniSpeichern = new javax.swing.JMenuItem();
        mniVerwerfen = new javax.swing.JMenuItem();
        mniAktualisieren = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        mniBeenden = new javax.swing.JMenuItem();
        mnuPallMedCare = new javax.swing.JMenu();
        mniPlzsuche = new javax.swing.JMenuItem();
        jSeparator12 = new javax.swing.JSeparator();
        mniPatientRueckblick = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        mniDruckPatientAngehoerige = new javax.swing.JMenuItem();
        jSeparator10 = new javax.swing.JSeparator();
        mniPause = new javax.swing.JMenuItem();
        mnuAuswertungen = new javax.swing.JMenu();
        mniAuslastung = new javax.swing.JMenuItem();
        mnuEinstellungen = new javax.swing.JMenu();
        mnuMitarbeiter = new javax.swing.JMenu();
        mniNeu = new javax.swing.JMenuItem();
        mniBearbeiten = new javax.swing.JMenuItem();
        mniKrankenhaus = new javax.swing.JMenuItem();
        mniVorgabewerte = new javax.swing.JMenuItem();
        mniChecklisten = new javax.swing.JMenuItem();
        mniTkomarten = new javax.swing.JMenuItem();
        mniAktivitaeten = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        mniPasswort = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        mniAerzte = new javax.swing.JMenuItem();
        mniPflegedienste = new javax.swing.JMenuItem();
        mniKrankenkassen = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JSeparator();
        mniMedikamente = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        mnuInfo = new javax.swing.JMenu();
        mniUeber = new javax.swing.JMenuItem();

        // Station popup: first admission and re-admission, both placed on stationClicked.
        mniPatientAufnehmen.setText("Patient erstmalig aufnehmen");
        mniPatientAufnehmen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientAufnehmenActionPerformed(evt);
            }
        });
        pupStation.add(mniPatientAufnehmen);

        mniPatientWiederAufnehmen.setText("Patient wieder aufnehmen");
        mniPatientWiederAufnehmen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientWiederAufnehmenActionPerformed(evt);
            }
        });
        pupStation.add(mniPatientWiederAufnehmen);

        // Patient popup, in order: admission data, progress submenu, prepare-discharge submenu,
        // discharge data, discharge, print submenu. treeNaviMouseClicked enables the middle
        // entries by patient status.
        mniPatientAufnahmedaten.setText("Aufnahmedaten bearbeiten");
        mniPatientAufnahmedaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientAufnahmedatenActionPerformed(evt);
            }
        });
        pupPatient.add(mniPatientAufnahmedaten);
        pupPatient.add(jSeparator11);

        mnuPatientVerlaufNeu.setText("Erstellen");
        {
            // One menu item per progress activity row; each gets its own VerlaufAction with the
            // row's akt_id.
            int iRow = 0;
            try {
                for (; iRow < this.verlaufsaktivitaeten.getRowCount(); iRow++) {
                    int aktId = this.verlaufsaktivitaeten.getAsInt(iRow, "akt_id");
                    String textAktivitaet = this.verlaufsaktivitaeten.getAsString(iRow, "beschreibung");
                    // The "..." suffix marks that a dialog follows; true makes the action create a
                    // new entry.
                    VerlaufAction verlaufAction = new VerlaufAction(aktId, textAktivitaet + " ...", true);
                    javax.swing.JMenuItem menuItem = new javax.swing.JMenuItem(verlaufAction);
                    mnuPatientVerlaufNeu.add(menuItem);
                }
            } catch (YException e) {
                this.initializeException = e;
                // Returning here skips everything below, including the main menu bar; the
                // constructor then rethrows.
                return;
            }
        }

        pupPatient.add(mnuPatientVerlaufNeu);

        // Submenu with the two ways of preparing a discharge: death first, then a normal
        // discharge.
        mnuPatientEntlassenVorbereiten.setText("Vorbereiten");

        mniPatientVerstorbenVorbereiten.setText("Verstorben");
        mniPatientVerstorbenVorbereiten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientVerstorbenVorbereitenActionPerformed(evt);
            }
        });
        mnuPatientEntlassenVorbereiten.add(mniPatientVerstorbenVorbereiten);

        mniPatientEntlassenVorbereiten.setText("Entlassen");
        mniPatientEntlassenVorbereiten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientEntlassenVorbereitenActionPerformed(evt);
            }
        });
        mnuPatientEntlassenVorbereiten.add(mniPatientEntlassenVorbereiten);

        pupPatient.add(mnuPatientEntlassenVorbereiten);

        mniPatientEntlassungsdaten.setText("Entlassungsdaten bearbeiten");
        mniPatientEntlassungsdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientEntlassungsdatenActionPerformed(evt);
            }
        });
        pupPatient.add(mniPatientEntlassungsdaten);

        // Re-enters a prepared discharge; mniPatientEntlassenActionPerformed picks the matching
        // preparation.
        mniPatientEntlassen.setText("Entlassen ...");
        mniPatientEntlassen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientEntlassenActionPerformed(evt);
            }
        });
        pupPatient.add(mniPatientEntlassen);
        pupPatient.add(jSeparator4);

        // Print submenu of the patient popup; its handlers print a freshly fetched copy of the
        // clicked patient.
        mnuPatientDrucken.setText("Drucken");

        mniDruckStammdaten.setText("Stammdaten");
        mniDruckStammdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckStammdatenActionPerformed(evt);
            }
        });
        mnuPatientDrucken.add(mniDruckStammdaten);

        mniDruckSymptomverlauf.setText("Symptomverlauf");
        mniDruckSymptomverlauf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckSymptomverlaufActionPerformed(evt);
            }
        });
        mnuPatientDrucken.add(mniDruckSymptomverlauf);

        mniDruckSchmerztherapie.setText("Schmerztherapie");
        mniDruckSchmerztherapie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckSchmerztherapieActionPerformed(evt);
            }
        });
        mnuPatientDrucken.add(mniDruckSchmerztherapie);

        mniDruckAtlBeiAufnahme.setText("ATL bei Aufnahme");
        mniDruckAtlBeiAufnahme.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckAtlBeiAufnahmeActionPerformed(evt);
            }
        });
        mnuPatientDrucken.add(mniDruckAtlBeiAufnahme);
        mnuPatientDrucken.add(jSeparator8);

        mnuDruckBehandlungsplan.setText("Multiprofessioneller individueller Behandlungsplan");
        mnuDruckBehandlungsplan.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

        mniDruckBehandlungsplan.setText("Behandlungsplan (Vorderseite)");
        mniDruckBehandlungsplan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckBehandlungsplanActionPerformed(evt);
            }
        });
        mnuDruckBehandlungsplan.add(mniDruckBehandlungsplan);

        mniDruckTeambesprechung.setText("Teambesprechung (Rückseite)");
        mniDruckTeambesprechung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckTeambesprechungActionPerformed(evt);
            }
        });
        mnuDruckBehandlungsplan.add(mniDruckTeambesprechung);

        mnuPatientDrucken.add(mnuDruckBehandlungsplan);

        pupPatient.add(mnuPatientDrucken);

        // Toolbar print popup; these entries print the shared patient that is open in the tabs.
        mniDruckStammdatenA.setText("Stammdaten");
        mniDruckStammdatenA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckStammdatenAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckStammdatenA);

        mniDruckSymptomverlaufA.setText("Symptomverlauf");
        mniDruckSymptomverlaufA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckSymptomverlaufAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckSymptomverlaufA);

        mniDruckSchmerztherapieA.setText("Schmerztherapie");
        mniDruckSchmerztherapieA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckSchmerztherapieAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckSchmerztherapieA);

        mniDruckAtlBeiAufnahmeA.setText("ATL bei Aufnahme");
        mniDruckAtlBeiAufnahmeA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckAtlBeiAufnahmeAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckAtlBeiAufnahmeA);
        pupDrucken.add(jSeparator6);

        mnuDruckBehandlungsplanA.setText("Multiprofessioneller individueller Behandlungsplan");

        mniDruckBehandlungsplanA.setText("Behandlungsplan (Vorderseite)");
        mniDruckBehandlungsplanA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Calls the print method directly with the shared patient, without a separate
                // handler method.
                druckBehandlungsplan(FrmNavigator.this.patient);
            }
        });
        mnuDruckBehandlungsplanA.add(mniDruckBehandlungsplanA);

        mniDruckTeambesprechungA.setText("Teambesprechung (Rückseite)");
        mniDruckTeambesprechungA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                druckTeambesprechung(FrmNavigator.this.patient);
            }
        });
        mnuDruckBehandlungsplanA.add(mniDruckTeambesprechungA);

        pupDrucken.add(mnuDruckBehandlungsplanA);
        pupDrucken.add(jSeparator13);

        // showPanels enables or disables this entry and the discharge-medication entry after every
        // activity change.
        mniDruckEntlBlattA.setText("Entlassungs-/Sterbeblatt");
        mniDruckEntlBlattA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckEntlBlattAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckEntlBlattA);

        mniDruckEntlMedikationA.setText("Entlassungsmedikation");
        mniDruckEntlMedikationA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckEntlMedikationAActionPerformed(evt);
            }
        });
        pupDrucken.add(mniDruckEntlMedikationA);

        // Root popup, offering only a full rebuild of the tree.
        mniBaumAktualisieren.setText("Übersicht aktualisieren");
        mniBaumAktualisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBaumAktualisierenActionPerformed(evt);
            }
        });
        pupPallMedCare.add(mniBaumAktualisieren);

        // With EXIT_ON_CLOSE the JFrame exits after its window listeners have run, so on window
        // closing formWindowClosing can warn but cannot keep the program open.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("PallMedCare");
        setFont(new java.awt.Font("Albany AMT", java.awt.Font.PLAIN, 12));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMargin(new java.awt.Insets(5, 5, 5, 0));
        jToolBar1.setOpaque(false);

        // Icons are loaded from the classpath under /pmc/pictures.
        cmdSpeichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/save.gif")));
        cmdSpeichern.setToolTipText("Speichern");
        // Disabled until showPanels enables it for a loaded patient.
        cmdSpeichern.setEnabled(false);
        cmdSpeichern.setFocusPainted(false);
        cmdSpeichern.setFocusable(false);
        cmdSpeichern.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdSpeichern.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdSpeichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSpeichernActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdSpeichern);

        // Fixed 14-pixel-wide empty panels separate the button groups in the toolbar.
        jPanel2.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel2.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel2.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel2);

        cmdVerwerfen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/undo.gif")));
        cmdVerwerfen.setToolTipText("Verwerfen");
        cmdVerwerfen.setEnabled(false);
        cmdVerwerfen.setFocusPainted(false);
        cmdVerwerfen.setFocusable(false);
        cmdVerwerfen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdVerwerfen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdVerwerfen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdVerwerfenActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdVerwerfen);

        cmdAktualisieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/redo.gif")));
        cmdAktualisieren.setToolTipText("Patientendaten erneut abrufen");
        cmdAktualisieren.setEnabled(false);
        cmdAktualisieren.setFocusPainted(false);
        cmdAktualisieren.setFocusable(false);
        cmdAktualisieren.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdAktualisieren.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdAktualisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAktualisierenActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdAktualisieren);

        jPanel3.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel3.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel3.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel3);

        cmdAufnahmeDefaults.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neustart.gif")));
        cmdAufnahmeDefaults.setToolTipText("Vorgabe für die Aufnahme neu setzen");
        cmdAufnahmeDefaults.setEnabled(false);
        cmdAufnahmeDefaults.setFocusPainted(false);
        cmdAufnahmeDefaults.setFocusable(false);
        cmdAufnahmeDefaults.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdAufnahmeDefaults.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdAufnahmeDefaults.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAufnahmeDefaultsActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdAufnahmeDefaults);

        jPanel6.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel6.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel6.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel6);

        cmdDrucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/printer.gif")));
        cmdDrucken.setToolTipText("Drucken");
        cmdDrucken.setEnabled(false);
        cmdDrucken.setFocusPainted(false);
        cmdDrucken.setFocusable(false);
        cmdDrucken.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdDrucken.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdDrucken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDruckenActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdDrucken);

        jPanel8.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel8.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel8.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel8);

        // A second spacer directly before the admin label.
        jPanel7.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel7.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel7.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel7);

        lblAdmin.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        lblAdmin.setForeground(new java.awt.Color(255, 0, 0));
        lblAdmin.setText("Administrationsmodus");
        jToolBar1.add(lblAdmin);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // The tree starts 250 pixels wide, and the one-touch arrows let the divider collapse
        // either side.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOneTouchExpandable(true);

        panNavi.setLayout(new java.awt.BorderLayout());

        // All tree interaction runs through this one click handler; the tree has no selection
        // listener.
        treeNavi.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                treeNaviMouseClicked(evt);
            }
        });
        scrlNavi.setViewportView(treeNavi);

        panNavi.add(scrlNavi, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(panNavi);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 8, 5));
        jPanel5.add(lblPatLfdNr);

        lblPatient.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        lblPatient.setText("PallMedCare");
        jPanel5.add(lblPatient);
        jPanel5.add(lblAktivitaet);
        jPanel5.add(lblAufnahme);
        jPanel5.add(lblEntlassung);

        jPanel4.add(jPanel5, java.awt.BorderLayout.NORTH);

        // Scroll layout keeps all tabs in one row however many panels are shown.
        tabPatient.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        tabPatient.setPreferredSize(new java.awt.Dimension(800, 600));
        jPanel4.add(tabPatient, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel4);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel1.setText("PallMedCare V 1.0");
        jPanel1.add(jLabel1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        mnuMain.setBorder(null);

        mnuDatei.setMnemonic('D');
        mnuDatei.setText("Datei");

        // Alt+S saves and calls the same handler as the toolbar save button; the next two entries
        // are wired the same way.
        mniSpeichern.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.ALT_MASK));
        mniSpeichern.setMnemonic('S');
        mniSpeichern.setText("Speichern");
        mniSpeichern.setEnabled(false);
        mniSpeichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSpeichernActionPerformed(evt);
            }
        });
        mnuDatei.add(mniSpeichern);

        mniVerwerfen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.ALT_MASK));
        mniVerwerfen.setMnemonic('V');
        mniVerwerfen.setText("Verwerfen");
        mniVerwerfen.setEnabled(false);
        mniVerwerfen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdVerwerfenActionPerformed(evt);
            }
        });
        mnuDatei.add(mniVerwerfen);

        mniAktualisieren.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.ALT_MASK));
        mniAktualisieren.setMnemonic('A');
        mniAktualisieren.setText("Aktualisieren");
        mniAktualisieren.setEnabled(false);
        mniAktualisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAktualisierenActionPerformed(evt);
            }
        });
        mnuDatei.add(mniAktualisieren);
        mnuDatei.add(jSeparator1);

        // Alt+X ends with canStop true, so unsaved changes keep the program open.
        mniBeenden.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.ALT_MASK));
        mniBeenden.setMnemonic('e');
        mniBeenden.setText("Beenden");
        mniBeenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBeendenActionPerformed(evt);
            }
        });
        mnuDatei.add(mniBeenden);

        mnuMain.add(mnuDatei);

        mnuPallMedCare.setMnemonic('P');
        mnuPallMedCare.setText("PallMedCare");

        mniPlzsuche.setText("Postleitzahl suchen ...");
        mniPlzsuche.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPlzsucheActionPerformed(evt);
            }
        });
        mnuPallMedCare.add(mniPlzsuche);
        mnuPallMedCare.add(jSeparator12);

        // Opens a discharged patient in review mode.
        mniPatientRueckblick.setText("Entlassenen Patienten suchen ...");
        mniPatientRueckblick.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPatientRueckblickActionPerformed(evt);
            }
        });
        mnuPallMedCare.add(mniPatientRueckblick);
        mnuPallMedCare.add(jSeparator2);

        // Exports relatives of deceased patients in a chosen period as HTML and CSV.
        mniDruckPatientAngehoerige.setText("Angehörige verstorbener Patienten drucken ...");
        mniDruckPatientAngehoerige.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDruckPatientAngehoerigeActionPerformed(evt);
            }
        });
        mnuPallMedCare.add(mniDruckPatientAngehoerige);
        mnuPallMedCare.add(jSeparator10);

        // Closes the current patient view after the unsaved-changes check.
        mniPause.setText("Pause !");
        mniPause.setToolTipText("Schließt den aktuellen Patienten");
        mniPause.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPauseActionPerformed(evt);
            }
        });
        mnuPallMedCare.add(mniPause);

        mnuMain.add(mnuPallMedCare);

        mnuAuswertungen.setMnemonic('a');
        mnuAuswertungen.setText("Auswertungen");

        mniAuslastung.setMnemonic('a');
        mniAuslastung.setText("Auslastung ...");
        mniAuslastung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAuslastungActionPerformed(evt);
            }
        });
        mnuAuswertungen.add(mniAuslastung);

        mnuMain.add(mnuAuswertungen);

        mnuEinstellungen.setMnemonic('E');
        mnuEinstellungen.setText("Einstellungen");
        // Action listeners on the two top-level menus call handlers with empty bodies.
        mnuEinstellungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuEinstellungenActionPerformed(evt);
            }
        });

        mnuMitarbeiter.setMnemonic('M');
        mnuMitarbeiter.setText("Mitarbeiter");

        mniNeu.setMnemonic('N');
        mniNeu.setText("Neu ...");
        mniNeu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniNeuActionPerformed(evt);
            }
        });
        mnuMitarbeiter.add(mniNeu);

        mniBearbeiten.setMnemonic('B');
        mniBearbeiten.setText("Bearbeiten ...");
        mniBearbeiten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBearbeitenActionPerformed(evt);
            }
        });
        mnuMitarbeiter.add(mniBearbeiten);

        mnuEinstellungen.add(mnuMitarbeiter);

        mniKrankenhaus.setMnemonic('K');
        mniKrankenhaus.setText("Krankenhaus/Stationen ...");
        mniKrankenhaus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniKrankenhausActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniKrankenhaus);

        mniVorgabewerte.setMnemonic('V');
        mniVorgabewerte.setText("Vorgabewerte ...");
        mniVorgabewerte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniVorgabewerteActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniVorgabewerte);

        mniChecklisten.setMnemonic('C');
        mniChecklisten.setText("Checklisten ...");
        mniChecklisten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniChecklistenActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniChecklisten);

        mniTkomarten.setMnemonic('T');
        mniTkomarten.setText("Telekommunikationsarten ...");
        mniTkomarten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniTkomartenActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniTkomarten);

        mniAktivitaeten.setMnemonic('A');
        mniAktivitaeten.setText("Aktivitäten ...");
        mniAktivitaeten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAktivitaetenActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniAktivitaeten);
        mnuEinstellungen.add(jSeparator5);

        mniPasswort.setMnemonic('P');
        mniPasswort.setText("Eigenes Passwort ändern ...");
        mniPasswort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPasswortActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniPasswort);
        mnuEinstellungen.add(jSeparator3);

        mniAerzte.setMnemonic('z');
        mniAerzte.setText("Ärzte ...");
        mniAerzte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAerzteActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniAerzte);

        mniPflegedienste.setMnemonic('p');
        mniPflegedienste.setText("Pflegeinstitutionen ...");
        mniPflegedienste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPflegediensteActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniPflegedienste);

        mniKrankenkassen.setText("Krankenkassen ...");
        mniKrankenkassen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniKrankenkassenActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniKrankenkassen);
        mnuEinstellungen.add(jSeparator9);

        mniMedikamente.setMnemonic('M');
        mniMedikamente.setText("Medikamente ...");
        mniMedikamente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniMedikamenteActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniMedikamente);

        // Sets the working directory that every print and export reads its templates from.
        jMenuItem2.setText("Arbeitsverzeichnis ...");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(jMenuItem2);

        mnuMain.add(mnuEinstellungen);

        mnuInfo.setMnemonic('I');
        mnuInfo.setText("Info");
        mnuInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuInfoActionPerformed(evt);
            }
        });

        mniUeber.setMnemonic('b');
        mniUeber.setText("Über PallMedCare");
        mniUeber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniUeberActionPerformed(evt);
            }
        });
        mnuInfo.add(mniUeber);

        mnuMain.add(mnuInfo);

        setJMenuBar(mnuMain);

        // pack sizes the frame from the preferred sizes, including the 800x600 tab pane.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the staff dialog on a new, empty staff object for single editing.
     */
    private void mniNeuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mniNeuActionPerformed
        try {
            DlgMitarbeiter dlgMitarbeiter = new DlgMitarbeiter(this, new YROMitarbeiter(this.session), PanCommand.CommandType.EINZELN_BEARBEITEN, true);
            dlgMitarbeiter.setTitle("Neuer Mitarbeiter");
            dlgMitarbeiter.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniNeuActionPerformed

    private void mniVorgabewerteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mniVorgabewerteActionPerformed
        try {
            // Created once and reused, so the dialog keeps its state between openings.
            if (this.dlgVorgabewerte == null) {
                this.dlgVorgabewerte = new DlgVorgabewerte(this, this.session);
            }
            this.dlgVorgabewerte.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniVorgabewerteActionPerformed

    private void mniBearbeitenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mniBearbeitenActionPerformed
        try {
            SDlgMitarbeiter sdlgMitarbeiter = new SDlgMitarbeiter(this, this.session, true);
            sdlgMitarbeiter.setVisible(true);
            // 0 means the selection dialog was closed without choosing anyone.
            int personalId = sdlgMitarbeiter.getSelected();
            if (personalId == 0) {
                return;
            }
            YROMitarbeiter mitarbeiter = new YROMitarbeiter(this.session);
            mitarbeiter.fetch(personalId);
            DlgMitarbeiter dlgMitarbeiter = new DlgMitarbeiter(this, mitarbeiter, PanCommand.CommandType.EINZELN_BEARBEITEN, true);
            dlgMitarbeiter.setTitle(mitarbeiter.toString());
            dlgMitarbeiter.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniBearbeitenActionPerformed

    /**
     * Central tree handler: a left double click on a patient opens its admission data, and a right
     * click opens the popup for the node type with entries enabled by the patient's status.
     */
    private void treeNaviMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treeNaviMouseClicked
        Point position = evt.getPoint();
        // Picks the row closest to the click, so a click beside or below the rows still selects
        // the nearest node.
        TreePath path = this.treeNavi.getClosestPathForLocation(position.x, position.y);

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object object = node.getUserObject();

        String className = object.getClass().getName();
        boolean isStation = className.endsWith("YROStation");
        boolean isPatientendaten = className.endsWith("YROPatientendaten");
        // Both clicked fields are cleared on every click, so a popup handler never sees a node
        // from an earlier click.
        this.stationClicked = null;
        this.patientendatenClicked = null;

        switch (evt.getButton()) {
            case MouseEvent.BUTTON1:
                // A left double click on a patient node opens its admission data through the same
                // handler as the popup entry; the event argument is not used there.
                if (evt.getClickCount() == 2) {
                    if (isPatientendaten) {
                        this.patientendatenClicked = (YROPatientendaten) object;
                        this.mniPatientAufnahmedatenActionPerformed(null);
                    }
                }
                break;
            case MouseEvent.BUTTON2:
                break;
            case MouseEvent.BUTTON3:
                if (isStation) {
                    this.stationClicked = (YROStation) object;
                    this.pupStation.show(this.treeNavi, position.x, position.y);
                } else if (isPatientendaten) {
                    this.patientendatenClicked = (YROPatientendaten) object;
                    int status;
                    try {
                        // A status that cannot be read counts as 0 and disables the progress and
                        // discharge entries.
                        status = this.patientendatenClicked.getAsInt("status", 0);
                    } catch (YException e) {
                        status = 0;
                    }
                    switch (status) {
                        case 1: //noch nicht entlassen, Entlassung kann vorbereitet werden
                            this.mnuPatientVerlaufNeu.setEnabled(true);
                            this.mnuPatientEntlassenVorbereiten.setEnabled(true);
                            this.mniPatientEntlassungsdaten.setEnabled(false);
                            this.mniPatientEntlassen.setEnabled(false);
                            break;
                        case 2: //Entlassung ist vorbereitet
                            this.mnuPatientVerlaufNeu.setEnabled(false);
                            this.mnuPatientEntlassenVorbereiten.setEnabled(false);
                            this.mniPatientEntlassungsdaten.setEnabled(true);
                            this.mniPatientEntlassen.setEnabled(true);
                            break;
                        // Any other status disables the progress and discharge entries; admission
                        // data and printing stay enabled.
                        default:
                            this.mnuPatientVerlaufNeu.setEnabled(false);
                            this.mnuPatientEntlassenVorbereiten.setEnabled(false);
                            this.mniPatientEntlassungsdaten.setEnabled(false);
                            this.mniPatientEntlassen.setEnabled(false);
                    }
                    this.pupPatient.show(this.treeNavi, position.x, position.y);
                } else if (object.toString().equals("PallMedCare")) {
                    this.pupPallMedCare.show(this.treeNavi, position.x, position.y);
                }
        }
    }//GEN-LAST:event_treeNaviMouseClicked

    /**
     * Starts a first admission on the right-clicked station. The patient exists only in memory
     * until saved; the save posts an INSERT, and the post listener then adds the tree node.
     */
    private void mniPatientAufnehmenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mniPatientAufnehmenActionPerformed
        try {
            if (this.patientHasChanged(true)) {
                return;
            }

            // silentClear empties the shared patient, so the panels now edit a new record.
            this.patient.silentClear();

            this.patient.setAsString("station_id", this.stationClicked.getAsString("station_id"));
            YFieldValue fv = this.patient.getFieldValue("station");
            // The station name is set as a read-only display value next to the station_id.
            fv.setROValue(this.stationClicked.toString());

            // Date, count 1 and the first-admission type are set through setAufnahmeDefaults.
            this.setAufnahmeDefaults();

            this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHME.id());

            this.patient.getAufenthalt().setVerlaufAufnahme(); //Vorgabewerte für Hilfsmittel setzen
            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPatientAufnehmenActionPerformed

    /**
     * Re-admits a discharged patient onto the station of the last right click. A patient still
     * admitted (aufhlt_id set) gets the admission data opened instead. A patient with any stay
     * discharged as VERSTORBEN is refused. The aids checked at the last discharge are
     * carried over, together with the diagnosis, metastasis and tumour-location fields of the last
     * stay.
     */
    private void mniPatientWiederAufnehmenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mniPatientWiederAufnehmenActionPerformed
        try {
            if (this.patientHasChanged(true)) {
                return;
            }

            SDlgPatienten sdlgPatienten = new SDlgPatienten(this, this.session, true);
            sdlgPatienten.setVisible(true);
            int patId = sdlgPatienten.getSelected();
            if (patId == 0) {
                return;
            }

            // The view is cleared before loading, so every early return below leaves the tabs
            // empty.
            this.removeAllPanels(); //Patient kommt zurück auf die Station

            // The chosen patient is loaded into the shared object, replacing what was shown.
            this.patient.silentFetch(patId);
            if (!this.patient.getFieldValue("aufhlt_id").isNull()) { //Patient ist noch nicht entlassen
                JOptionPane.showMessageDialog(this, this.patient + " wurde noch nicht entlassen.");
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());

                this.patient.getAufenthalt().setVerlaufAufnahme(); //Vorgabewerte für Hilfsmittel setzen
                this.showPanels();

                return;
            }

            YDLAufenthalte aufenthalte = new YDLAufenthalte(this.session, patId);
            aufenthalte.fetch();
            int iRow;
            // A VERSTORBEN discharge on any of the patient's stays refuses the re-admission and
            // names that stay's discharge date.
            for (iRow = 0; iRow < aufenthalte.getRowCount(); iRow++) {
                if (aufenthalte.getAsInt(iRow, "entlassungsart", 0) == YROAufenthalt.VERSTORBEN) {
                    JOptionPane.showMessageDialog(this, this.patient + " wurde am " + aufenthalte.getAsString(iRow, "entlassungsdatum") + " als verstorben entlassen.");
                    return;
                }
            }


            // The new stay goes to the right-clicked station, shown read-only by name.
            this.patient.setAsString("station_id", this.stationClicked.getAsString("station_id"));
            YFieldValue fv = this.patient.getFieldValue("station");
            fv.setROValue(this.stationClicked.toString());

            // Defaults are set before the stay check, so the count already counts the earlier
            // stays.
            this.setAufnahmeDefaults();

            // Without any earlier stay there is nothing to carry over; the patient is cleared and
            // the error asks for a first admission instead.
            if (aufenthalte.getRowCount() == 0) {
                this.patient.silentClear();
                throw new YException("Die Daten des letzten Aufenthalts fehlen.\nPatient bitte neu aufnehmen !");


            }


            YROAufenthalt letzterAufenthalt = new YROAufenthalt(this.session, this.patient);
            // Row 0 of the stay list is the stay read here as the last one.
            letzterAufenthalt.fetch(aufenthalte.getPkAsInt(0));

            YCDLHilfsmittel hilfsmittelZuletzt = letzterAufenthalt.getVerlaufEntlassung().getHilfsmittel();
            YCDLHilfsmittel hilfsmittel = this.patient.getAufenthalt().getVerlaufAufnahme().getHilfsmittel();
            int nRows = hilfsmittel.getRowCount();
            // Aids are matched by row index: row i of the last discharge's list sets row i of the
            // new admission's list. Example: row 2 checked at the last discharge gives row 2
            // checked now.
            for (iRow = 0; iRow < nRows; iRow++) {
                hilfsmittel.setChecked(iRow, hilfsmittelZuletzt.isChecked(iRow));
            }

            //Diagnose und Metastasen ...
            this.patient.setAsString("aufn_diagnose", letzterAufenthalt.getAsString("aufn_diagnose"));
            this.patient.setAsString("aufn_metasta", letzterAufenthalt.getAsString("aufn_metasta"));
            this.patient.setAsString("aufn_tumorlok", letzterAufenthalt.getAsString("aufn_tumorlok"));

            // AUFNAHME makes the first save post the re-admission; the post listener then adds the
            // patient to the tree.
            this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHME.id());

            //Vorgabewerte für Hilfsmittel setzen
            this.patient.getAufenthalt().setVerlaufAufnahme();
            this.showPanels();

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniPatientWiederAufnehmenActionPerformed

    /**
     * Saves the shared patient. Panel fields are copied in, the patient is posted, and the panels
     * are reloaded. During a discharge activity it then asks whether to complete the discharge
     * once both discharge persons are set.
     */
    private void cmdSpeichernActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdSpeichernActionPerformed
        try {
            YROAufenthalt aufenthalt = this.patient.getAufenthalt();

            //save fields displayed on panels into rowObject
            for (int iPan = 0; iPan < this.tabPatient.getTabCount(); iPan++) {
                // Every tab is cast to YJRowPanel, so only such panels may be placed in
                // tabPatient.
                YJRowPanel panel = (YJRowPanel) this.tabPatient.getComponentAt(iPan);
                panel.storeFields(); //auch die im nicht sichtbaren Tab
            }

            // post fires the post listener, which updates the tree before the code below runs.
            patient.post ();

            //show posted values that may have been fetched by post()
            for (int iPan = 0; iPan < this.tabPatient.getTabCount(); iPan++) {
                YJRowPanel panel = (YJRowPanel) this.tabPatient.getComponentAt(iPan);
                // Reloading shows values that post may have set in the row object.
                panel.loadFields();
            }

            //Entlassungsdaten eingegeben ?
            if (this.patient.getAktivitaet().isEntlassung()) {
                // Discharge can only be completed when the discharge doctor and the discharge
                // nurse are both set.
                boolean arztIsNull = aufenthalt.getFieldValue("entl_arzt_id").isNull();
                boolean pflegerIsNull = aufenthalt.getFieldValue("entl_pfleger_id").isNull();
                if (!arztIsNull && !pflegerIsNull) { //Entlassungsdaten eingetragen ==> Entlassung bestätigen
                    int answer = JOptionPane.showConfirmDialog(this,
                            "Die Entlassungsdaten wurden gespeichert.\n" + this.patient + " jetzt entlassen ?", "Entlassung bestätigen", JOptionPane.YES_NO_OPTION);
                    if (answer != JOptionPane.YES_OPTION) { //Nein, Patient bleibt in der Übersicht
                        //redraw entry of the patient with changed state
                        Enumeration nodes = this.ndPmc.breadthFirstEnumeration();
                        // Breadth-first walk over the whole tree; the first patient node with the
                        // shared patient's key is requeried so its label shows the prepared state.
                        while (nodes.hasMoreElements()) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
                            Object userObject = node.getUserObject();
                            if (userObject instanceof YROPatientendaten) {
                                int patId = this.patient.getPkFieldValueAsInt();
                                YROPatientendaten patientendaten = (YROPatientendaten)userObject;
                                if (patId == patientendaten.getPkFieldValueAsInt()) {
                                    patientendaten.requery(); //neu darstellen
                                    break;
                                }
                            }
                        }
                    } else { //Ja, entlassen
                        // The activity must still be ENTLASSUNG or VERSTORBEN while this second post
                        // runs. The post listener removes the tree node only for these with a null
                        // aufhlt_id, so RUECKBLICK is set after the post. The first post above
                        // left aufhlt_id set, so the listener only redrew the node.
                        this.patient.modifyToNull("aufhlt_id"); //patient entlassen
                        this.patient.post();
                        this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.RUECKBLICK.id());
                        // The review activity works on the discharge progress entry.
                        this.patient.getAufenthalt().setVerlaufEntlassung();
                    }
                    // showPanels and showLabels run after either answer and show the patient's new
                    // state.
                    this.showPanels();
                    this.showLabels(this.patient);
                } else {
                    // Names the first missing person. Example: doctor set and nurse missing names
                    // the nursing staff; both missing names the doctor.
                    JOptionPane.showMessageDialog(this, "Die Entlassung wird ausgeführt,\nsobald " + (arztIsNull ? " der Arzt" : " das Pflegepersonal") + "\ndie Entlassungsdaten eingegeben hat.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                }
            }

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_cmdSpeichernActionPerformed

    /**
     * Discards the shared patient's changes. Cancelling an admission or a discharge also closes
     * the patient view, while any other activity just reloads the panels.
     */
    private void cmdVerwerfenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdVerwerfenActionPerformed
        try {
            boolean isAufnahme = this.patient.getAktivitaet().isAufnahme();
            boolean isEntlassung = this.patient.getAktivitaet().isEntlassung();
            if (isAufnahme || isEntlassung) {
                if (isAufnahme) {
                    // Only Cancel stops the discard; OK and closing the dialog both go on.
                    int answer = JOptionPane.showConfirmDialog(this, "Alle bisherigen Eingaben gehen verloren.", "Aufnahme abbrechen", JOptionPane.OK_CANCEL_OPTION);
                    if (answer == JOptionPane.CANCEL_OPTION) {
                        return;
                    }
                } else { //entlassung verwerfen
                    // patient.hasChanged is asked directly, so edits that are still only on the
                    // panels do not count here.
                    if (this.patient.hasChanged()) {
                        int answer = JOptionPane.showConfirmDialog(this, "Alle ungespeicherten Eingaben gehen verloren.", "Entlassung abbrechen", JOptionPane.OK_CANCEL_OPTION);
                        if (answer == JOptionPane.CANCEL_OPTION) {
                            return;
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Die Entlassung wird abgebrochen.", "Entlassung abbrechen", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
            // revert brings the row object back to its last read or saved state.
            this.patient.revert();
            if (isAufnahme || isEntlassung) { //abgebrochen ==> auf die Station zurück
                // Admission or discharge was cancelled, so the view goes back to showing no
                // patient.
                this.removeAllPanels();
            } else {
                //load fields on panels into rowObject
                for (int iPan = 0; iPan < this.tabPatient.getTabCount(); iPan++) {
                    YJRowPanel panel = (YJRowPanel) this.tabPatient.getComponentAt(iPan);
                    panel.loadFields(); //auch die im nicht sichtbaren Tab
                }
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_cmdVerwerfenActionPerformed

    /**
     * Rereads the shared patient from the database and redraws panels and labels; edits still on
     * the panels are replaced without a question.
     */
    private void cmdAktualisierenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdAktualisierenActionPerformed
        try {
            this.patient.requery();

            //load fields on panels into rowObject
            for (int iPan = 0; iPan < this.tabPatient.getTabCount(); iPan++) {
                YJRowPanel panel = (YJRowPanel) this.tabPatient.getComponentAt(iPan);
                panel.loadFields(); //auch die im nicht sichtbaren Tab
            }
            this.showLabels(this.patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_cmdAktualisierenActionPerformed

    private void mniChecklistenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniChecklistenActionPerformed
        try {
            if (this.dlgChecklisten == null) {
                this.dlgChecklisten = new DlgChecklisten(this, this.session);
            }
            this.dlgChecklisten.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniChecklistenActionPerformed

    /**
     * Opens the admission data of the clicked patient. Used by the popup entry and by a left
     * double click on a patient node.
     */
    private void mniPatientAufnahmedatenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientAufnahmedatenActionPerformed
        try {
            // Null when no patient node was clicked before this call.
            if (this.patientendatenClicked == null) {
                return;
            }
            if (this.patientHasChanged(true)) {
                return;
            }

            // The shared patient is reloaded from the database by the clicked node's key.
            this.patient.silentFetch(this.patientendatenClicked.getPkFieldValueAsInt());
            this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());
            this.patient.getAufenthalt().setVerlaufAufnahme(); //Vorgabewerte für Hilfsmittel setzen

            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniPatientAufnahmedatenActionPerformed

    /**
     * Prepares a normal discharge of the last clicked patient. A complete admission (doctor and
     * nurse) is required; otherwise the admission data are opened instead. An entlassungsart of
     * VERSTORBEN, left over from a prepared death, is cleared. Discharge date and aids are filled
     * only while the discharge date is empty, i.e. on the first preparation, so coming back
     * through "Entlassen ..." keeps what was entered.
     */
    private void mniPatientEntlassenVorbereitenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientEntlassenVorbereitenActionPerformed
        //Entlassung bedarf nur der Eingabe der Entlassungsdaten
        try {
            if (this.patientendatenClicked == null) {
                return;
            }
            // Loads the clicked patient into the shared object before checking that its admission
            // is complete.
            this.patient.silentFetch(this.patientendatenClicked.getPkFieldValueAsInt());
            YROAufenthalt aufenthalt = this.patient.getAufenthalt();
            boolean entlassungMoeglich = !aufenthalt.getFieldValue("aufn_arzt_id").isNull();
            entlassungMoeglich &= !aufenthalt.getFieldValue("aufn_pfleger_id").isNull();
            if (entlassungMoeglich) {
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.ENTLASSUNG.id());

                aufenthalt.setVerlaufEntlassung(); //Vorgabewerte für Hilfsmittel setzen
                YFieldValue fvEntlassungsart = aufenthalt.getFieldValue("entlassungsart");
                // getValueAsInt(0) turns a null entlassungsart into 0, so only a stored VERSTORBEN
                // is cleared.
                if (fvEntlassungsart.getValueAsInt(0) == YROAufenthalt.VERSTORBEN) {
                    fvEntlassungsart.modifyToNull();
                }

                YFieldValue fvEntlassungsdatum = this.patient.getFieldValue("entlassungsdatum");
                // Example: first preparation with an empty date sets today and copies the
                // admission aids. A second preparation finds the date set and leaves date and aids
                // as they are.
                if (fvEntlassungsdatum.isNull()) {
                    fvEntlassungsdatum.modifyValue(this.session.stringToday());
                    YCDLHilfsmittel hilfsmittelAufn = aufenthalt.getVerlaufAufnahme().getHilfsmittel();
                    YCDLHilfsmittel hilfsmittelEntl = aufenthalt.getVerlaufEntlassung().getHilfsmittel();
                    int nRows = hilfsmittelAufn.getRowCount();
                    boolean checked;
                    // Aids are copied by row index from the admission list to the discharge list.
                    for (int iRow = 0; iRow < nRows; iRow++) {
                        checked = hilfsmittelAufn.isChecked(iRow);
                        hilfsmittelEntl.setChecked(iRow, checked);
                    }
                }
            } else {
                // With an incomplete admission the admission data are opened instead.
                JOptionPane.showMessageDialog(this, "Entlassung ist wegen unvollständiger Aufnahme nicht möglich.", "Hinweis", JOptionPane.ERROR_MESSAGE);
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());
                aufenthalt.setVerlaufAufnahme();
            }

            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPatientEntlassenVorbereitenActionPerformed

    private void mniTkomartenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniTkomartenActionPerformed
        try {
            // A new dialog on every call; nothing is kept in a field.
            DlgTkomarten dlgTkomarten = new DlgTkomarten(this, this.session);
            dlgTkomarten.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniTkomartenActionPerformed

    private void mniKrankenhausActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniKrankenhausActionPerformed
        try {
            // The dialog edits the same hospital object from which the constructor read the
            // station list.
            DlgKrankenhaus dlgKrankenhaus = new DlgKrankenhaus(this, this.krankenhaus);
            dlgKrankenhaus.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniKrankenhausActionPerformed

    private void cmdDruckenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdDruckenActionPerformed
        // The popup opens at the print button's lower right corner. Example: button at (60, 5)
        // with size 30x30 opens the popup at (90, 35).
        Point p = this.cmdDrucken.getLocation();
        this.pupDrucken.show(this, p.x + this.cmdDrucken.getSize().width, p.y + this.cmdDrucken.getSize().height);
    }//GEN-LAST:event_cmdDruckenActionPerformed

    private void mniBeendenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniBeendenActionPerformed
        // canStop true: unsaved changes keep the program open.
        this.exitPallMedCare(true);
    }//GEN-LAST:event_mniBeendenActionPerformed

    private void mniMedikamenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniMedikamenteActionPerformed
        try {
            if (this.dlgMedikamente == null) {
                // Created once and reused, like the other lazily kept dialogs.
                this.dlgMedikamente = new DlgMedikamente(this, this.session, true);
            }
            this.dlgMedikamente.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniMedikamenteActionPerformed

    private void mniDruckStammdatenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckStammdatenActionPerformed
        try {
            // A fresh copy of the clicked patient is fetched, so the print shows its saved data
            // and not the edits in the tabs.
            YROPatient patient = new YROPatient(this.session);
            patient.fetch(this.patientendatenClicked.getPkFieldValueAsInt()); //aktuelle Stammdaten
            druckStammdaten(patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniDruckStammdatenActionPerformed

    /**
     * Prints the symptom history of the clicked patient. Another patient is fetched fresh and
     * pointed at its latest progress entry of an activity that selects symptoms. The patient open
     * in the tabs is printed as it stands.
     */
    private void mniDruckSymptomverlaufActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckSymptomverlaufActionPerformed
        try {
            int patId = this.patientendatenClicked.getPkFieldValueAsInt();
            // The clicked patient is compared by key with the shared patient to choose between the
            // two paths.
            if (patId != this.patient.getPkFieldValueAsInt()) {
                YROPatient patient = new YROPatient(this.session);
                patient.fetch(patId);

                // The session's activity matrix tells for each akt_id whether that activity
                // selects symptoms.
                YMRLAktivitaeten aktivitaeten = (YMRLAktivitaeten)this.session.getRowObjectList("aktivitaetenmatrix");
                YDLVerlauf verlauf = (YDLVerlauf) patient.getAufenthalt().getDetailList("verlauf"); //aktuellen Aufenthalt verwenden
                int iVerlauf;
                // Searched from the end, so the latest matching entry wins. Example: akt_ids [A,
                // B, C] where only A selects symptoms stop at row 0.
                for (iVerlauf=verlauf.getRowCount() - 1; iVerlauf >= 0 ; iVerlauf--) {
                    String aktId = verlauf.getAsString(iVerlauf, "akt_id");
                    int iRowAkt = aktivitaeten.findIRow(aktId);
                    if (iRowAkt < 0) {
                        // A progress entry whose activity is missing from the matrix aborts with a
                        // program error.
                        throw new YProgramException(this, "Unbekannte Aktivität: akt_id=" + aktId);
                    }
                    if (aktivitaeten.getAsBool(iRowAkt, "symptomauswahl")) {
                        break;
                    }
                }
                patient.getAufenthalt().setVerlauf(verlauf.getPkAsInt(iVerlauf));
                druckSymptomverlauf(patient);
            }
            else {
                // The open patient is printed with its current progress entry and after the
                // unsaved-changes question.
                druckSymptomverlauf(this.patient);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniDruckSymptomverlaufActionPerformed

    private void mniUeberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniUeberActionPerformed
        try {
            this.dlgUeber = new DlgPallMedCareInfo(this, this.session);
            this.dlgUeber.setVisible(true);
        } catch (YException ex) {
            // A YException is only logged; any other exception is shown in a dialog.
            Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniUeberActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // canStop false: the message only warns, because the frame exits on close anyway.
        this.exitPallMedCare(false);
    }//GEN-LAST:event_formWindowClosing

    /**
     * Opens a discharged patient read back in review mode. A patient with several stays is asked
     * which stay; a patient with one stay gets that stay.
     */
    private void mniPatientRueckblickActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientRueckblickActionPerformed
        int aufhltId=0;
        try {
            if (this.patientHasChanged(true)) {
                return;
            }

            SDlgPatienten sdlgPatienten = new SDlgPatienten(this, this.session, true);
            sdlgPatienten.setVisible(true);
            int patId = sdlgPatienten.getSelected();
            if (patId == 0) {
                return;
            }

            YDLAufenthalte aufenthalte = new YDLAufenthalte(this.session, patId);
            aufenthalte.fetch();

            YROPatientendaten patientendaten = new YROPatientendaten (this.session);
            patientendaten.fetch(patId);
            // With more than one stay the user picks one; 0 means the dialog was closed.
            if (aufenthalte.getRowCount() > 1) {
                ADlgAufenthalte adlgAufenthalte = new ADlgAufenthalte (this, aufenthalte);
                adlgAufenthalte.setTitle("Aufenthalte von " + patientendaten.toString());
                adlgAufenthalte.setVisible(true);
                aufhltId = adlgAufenthalte.getAufhtId();
                if (aufhltId == 0) {
                    return;
                }
            } else if (aufenthalte.getRowCount() == 1) {
                // A single stay needs no question.
                aufhltId = aufenthalte.getPkAsInt(0);
            } else {
                // A patient without any stay counts as a program error.
                throw new YProgramException(this, "Patient pat_id=" + patId + " wurde ohne Aufenthalt angelegt.");
            }

            // Loads the patient together with the chosen stay into the shared object.
            this.patient.silentFetch (patId, aufhltId);
            // A set aufhlt_id means the patient is still admitted, so the admission data are
            // opened instead of the review.
            if (!this.patient.getFieldValue("aufhlt_id").isNull()) { //Patient ist noch nicht entlassen
                JOptionPane.showMessageDialog(this, this.patient + " war noch nicht entlassen.");
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());

                this.patient.getAufenthalt().setVerlaufAufnahme(); //Vorgabewerte für Hilfsmittel setzen
                this.showPanels();

                return;
            }
            // RUECKBLICK enables both discharge prints in showPanels, whatever the discharge
            // staff.
            this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.RUECKBLICK.id());
            this.patient.getAufenthalt().setVerlaufEntlassung();

            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniPatientRueckblickActionPerformed

    private void mniDruckBehandlungsplanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckBehandlungsplanActionPerformed
        try {
            // Fresh copy of the clicked patient, printed as saved.
            YROPatient patient = new YROPatient(this.session);
            patient.fetch(this.patientendatenClicked.getPkFieldValueAsInt()); //aktuelle Stammdaten
            druckBehandlungsplan(patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniDruckBehandlungsplanActionPerformed

    private void mniDruckTeambesprechungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckTeambesprechungActionPerformed
        try {
            // Fresh copy of the clicked patient, printed as saved.
            YROPatient patient = new YROPatient(this.session);
            patient.fetch(this.patientendatenClicked.getPkFieldValueAsInt()); //aktuelle Stammdaten
            druckTeambesprechung(patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniDruckTeambesprechungActionPerformed

    /**
     * Prepares the discharge of a patient who died. entlassungsart is set to VERSTORBEN on every
     * call, and the discharge date is set to today only if it is empty. Unlike a normal discharge,
     * no aids are copied from the admission.
     */
    private void mniPatientVerstorbenVorbereitenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientVerstorbenVorbereitenActionPerformed
        //Entlassung bedarf nur der Eingabe der Entlassungsdaten
        try {
            if (this.patientendatenClicked == null) {
                return;
            }
            // The clicked patient replaces whatever the shared object held before.
            this.patient.silentFetch(this.patientendatenClicked.getPkFieldValueAsInt());
            boolean entlassungMoeglich = !this.patient.getAufenthalt().getFieldValue("aufn_arzt_id").isNull();
            entlassungMoeglich &= !this.patient.getAufenthalt().getFieldValue("aufn_pfleger_id").isNull();
            if (entlassungMoeglich) {
                // Activity and entlassungsart are both set to VERSTORBEN, which later selects the
                // death sheet when printing.
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.VERSTORBEN.id());
                this.patient.getAufenthalt().setAsInt("entlassungsart", YROAufenthalt.VERSTORBEN);

                this.patient.getAufenthalt().setVerlaufEntlassung(); //Vorgabewerte für Hilfsmittel setzen

                YFieldValue fvEntlassungsdatum = this.patient.getFieldValue("entlassungsdatum");
                // Only an empty discharge date is set to today, so a date entered earlier is kept.
                if (fvEntlassungsdatum.isNull()) {
                    fvEntlassungsdatum.modifyValue(this.session.stringToday());
                }
            } else {
                JOptionPane.showMessageDialog(this, "Entlassung ist wegen unvollständiger Aufnahme nicht möglich.", "Hinweis", JOptionPane.ERROR_MESSAGE);
                this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHMEDATEN.id());
                this.patient.getAufenthalt().setVerlaufAufnahme();
            }

            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPatientVerstorbenVorbereitenActionPerformed

    private void mniAktivitaetenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniAktivitaetenActionPerformed
        try {
            if (this.dlgAktivitaeten == null) {
                // Created once and reused.
                this.dlgAktivitaeten = new DlgAktivitaeten(this, this.session);
            }
            // Resizable is set again on each opening of the kept dialog.
            dlgAktivitaeten.setResizable(true);
            this.dlgAktivitaeten.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniAktivitaetenActionPerformed

    /**
     * Exports relatives of patients who died in a chosen period. It writes output.html from
     * angehoerigenliste.html and an output.csv with one line per relative, then opens the HTML in
     * the browser.
     */
    private void mniDruckPatientAngehoerigeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckPatientAngehoerigeActionPerformed
        File fileVorlage;
        FileInputStream input;
        File fileOutput;
        FileOutputStream output;
        FileOutputStream fos;
        OutputStreamWriter osw;
        YHTMLGenerator generator;

        String WORKINGDirectory = configFile.findValue("WORKINGDirectory");
        // The CSV lies next to output.html in the working directory.
        File fileCSV = new File(WORKINGDirectory + File.separator + "output.csv");
        // Nine column names, matching the nine values written for each relative below.
        String headerCSV = "Kunde_Name;Kunde_Vorname;Kunde_VerstorbenAm;Angehoeriger_Name;Angehoeriger_Vorname;Angehoeriger_Verhaeltnis;Angehoeriger_AdresseStrasse;Angehoeriger_AdressePLZ;Angehoeriger_AdresseOrt";

        try {
            YQLVerstorben verstorben = new YQLVerstorben(this.session);

            //HTML
            fileVorlage = new File(WORKINGDirectory + File.separator + "angehoerigenliste.html");
            input = new FileInputStream(fileVorlage);
            fileOutput = new File(WORKINGDirectory + File.separator + "output.html");
            // output.html is already emptied here, before the period dialog is even shown.
            output = new FileOutputStream(fileOutput);

            DlgZeitraum dlgZeitraum = new DlgZeitraum(this, true);
            dlgZeitraum.setVisible(true);
            // Cancelling returns before the browser step and before the CSV is touched.
            if (!dlgZeitraum.isOk()) {
                return;
            }

            String date = dlgZeitraum.getZeitraumAb();
            // An empty date sets no filter, so that end of the period is open.
            if (date.length() > 0) {
                verstorben.setFilterValue("verstorben_ab", date);
            }
            date = dlgZeitraum.getZeitraumBis();
            if (date.length() > 0) {
                verstorben.setFilterValue("verstorben_bis", date);
            }
            // Fetches the deceased patients in the filtered period.
            verstorben.fetch(); //Verstorbene im Zeitraum


            generator = new YHTMLAngehoerigenliste(output, verstorben);
            YHTMLParser vorlage = new YHTMLParser(input);
            vorlage.run(generator);
            
            //CSV parallel to HTML File schreiben
            fos = new FileOutputStream(fileCSV);
            // OutputStreamWriter without a charset writes with the platform default encoding.
            osw = new OutputStreamWriter(fos);
            
            YEPDLAngehoerige angehoerige = new YEPDLAngehoerige(verstorben.getSession());
            int iPatient = 0;
            int iAngehoeriger = 0;
    
            //Header schreiben
            osw.write(headerCSV);                

            // One CSV line per relative of each deceased patient. Example: two patients with 1 and
            // 2 relatives give the header plus 3 lines; a patient without relatives gives no line.
            for (iPatient=0; iPatient < verstorben.getRowCount(); iPatient++) {
                angehoerige.fetch(verstorben.getAsInt(iPatient,"pat_id"));
                // Relatives are counted with getAbsRowCount.
                for (iAngehoeriger=0 ; iAngehoeriger < angehoerige.getAbsRowCount(); iAngehoeriger++) {
                    //Neue Zeile schreiben (also \n schreiben)
                    osw.write(10);                
                    //Patientendaten hinzufügen: Name;Vorname
                    osw.write(verstorben.getAsString(iPatient,  "name")); //Kunde_Name
                    // Values are written as they are, without quoting, so a value containing ';'
                    // adds a column.
                    osw.write(';');                
                    osw.write(verstorben.getAsString(iPatient,  "vorname")); //Kunde_Vorname
                    osw.write(';');                
                    osw.write(verstorben.getAsString(iPatient,  "verstorben_am")); //Kunde_VerstorbenAm
                    osw.write(';');                
                    //Angehoerigendaten: name;vorname;verhaeltnis;str_nr;plz;ort
                    osw.write(angehoerige.getAsString(iAngehoeriger,"name")); //Angehoeriger_Name
                    osw.write(';');                
                    osw.write(angehoerige.getAsString(iAngehoeriger,"vorname")); //Angehoeriger_Vorname
                    osw.write(';');                
                    osw.write(angehoerige.getAsString(iAngehoeriger,"verhaeltnis_text")); //Angehoeriger_Verhaeltnis
                    osw.write(';');                
                    osw.write(angehoerige.getAsString(iAngehoeriger,"str_nr")); //Angehoeriger_AdresseStrasse
                    osw.write(';');                
                    osw.write(angehoerige.getAsString(iAngehoeriger,"plz")); //Angehoeriger_AdressePLZ
                    osw.write(';');                
                    osw.write(angehoerige.getAsString(iAngehoeriger,"ort")); //Angehoeriger_AdresseOrt
                }
            }
            // Closing flushes the CSV; it is reached only after every line has been written.
            osw.close();
                        
            JOptionPane.showMessageDialog(null, "Die Auswertung wurde in der Datei " +fileCSV.getPath()+ " gespeichert.");


        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?");
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            // Any IOException from writing or closing the CSV ends up here.
            JOptionPane.showMessageDialog(null, "Fehler beim Schließen der CSV-Datei: " + e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }


        // The browser step also runs after a caught error and shows whatever output.html holds.
        File f = new File(WORKINGDirectory + File.separator + "output.html");
        URI u = f.toURI();
        Desktop d = Desktop.getDesktop();
        try {
            d.browse(u);
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_mniDruckPatientAngehoerigeActionPerformed

    /**
     * Resets admission date, count and type, then reloads only the master data and admission
     * panels; edits on those panels not yet stored into the patient are replaced.
     */
    private void cmdAufnahmeDefaultsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdAufnahmeDefaultsActionPerformed
        try {
            this.setAufnahmeDefaults();
            this.panPatient.loadFields();
            this.panAufnahme.loadFields();
        } catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdAufnahmeDefaultsActionPerformed

    private void mniDruckEntlMedikationAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckEntlMedikationAActionPerformed
        // Prints the discharge medication of the open patient.
        this.druckEntlassungsmedikation(this.patient);
    }//GEN-LAST:event_mniDruckEntlMedikationAActionPerformed

    /**
     * Changes the user's own password after asking for it twice. An empty first entry ends without
     * a change, and Cancel at any prompt ends as well.
     */
    private void mniPasswortActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPasswortActionPerformed
        try {
            char[] pwd2;
            DlgPassword dlgPassword = new DlgPassword();
            dlgPassword.setVisible("Ihr neues Passwort:");
            if (!dlgPassword.OK) {
                return;
            }
            char[] pwd = dlgPassword.getPassword();
            // An empty password skips the whole confirmation and change.
            if (pwd.length > 0) {
                while (true) {
                    dlgPassword.setVisible("Neues Passwort wiederholen:");
                    if (!dlgPassword.OK) {
                        return;
                    }
                    pwd2 = dlgPassword.getPassword();
                    // Character-by-character comparison. Example: "abc" against "abd" stops at i =
                    // 2, which is below 3, so the mismatch message appears and the repeat prompt
                    // comes again.
                    if (pwd.length == pwd2.length) { //gleiche Länge, zeichenweise vergleichen
                        int i;
                        for (i = 0; i < pwd.length; i++) {
                            if (pwd[i] != pwd2[i]) {
                                break;
                            }
                        }
                        if (i >= pwd.length) {
                            break;
                        }
                    }
                    // Reached on a length or character mismatch; the loop asks for the repetition
                    // again.
                    JOptionPane.showMessageDialog(null, "Ihr Passwort konnte nicht verifiziert werden.");
                } //ewig, bis richtig wiederholt oder abgebrochen

                // The new password is set for the session's own user.
                this.session.alterPasswd(this.session.getUser(), pwd);
                JOptionPane.showMessageDialog(null, "Ihr Passwort wurde geändert.");
            }

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            // For an AssertionError only the first stack frame is shown.
            JOptionPane.showMessageDialog(null, e.getStackTrace()[0].toString(), "AssertionError", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPasswortActionPerformed

    private void mniDruckStammdatenAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckStammdatenAActionPerformed
        try {
            // A YException from printing is logged instead of shown.
            druckStammdaten(this.patient);
        } catch (YException ex) {
            Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_mniDruckStammdatenAActionPerformed

    private void mniDruckSymptomverlaufAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckSymptomverlaufAActionPerformed
        druckSymptomverlauf(this.patient);
    }//GEN-LAST:event_mniDruckSymptomverlaufAActionPerformed

    private void mniBaumAktualisierenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniBaumAktualisierenActionPerformed
        try {
            // Discards the whole tree and builds it again from the database.
            this.fuelleTreeNavi();
        } catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniBaumAktualisierenActionPerformed

    private void mniDruckEntlBlattAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckEntlBlattAActionPerformed
        // Prints the discharge or death sheet of the open patient, chosen by its entlassungsart.
        this.druckEntlassungsblatt(this.patient);
    }//GEN-LAST:event_mniDruckEntlBlattAActionPerformed

    private void mniDruckAtlBeiAufnahmeAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckAtlBeiAufnahmeAActionPerformed
        this.druckAtlBeiAufnahme(this.patient);
    }//GEN-LAST:event_mniDruckAtlBeiAufnahmeAActionPerformed

    private void mniDruckSchmerztherapieAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckSchmerztherapieAActionPerformed
        this.druckSchmerztherapie(this.patient);
    }//GEN-LAST:event_mniDruckSchmerztherapieAActionPerformed

    /**
     * "Entlassen ..." re-enters the preparation that matches the stored entlassungsart: VERLEGT or
     * ENTLASSEN leads to the normal discharge, VERSTORBEN to the death. Any other value raises
     * YProgramException. Because the date is already filled, nothing entered so far is reset.
     */
    private void mniPatientEntlassenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientEntlassenActionPerformed
        try {
            // entlassungsart is read from the clicked node's data; a null value reads as 0 and
            // falls to the error case.
            int entlassungsart = this.patientendatenClicked.getAsInt("entlassungsart", 0);
            switch (entlassungsart) {
                case YROAufenthalt.VERLEGT: case YROAufenthalt.ENTLASSEN: mniPatientEntlassenVorbereitenActionPerformed(evt); break;
                case YROAufenthalt.VERSTORBEN: mniPatientVerstorbenVorbereitenActionPerformed(evt); break;
                default: throw new YProgramException(this, "Ungültige Entlassungsart: " + entlassungsart);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPatientEntlassenActionPerformed

    private void mniDruckSchmerztherapieActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckSchmerztherapieActionPerformed
        try {
            // Fresh copy of the clicked patient, printed as saved.
            YROPatient patient = new YROPatient(this.session);
            patient.fetch(this.patientendatenClicked.getPkFieldValueAsInt()); //aktuelle Stammdaten
            druckSchmerztherapie(patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniDruckSchmerztherapieActionPerformed

    private void mniDruckAtlBeiAufnahmeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniDruckAtlBeiAufnahmeActionPerformed
        try {
            // Fresh copy of the clicked patient, printed as saved.
            YROPatient patient = new YROPatient(this.session);
            patient.fetch(this.patientendatenClicked.getPkFieldValueAsInt()); //aktuelle Stammdaten
            druckAtlBeiAufnahme(patient);

        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniDruckAtlBeiAufnahmeActionPerformed

    private void mniAuslastungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniAuslastungActionPerformed
        try {
            if (this.dlgAuslastung == null) {
                this.dlgAuslastung = new DlgAuslastung(this, this.session);
            }
            // An open dialog only gets focus, so a second instance is never shown.
            if (this.dlgAuslastung.isVisible()) {
                this.dlgAuslastung.requestFocus();
            } else {
                this.dlgAuslastung.setVisible(true);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniAuslastungActionPerformed

    private void mniAerzteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniAerzteActionPerformed
        try {
            if (this.dlgAerzte == null) {
                this.dlgAerzte = new DlgAerzte(this, this.session);
            }
            if (this.dlgAerzte.isVisible()) {
                this.dlgAerzte.requestFocus();
            } else {
                this.dlgAerzte.setVisible(true);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniAerzteActionPerformed

    private void mniPflegediensteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPflegediensteActionPerformed
        try {
            if (this.dlgPflegedienste == null) {
                this.dlgPflegedienste = new DlgPflegedienste(this, this.session);
            }
            if (this.dlgPflegedienste.isVisible()) {
                this.dlgPflegedienste.requestFocus();
            } else {
                this.dlgPflegedienste.setVisible(true);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPflegediensteActionPerformed

    private void mniPauseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPauseActionPerformed
        try {
            // Nothing happens when no patient is shown.
            if (this.tabPatient.getTabCount() == 0) {
                return;
            }
            if (this.patientHasChanged(true)) {
                return;
            }
            // Clears the view; the shared patient object stays loaded but is not shown.
            this.removeAllPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPauseActionPerformed

    private void mniPlzsucheActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPlzsucheActionPerformed
        try {
            if (this.frmPlzsuche == null) {
                this.frmPlzsuche = new SFrmPlz(this.session);
            }
            if (this.frmPlzsuche.isVisible()) {
                // A minimized frame is restored to NORMAL before it gets focus.
                if (this.frmPlzsuche.getState() != JFrame.NORMAL) {
                    this.frmPlzsuche.setState(JFrame.NORMAL);
                }
                this.frmPlzsuche.requestFocus();
            } else {
                this.frmPlzsuche.setVisible(true);
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniPlzsucheActionPerformed

    private void mniKrankenkassenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniKrankenkassenActionPerformed
        try {
            if (this.dlgKrankenkassen == null) {
                this.dlgKrankenkassen = new DlgKrankenkassen(this, this.session);
            }
            this.dlgKrankenkassen.setVisible(true);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniKrankenkassenActionPerformed

    /**
     * Opens the discharge data of a patient with a prepared discharge under the ENTLASSUNGSDATEN
     * activity.
     */
    private void mniPatientEntlassungsdatenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniPatientEntlassungsdatenActionPerformed
        try {
            if (this.patientendatenClicked == null) {
                return;
            }
            if (this.patientHasChanged(true)) {
                return;
            }

            // The clicked patient is loaded into the shared object after the unsaved-changes
            // check.
            this.patient.silentFetch(this.patientendatenClicked.getPkFieldValueAsInt());

            this.patient.setAktivitaet(YROAktivitaet.Aktivitaet.ENTLASSUNGSDATEN.id());
            this.patient.getAufenthalt().setVerlaufEntlassung(); //Vorgabewerte für Hilfsmittel setzen
            this.showPanels();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_mniPatientEntlassungsdatenActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        //Arbeitsverzeichnis einstellen

        JFrame arbeitsverzeichnisFenster = new JFrame();
        try {
            // The dialog is given a new hidden frame as owner instead of this window and edits the
            // config file directly.
            DlgArbeitsverzeichnis dlgArbeitsverzeichnis = new DlgArbeitsverzeichnis(arbeitsverzeichnisFenster, "Arbeitsverzeichnis einstellen", configFile, true);
            dlgArbeitsverzeichnis.setVisible(true);

        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);

        } catch (YException ex) {
            // A YException is only logged; an AssertionError is shown.
            Logger.getLogger(FrmNavigator.class.getName()).log(Level.SEVERE, null, ex);
        }


    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void mnuInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuInfoActionPerformed
    }//GEN-LAST:event_mnuInfoActionPerformed

    private void mnuEinstellungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuEinstellungenActionPerformed
    }//GEN-LAST:event_mnuEinstellungenActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdAktualisieren;
    private javax.swing.JButton cmdAufnahmeDefaults;
    private javax.swing.JButton cmdDrucken;
    private javax.swing.JButton cmdSpeichern;
    private javax.swing.JButton cmdVerwerfen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator13;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblAdmin;
    private javax.swing.JLabel lblAktivitaet;
    private javax.swing.JLabel lblAufnahme;
    private javax.swing.JLabel lblEntlassung;
    private javax.swing.JLabel lblPatLfdNr;
    private javax.swing.JLabel lblPatient;
    private javax.swing.JMenuItem mniAerzte;
    private javax.swing.JMenuItem mniAktivitaeten;
    private javax.swing.JMenuItem mniAktualisieren;
    private javax.swing.JMenuItem mniAuslastung;
    private javax.swing.JMenuItem mniBaumAktualisieren;
    private javax.swing.JMenuItem mniBearbeiten;
    private javax.swing.JMenuItem mniBeenden;
    private javax.swing.JMenuItem mniChecklisten;
    private javax.swing.JMenuItem mniDruckAtlBeiAufnahme;
    private javax.swing.JMenuItem mniDruckAtlBeiAufnahmeA;
    private javax.swing.JMenuItem mniDruckBehandlungsplan;
    private javax.swing.JMenuItem mniDruckBehandlungsplanA;
    private javax.swing.JMenuItem mniDruckEntlBlattA;
    private javax.swing.JMenuItem mniDruckEntlMedikationA;
    private javax.swing.JMenuItem mniDruckPatientAngehoerige;
    private javax.swing.JMenuItem mniDruckSchmerztherapie;
    private javax.swing.JMenuItem mniDruckSchmerztherapieA;
    private javax.swing.JMenuItem mniDruckStammdaten;
    private javax.swing.JMenuItem mniDruckStammdatenA;
    private javax.swing.JMenuItem mniDruckSymptomverlauf;
    private javax.swing.JMenuItem mniDruckSymptomverlaufA;
    private javax.swing.JMenuItem mniDruckTeambesprechung;
    private javax.swing.JMenuItem mniDruckTeambesprechungA;
    private javax.swing.JMenuItem mniKrankenhaus;
    private javax.swing.JMenuItem mniKrankenkassen;
    private javax.swing.JMenuItem mniMedikamente;
    private javax.swing.JMenuItem mniNeu;
    private javax.swing.JMenuItem mniPasswort;
    private javax.swing.JMenuItem mniPatientAufnahmedaten;
    private javax.swing.JMenuItem mniPatientAufnehmen;
    private javax.swing.JMenuItem mniPatientEntlassen;
    private javax.swing.JMenuItem mniPatientEntlassenVorbereiten;
    private javax.swing.JMenuItem mniPatientEntlassungsdaten;
    private javax.swing.JMenuItem mniPatientRueckblick;
    private javax.swing.JMenuItem mniPatientVerstorbenVorbereiten;
    private javax.swing.JMenuItem mniPatientWiederAufnehmen;
    private javax.swing.JMenuItem mniPause;
    private javax.swing.JMenuItem mniPflegedienste;
    private javax.swing.JMenuItem mniPlzsuche;
    private javax.swing.JMenuItem mniSpeichern;
    private javax.swing.JMenuItem mniTkomarten;
    private javax.swing.JMenuItem mniUeber;
    private javax.swing.JMenuItem mniVerwerfen;
    private javax.swing.JMenuItem mniVorgabewerte;
    private javax.swing.JMenu mnuAuswertungen;
    private javax.swing.JMenu mnuDatei;
    private javax.swing.JMenu mnuDruckBehandlungsplan;
    private javax.swing.JMenu mnuDruckBehandlungsplanA;
    private javax.swing.JMenu mnuEinstellungen;
    private javax.swing.JMenu mnuInfo;
    private javax.swing.JMenuBar mnuMain;
    private javax.swing.JMenu mnuMitarbeiter;
    private javax.swing.JMenu mnuPallMedCare;
    private javax.swing.JMenu mnuPatientDrucken;
    private javax.swing.JMenu mnuPatientEntlassenVorbereiten;
    private javax.swing.JMenu mnuPatientVerlaufNeu;
    private javax.swing.JPanel panNavi;
    /**
     * Toolbar print popup for the open patient; its two discharge entries are enabled by
     * showPanels.
     */
    private javax.swing.JPopupMenu pupDrucken;
    private javax.swing.JPopupMenu pupPallMedCare;
    /**
     * Patient popup; treeNaviMouseClicked enables its entries by status before showing it.
     */
    private javax.swing.JPopupMenu pupPatient;
    private javax.swing.JPopupMenu pupStation;
    private javax.swing.JScrollPane scrlNavi;
    /**
     * Holds only YJRowPanel panels, which save, discard and refresh cast each tab to.
     */
    private javax.swing.JTabbedPane tabPatient;
    private javax.swing.JTree treeNavi;
    // End of variables declaration//GEN-END:variables
}
