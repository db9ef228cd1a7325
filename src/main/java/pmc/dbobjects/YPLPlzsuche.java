/*
 * Builds a searchable postal-code list over table plz that returns plz, ort and ortsteil, sorted
 * by ort, then ortsteil, then plz.
 */
package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YParamSql;
import projektY.database.jLibY.YParamDBList;

/**
 * Suche von Postleitzahlen nach Ort und Ortsteil
 */
public class YPLPlzsuche extends YParamDBList {
  public YPLPlzsuche(YPmcSession session) throws YException {
    super(session,3);
    setLabel("Postleitzahlen");
    addDBField("ort",YColumnDefinition.FieldType.STRING).setLabel("Ort");
    addDBField("ortsteil",YColumnDefinition.FieldType.STRING).setLabel("Ortsteil");
    addDBField("plz",YColumnDefinition.FieldType.STRING).setLabel("PLZ");
    // The ort parameter is matched as a prefix range: "Ber" gives ort>='Ber' AND ort<'Berz', which
    // matches "Berlin". The ortsteil filter adds an AND clause that matches any ortsteil
    // containing the given text.
    setParamSelect(
        "SELECT plz, ort, ortsteil FROM plz WHERE ort>=:ort(STRING): AND ort<:ort(STRING):||'z' :ortsteil(FEXPR):",
        new YParamSql.Filter[] {new YParamSql.Filter("ortsteil","AND ortsteil LIKE '%'||:ortsteil(STRING):||'%'")});
    setOrder(new String[] {"ort","ortsteil","plz"});
    finalizeDefinition();
  }
}
