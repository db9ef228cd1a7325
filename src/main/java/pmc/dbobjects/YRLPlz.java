/*
 * Provides the searchable postal-code list over table plz, with its row layout taken from YDefPlz,
 * sorted by ort, ortsteil and plz.
 */
package pmc.dbobjects;

import pmc.YPmcSession;
import pmc.rowdefs.YDefPlz;

import projektY.base.YException;
import projektY.database.YParamSql;
import projektY.database.jLibY.YParamRowObjectList;

/**
 * Liste aller in der DB vorhandenen Postleitzahlen
 * als parametrisiert durchsuchbare Liste
 */
public class YRLPlz extends YParamRowObjectList {

  public YRLPlz(YPmcSession session) throws YException {
    super(session,new YDefPlz());
    setLabel("Postleitzahlen");
    // ort is matched as a prefix range: "Ham" gives ort>='Ham' AND ort<'Hamz'. The ortsteil filter
    // adds a substring match on ortsteil.
    setParamSelect("SELECT * FROM plz WHERE ort>=:ort(STRING): AND ort<:ort(STRING):||'z' :ortsteil(FEXPR):",
        new YParamSql.Filter[] {new YParamSql.Filter("ortsteil","AND ortsteil LIKE '%'||:ortsteil(STRING):||'%'")});
    setOrder(new String[] {"ort","ortsteil","plz"});
    finalizeDefinition();
  }
}
