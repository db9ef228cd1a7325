/*
 * Defines the list of values that belong to one Vorgabe. Each row in table vorgabewerte holds a
 * position, a short wert and its bedeutung text, and links to its parent through vorgabe_id. The
 * constructor that takes a Vorgabe builds the list and loads its values at once. The session-only
 * constructor leaves the list unloaded until fetch is called.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YPosDetailList;
import projektY.database.YSession;

/**
 * Liste der zu einer Vorgabe gehörenden Werte
 */
public class YPDLVorgabewerte extends YPosDetailList {
  static final int COLUMN_COUNT=5;
  
  private void construct(YRLVorgaben.Vorgabe vorgabe) throws YException {
    // The session-only constructor passes null here, so that list gets no name.
    if (vorgabe!=null)
      setName(vorgabe.toString());

    addPkField("vgw_id");
    addRowObjectFkField("vorgabe_id");
    addPosField("pos_nr");
    addDBField("wert",YColumnDefinition.FieldType.SHORT);
    addDBField("bedeutung",YColumnDefinition.FieldType.STRING);
    
    setTableName("vorgabewerte");
    finalizeDefinition();
    setDispFields(new String[] {
        "wert",
        "bedeutung"
    });
    setToStringField("bedeutung");
  }
  
  public YPDLVorgabewerte(YSession session) throws YException {
    super(session,COLUMN_COUNT);
    construct(null);
  }

  public YPDLVorgabewerte(YSession session, YRLVorgaben.Vorgabe vorgabe) throws YException {
    super(session,COLUMN_COUNT,vorgabe.id());
    construct(vorgabe);
    fetch(vorgabe.id());
  }
  
  public void fetch(YRLVorgaben.Vorgabe vorgabe) throws YException {
    super.fetch(vorgabe.id());
  }
}
