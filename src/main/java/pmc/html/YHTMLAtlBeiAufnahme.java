/*
 * Fills an admission report template. insertText writes single values: patient data, the current
 * print date, the logged-in staff member and a discharge note. startTable, nextRow and insertTD
 * together emit one table row per checked symptom of the admission course. startTable selects the
 * symptom list and resets the cursor, and nextRow moves to the next checked entry. endTable clears
 * the row type, so insertTD writes nothing outside that table.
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

public class YHTMLAtlBeiAufnahme extends YHTMLGenerator 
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
	
	public YHTMLAtlBeiAufnahme(OutputStream outputStream, YROPatient patient) throws YException
	  {
		super(outputStream);

		this.patient=patient;
		this.session=(YPmcSession)patient.getSession();
    this.mitarbeiter=new YROMitarbeiter(this.session);
	  }
	
	
	protected void insertText(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {
	  	String szField=tagAttr.getAttributeValue("id");
	  	if(szField==null)
	  	  return;
	  	
	  	if(szField.equals("patient"))
	  	  {
	  	  	String szAttrib=tagAttr.getAttributeValue("attrib");
	  	  	// Unknown attrib values write nothing.
	  	  	if(szAttrib.equals("name_vorname"))
	  	  	  {
	  	  	  	writeAsHTML(this.patient.getAsString("name")+", "+this.patient.getAsString("vorname"));
	  	  	  }
	  	  	else if(szAttrib.equals("geburtsdatum"))
	  	  	  {
	  	  	  	writeAsHTML(this.patient.getAsString("geburtsdatum"));
	  	  	  }
	  	  	else if(szAttrib.equals("alter"))
	  	  	  {
	  	  	  	writeAsHTML(this.patient.getAsString("alter"));
	  	  	  }
	  	  	else if(szAttrib.equals("aufnahmedatum"))
	  	  	  {
	  	  	  	writeAsHTML(this.patient.getAufenthalt().getAsString("aufnahmedatum"));
	  	  	  }
	  	  }
	  	
	  	// MONTH is zero-based, hence the +1. Day and month are not zero-padded, so the fifth day
	  	// of the third month prints as 5.3. followed by the year.
	  	GregorianCalendar cal=new GregorianCalendar();
	  	if(szField.equals("druckdatum"))
	  		writeAsHTML(""+cal.get(cal.DAY_OF_MONTH)+"."+(cal.get(cal.MONTH)+1)+"."+cal.get(cal.YEAR));
	  	else if(szField.equals("sachbearbeiter"))
	  		writeAsHTML(this.mitarbeiter.fetch(this.session.getPersonalId()).toString());
	  	
	  	if(szField.equals("hinweise"))
	  	  {
	  	  	String szAttrib=tagAttr.getAttributeValue("attrib");
	  	  	if(szAttrib.equals("hinw_medk"))
	  	  	  {
	  	  	  	writeAsHTML(this.patient.getAufenthalt().getVerlaufEntlassung().getVerlaufswerte().getAsString("hinw_medk"));
	  	  	  }
	  	  }
	  	}
	
	public boolean startTable(YHTMLParser.YHTMLTagAttributes tagAttributes) throws YException
	  {
	  	boolean bOK=false;
	  	
	  	String szField=tagAttributes.getAttributeValue("id");
	  	if(szField!=null)
	  	  {
	  		if(szField.equals("symptome"))
	  		  {
	  		  	// jetzt ist die Rows Tabelle der Symptome dran . .
	  		  	this.symptomauswahl=this.patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
	  		  	  
	  			this.rowType=RT_SYMPTOM;
	  		  	// Starts at -1 so the pre-increment in nextRow lands on row 0 first.
	  		  	this.iNext=-1;
	  		  	bOK=true;
	  		  }
	  		else
	  		  {
	  		  	// Any other table id is refused with false and leaves insertTD inert.
	  		  	this.rowType=RT_UNDEF;
	  		  }
	  	  }
	  	
	  	return bOK;
	  }

	public void endTable()
	  {
	  	this.rowType=RT_UNDEF;
	  	return;
	  }
	

	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {
	  	boolean bMore=false;
	  	
	  	if(this.rowType==RT_SYMPTOM)
	  	  {
	  	  	// Skips unchecked entries. Example: with row 0 unchecked, row 1 checked and row 2
	  	  	// unchecked, the first call stops at iNext 1 and returns true. The second call runs
	  	  	// past row 2 and returns false.
	  	  	while((++this.iNext)<this.symptomauswahl.getRowCount())
	  	  	  {
	  	  	  	// prüfe ob Haken dran
	  	  	  	if(this.symptomauswahl.isChecked(this.iNext))
	  	  	  	  {
	  	  	  	  	bMore=true;
	  	  	  	  	break;
	  	  	  	  }
	  	  	  }
	  	    }
	  	
	  	return bMore;
	  }
	

	
  protected void insertTD(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
    {
  	String szField=tagAttr.getAttributeValue("id");
  	if(szField==null)
  	  return;
  	
  	if(this.rowType==RT_SYMPTOM)
  	  {
  	  	if(szField.equals("symptom"))
  	  	  {
  	  	  	// Only column 0 of the current checked row's display string is written.
  	  	  	this.writeAsHTML(this.symptomauswahl.getDispString(this.iNext,0));
  	  	  }
  	  }
  	
  	return;
  	  	
    }
  
  }
