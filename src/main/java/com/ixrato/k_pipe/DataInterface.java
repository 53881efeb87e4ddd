/*
 * Declares what the hosting activity offers its fragments and list cards: loading one pipe's
 * dimensions into given text views, switching screens, sharing, and storing, counting and removing
 * favourite pipes keyed by a specs string.
 */
package com.ixrato.k_pipe;

import android.database.Cursor;
import android.widget.TextView;

import java.util.ArrayList;

interface DataInterface {
    void startJSON(String material, String nps, int sch, TextView npsSave, TextView dnSave, TextView schSave,
                   TextView odSave, TextView odMMSave, TextView wtSave, TextView wtMMSave, TextView peSave,
                   TextView pemSave);
    void inflateFragment(String fragmentTag, String specs, String material, String nps, int sch);

    //    Favorites methods
    Cursor allFavorites();
    boolean saveToFavorites(String specs, String material, String nps, String convertedNps, String sch, int schPosition);
    Cursor checkIfSaved(String specs);
    Integer removeFromFavorites(String specs);
    ArrayList<FavePipes> getFavePipes();
    void shareData(int selectedShareData, String material, String nps, int sch);
    int limitThreeFavorites();

}
