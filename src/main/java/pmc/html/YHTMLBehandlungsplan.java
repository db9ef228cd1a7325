/*
 * Fills a treatment plan template with two header values: the current print date and the string
 * form of the staff record for the session's personal id. Only insertText is overridden here; no
 * table methods are defined.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLSymptomauswahl;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLBehandlungsplan extends YHTMLGenerator 
  {
	private int rowType=RT_UNDEF;
		private static final int RT_UNDEF=0;
		private static final int RT_DATUM=1;
		private static final int RT_SYMPTOM=2;	  	
	private int iNext;
	private YPmcSession session;
	private YROMitarbeiter mitarbeiter;
	private YROPatient patient;
	private YCDLSymptomauswahl symptomauswahl;
	
	public YHTMLBehandlungsplan(OutputStream outputStream, YROPatient patient) throws YException
	  {
		super(outputStream);

		this.patient=patient;
		this.session=(YPmcSession)patient.getSession();
    this.mitarbeiter=new YROMitarbeiter(this.session);
	  }
	
	
	/**
	 * Ids other than druckdatum and sachbearbeiter write nothing.
	 */
	protected void insertText(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {
	  	String szField=tagAttr.getAttributeValue("id");
	  	if(szField==null)
	  	  return;

	  	GregorianCalendar cal=new GregorianCalendar();
	  	// The calendar month is zero-based, hence the +1. Day and month are not zero-padded.
	  	if(szField.equals("druckdatum"))
	  		writeAsHTML(""+cal.get(cal.DAY_OF_MONTH)+"."+(cal.get(cal.MONTH)+1)+"."+cal.get(cal.YEAR));
	  	else if(szField.equals("sachbearbeiter"))
	  		writeAsHTML(this.mitarbeiter.fetch(this.session.getPersonalId()).toString());
	  	
	  	}
  
  }
