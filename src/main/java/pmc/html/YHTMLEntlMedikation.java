/*
 * Fills a discharge medication template. insertText writes patient header data, the print date,
 * the staff member and the discharge note. Two tables list regular and as-needed medication from
 * the discharge course. startTable loads the list named by the table id and resets the shared row
 * index iNext to -1. nextRow picks the list again from the row tag's id and advances iNext, and
 * insertTD writes the column named by the cell id for the current row. endTable clears the row
 * type.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YDLBedarfsMedikation;
import pmc.dbobjects.YDLRegelMedikation;
import pmc.dbobjects.YROKrankenhaus;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlaufswerte;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLEntlMedikation extends YHTMLGenerator 
  {
	private int rowType=RT_UNDEF;
		private static final int RT_UNDEF=0;
		private static final int RT_REGELMED=1;
		private static final int RT_BEDMED=2;
	/**
	 * Row cursor shared by both medication tables. It is meaningful only for the list chosen by
	 * rowType and is reset to -1 by startTable.
	 */
	private int iNext;
	private YPmcSession session;
	private YROMitarbeiter mitarbeiter;
	private YROKrankenhaus krankenhaus;
	private YROPatient patient;
	private YDLRegelMedikation regelMedikation;
	private YDLBedarfsMedikation bedarfsMedikation;
	private YROVerlaufswerte verlaufswerte;
	
	public YHTMLEntlMedikation(OutputStream outputStream, YROPatient patient) throws YException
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
	  	
	  	// Unknown attrib values write nothing.
	  	if(szField.equals("patient"))
	  	  {
	  	  	String szAttrib=tagAttr.getAttributeValue("attrib");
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
	  	
	  	// The calendar month is zero-based, hence the +1. Day and month are not zero-padded.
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
	  		// Any table with an id is accepted, but only the two medication ids load a list; other
	  		// ids set RT_UNDEF.
	  		bOK=true;
	  		if(szField.equals("regelmedikation"))
	  		  {
	  		  	// jetzt ist die Rows Tabelle der Medikation dran . .
	  		  	this.regelMedikation=this.patient.getAufenthalt().getVerlaufEntlassung().getRegelMedikation();
	  		  	  
	  			this.rowType=RT_REGELMED;
	  		  	this.iNext=-1;
	  		  }
	  		else if(szField.equals("bedarfsmedikation"))
	  		  {
	  		  	this.bedarfsMedikation=this.patient.getAufenthalt().getVerlaufEntlassung().getBedarfsMedikation();
	  		  	  
	  			this.rowType=RT_BEDMED;
	  		  	this.iNext=-1;
	  		  }
	  		else
	  		  {
	  		  	this.rowType=RT_UNDEF;
	  		  }
	  	  }
	  	
	  	return bOK;
	  }

	public void endTable()
	  {
	  	// Clearing the type makes insertTD ignore cells until a row type is set again.
	  	this.rowType=RT_UNDEF;
	  	return;
	  }
	

	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {
	  	boolean bMore=false;

	  	// The row type is taken from the rows tag's own id on every call, so that tag must carry
	  	// the same id as its table. A missing id ends the rows at once.
	  	String szField=tagAttr.getAttributeValue("id");
	  	if(szField==null)
	  	  return false;

	  	// ! das würde auch fehlschlagen, wenn die beiden Tabellenblöcke nicht durch das grce-Tag getrennt sind !
		if(szField.equals("regelmedikation"))
			this.rowType=RT_REGELMED;
		else if(szField.equals("bedarfsmedikation"))
			this.rowType=RT_BEDMED;
		else
			this.rowType=RT_UNDEF;
			
	  	if(this.rowType==RT_REGELMED)
	  	  {
	  	  	// Pre-increment from -1: a list of 3 rows yields true for iNext 0, 1 and 2, then false
	  	  	// on the fourth call, leaving iNext at 3.
	  	  	if((++this.iNext)<this.regelMedikation.getRowCount())
	  	  	  {
	  	  	  	bMore=true;
	  	  	  }
	  	  }
	  	else if(this.rowType==RT_BEDMED)
	  	  {
	  	  	// The same walk over the as-needed list, using the same iNext.
	  	  	if((++this.iNext)<this.bedarfsMedikation.getRowCount())
	  	  	  {
	  	  	  	bMore=true;
	  	  	  }
	  	  }
	  	
	  	return bMore;
	  	
	  }
	

	
  protected void insertTD(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
    {
  	String szField=tagAttr.getAttributeValue("id");
  	if(szField==null)
  	  return;
  	
  	// Each cell id reads the column of the same name from the current row. Ids not listed write
  	// nothing.
  	if(this.rowType==RT_REGELMED)
  	  {
  	  	if(szField.equals("medikament"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"medikament"));
  	  	  }
  	  	else if(szField.equals("applikation"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"applikation"));
  	  	  }
  	  	else if(szField.equals("wirkstoff"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"wirkstoff"));
  	  	  }
  	  	else if(szField.equals("staerke"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"staerke"));
  	  	  }
  	  	else if(szField.equals("einheit"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"einheit"));
  	  	  }
  	  	else if(szField.equals("einnahme"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"einnahme"));
  	  	  }
  	  	else if(szField.equals("applikationsart"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"applikationsart"));
  	  	  }
  	  	else if(szField.equals("wirkung"))
  	  	  {
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"wirkung"));
  	  	  }
  	  	else if(szField.equals("uhrzeiten"))
  	  	  {
  	  	  	// uhrzeiten is the one id mapped to a differently named column, einnahme2.
  	  	  	writeAsHTML(this.regelMedikation.getAsString(this.iNext,"einnahme2"));
  	  	  }
  	  }
  	else if(this.rowType==RT_BEDMED)
  	  {
  	  	// The as-needed list offers fewer cells: einnahme, applikationsart and uhrzeiten are not
  	  	// written here.
  	  	if(szField.equals("medikament"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"medikament"));
  	  	  }
  	  	else if(szField.equals("applikation"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"applikation"));
  	  	  }
  	  	else if(szField.equals("wirkstoff"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"wirkstoff"));
  	  	  }
  	  	else if(szField.equals("staerke"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"staerke"));
  	  	  }
  	  	else if(szField.equals("einheit"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"einheit"));
  	  	  }
  	  	else if(szField.equals("wirkung"))
  	  	  {
  	  	  	writeAsHTML(this.bedarfsMedikation.getAsString(this.iNext,"wirkung"));
  	  	  }
  	  }
  	return;
  	  	
    }
  
  }
