/*
 * Constants read by the activities: the menu feed address, ad unit ids, and SC, which picks the
 * detail screen.
 */
package com.dalveza.tercapaisempurna;

public interface dalveza {
    String LINK_INDUK="https://data.example/menu.json";
    String KODE_ADMOB_BANNER="ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_ID";
    String KODE_ADMOB_INTERS="ca-app-pub-XXXXXXXXXXXXXXXX/INTERS_ID";
    int JARAK_INTERS=30000;
    String KUNCIQ="Y29tLmtpc3dvZGV2LnNlYmVsYXMuZHVhLmJlbGFz";
    int SC=1;
}
