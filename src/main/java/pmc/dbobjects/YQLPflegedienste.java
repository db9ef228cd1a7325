/*
 * Provides a filterable list of care services showing each service's care-type text, place and
 * aufgeloest flag, sorted by name and then ort.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

public class YQLPflegedienste extends YQueryList {
  
  public YQLPflegedienste(YSession session) throws YException {
    super(session,5);
    addPkField("pfldienst_id");
    addDBField("name",YColumnDefinition.FieldType.STRING).setLabel("Name");
    addDBField("pflegeart_text",YColumnDefinition.FieldType.STRING).setLabel("Art");
    addDBField("ort",YColumnDefinition.FieldType.STRING).setLabel("Ort");
    addDBField("aufgeloest",YColumnDefinition.FieldType.BOOLEAN).setLabel("aufgelöst");
    // pflegeart is stored as a number. It becomes text by joining the vorgabewerte rows of the
    // PFLEGEART Vorgabe (id 40) on wert. The outer joins keep services that have no matching value
    // or no address, leaving pflegeart_text or ort null.
    setSQLSelect(
        "SELECT pd.pfldienst_id, pd.name, w.bedeutung AS pflegeart_text, a.ort, pd.aufgeloest "+
        "FROM pflegedienste pd "+
        "LEFT OUTER JOIN vorgabewerte w "+
          "ON (w.wert=pd.pflegeart AND w.vorgabe_id="+YRLVorgaben.Vorgabe.PFLEGEART.id()+") "+
        "LEFT OUTER JOIN anschriften a ON (a.anschr_id = pd.anschr_id)");
    setOrder(new String[] {"name","ort"});
    addFilter("name","pd.name LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("plz","a.plz LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("ort","a.ort LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    // Unlike the displayed column, this filter compares the stored short value, so callers pass a
    // wert rather than its bedeutung text.
    addFilter("pflegeart","pd.pflegeart=:value:",YColumnDefinition.FieldType.SHORT);
    addFilter("aufgeloest","pd.aufgeloest=:value:",YColumnDefinition.FieldType.BOOLEAN);
    finalizeDefinition();
  }
  
}
