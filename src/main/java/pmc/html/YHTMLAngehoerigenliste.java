/*
 * Lists deceased patients with their relatives as HTML table rows. nextRow walks a two-level
 * cursor: first over the rows of verstorben, then, for each patient, over the relatives fetched
 * into one reused YEPDLAngehoerige. insertTD fills each cell from the record under that cursor.
 * startTable has to reset iPatient before the first nextRow.
 */
package pmc.html;

import java.io.OutputStream;

import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YQLVerstorben;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLAngehoerigenliste extends YHTMLGenerator 
  {
	private YQLVerstorben verstorben;
	private YEPDLAngehoerige angehoerige;
	private int iPatient, iAngehoeriger;
	
	public YHTMLAngehoerigenliste(OutputStream outputStream, YQLVerstorben verstorben) throws YException
	  {
		super(outputStream);
		this.verstorben=verstorben;
		
		// Created once and refilled by fetch in nextRow for each patient, so its row count belongs
		// to the current patient.
		this.angehoerige=new YEPDLAngehoerige(verstorben.getSession());
	  }

	protected boolean startTable(YHTMLParser.YHTMLTagAttributes tagAttr) 
	  { 
		this.iPatient=-1;  
	    return true;
	  }
	
	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {    
	    boolean bReturn=false;
	    
	    // Example: patient A with two relatives and B with none gives rows (A,0), (A,1), (B,0). A
	    // patient without relatives still gets one row, because true is returned after fetch
	    // whatever the relative count is.
	    if(this.iPatient>=0)
	      {
	        // prüfe ob es noch weitere Angehoerige gibt
	        this.iAngehoeriger++;
	        if(this.iAngehoeriger<this.angehoerige.getRowCount())
	          {
	        	bReturn=true;
	          }

	      }
	    
	    if(!bReturn)
	      {
	        // prüfe ob es noch weitere Patienten gibt . .
	        this.iPatient++;
	        if(this.iPatient<this.verstorben.getRowCount())
	          {
	        	// ja, lade Angehoerigendaten dazu
	        	int pat_id=this.verstorben.getAsInt(this.iPatient,"pat_id");
	        	this.angehoerige.fetch(pat_id);
	            this.iAngehoeriger=0;
	            bReturn=true;
	          }
	      }
	    
	    return bReturn;
	  }
	
	protected void insertTD(YHTMLParser.YHTMLTagAttributes tagAttr) throws YException 
	  {
	    String szCaption=tagAttr.getAttributeValue("obj");
	    String szField=tagAttr.getAttributeValue("id");
	  	
	    if(szCaption==null || szField==null)
	      return;
	    
	    // Patient cells are written only on a patient's first row. Relative cells are written only
	    // while the index lies inside the fetched list.
	    boolean bWritePatient=szCaption.equals("patient") && this.iAngehoeriger==0;
	    boolean bWriteAngehoeriger=szCaption.equals("angehoeriger") && this.iAngehoeriger<this.angehoerige.getRowCount();
	    if(bWritePatient)
	      {
	    	String szValue=this.verstorben.getAsString(this.iPatient,szField);
	    	this.writeAsHTML(szValue);
	      }
	    
	    if(bWriteAngehoeriger)
	      {
	    	String szValue=this.angehoerige.getAsString(this.iAngehoeriger,szField);
	    	this.writeAsHTML(szValue);
	      }
	    
	    return;
	  	}

  }
