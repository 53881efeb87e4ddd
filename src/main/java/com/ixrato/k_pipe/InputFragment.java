/*
 * Lets the user pick a pipe material, a nominal pipe size and a schedule, then hands those choices
 * to the host activity so it can open a result screen. Launch arguments read in onCreate seed the
 * selection. onCreateView highlights one material button, fills the size spinner from that
 * material's string-array resource and shows the host's favorites in a horizontal row. Picking a
 * size runs a listener that turns the label into a name key and loads the matching schedule list
 * into the second spinner; picking a schedule stores its index. The fields material, nps, sch,
 * npsArray and schArray are the state these callbacks share, and the search button reads the first
 * three.
 */
package com.ixrato.k_pipe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * The host activity must implement DataInterface. Clicks on both material buttons and the search
 * button all go to the single onClick below, which tells them apart by view id.
 */
public class InputFragment extends Fragment implements View.OnClickListener {

    /**
     * The host seen through its callback interface. It is assigned in onAttach, which the Fragment
     * lifecycle runs before onCreate and onCreateView, so both the favorites lookup and the search
     * navigation can rely on it.
     */
    private DataInterface mIDataInterface;

    /**
     * The chosen material's button shows the circle_pick background with black text. onClick
     * switches the other button to circle_unpick with white text when it was the chosen one.
     */
    private Button carbonMaterial;
    private Button stainlessMaterial;

    /**
     * The schedule spinner gets an adapter only inside spinnerSch, which only the size listener
     * calls. Until a size selection reaches that listener, the schedule spinner has no list.
     */
    private Spinner npsSpinner;
    private Spinner schSpinner;

    /**
     * Holds the argument value until the search button replaces it with material, nps and sch
     * joined together.
     */
    private String specs;
    /**
     * After onCreateView this is either "wroughtSteel" or "stainlessSteel", because exactly one of
     * carbonOn or stainlessOn runs there and each overwrites it.
     */
    private String material;
    /**
     * Size held as a name key such as "oneHalf", not as the spinner label "1/2". The size listener
     * turns labels into keys, and spinnerNps passes the key through Conversion.convertedNps to
     * find it in the adapter again.
     */
    private String nps;

    /**
     * Index into whichever schedule list is loaded, used directly as a spinner position by
     * spinnerSch. It stays 0 when there are no arguments, and Bundle.getInt also returns 0 when
     * the key is absent.
     */
    private int sch;

    /**
     * Record which material button is highlighted, so onClick knows whether the other button needs
     * resetting. carbonOn and stainlessOn each set only their own flag; onClick is the only place
     * that clears one.
     */
    private boolean carbon = false;
    private boolean stainless = false;

    /**
     * Resource IDs of the string arrays now shown by the size and schedule spinners. The two
     * listeners switch on these IDs to decide how to read a label. schArray holds 0 until the size
     * listener first assigns it.
     */
    private int npsArray;
    private int schArray;

    /**
     * Copies the launch arguments into the selection fields. Without arguments the three strings
     * stay null and sch stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bnd = getArguments();
        if (bnd != null){
            specs = bnd.getString("specs");
            material = bnd.getString("material");
            nps = bnd.getString("nps");
            sch = bnd.getInt("sch");
        }
    }

    /**
     * Builds the screen from fragment_material and restores the material and size from the fields.
     * It then attaches both spinner listeners and fills the favorites row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_material, container, false);
        TextView favoritesTitle = v.findViewById(R.id.favoritesTitle);
        RecyclerView savedView = v.findViewById(R.id.savedView);

        carbonMaterial = v.findViewById(R.id.carbonMaterial);
        stainlessMaterial = v.findViewById(R.id.stainlessMaterial);

        npsSpinner = v.findViewById(R.id.npsSpinner);
        schSpinner = v.findViewById(R.id.schSpinner);

        FloatingActionButton floatingSearchButton = v.findViewById(R.id.floatingSearchButton);

        carbonMaterial.setOnClickListener(this);
        stainlessMaterial.setOnClickListener(this);
        floatingSearchButton.setOnClickListener(this);

        // Any material other than "wroughtSteel", including "stainlessSteel", falls to the
        // stainless branch. equals is called on the argument value, so material must already be
        // non-null here.
        if (material.equals("wroughtSteel")){
            carbonOn();
            // carbonOn has just set npsArray, so the size list loaded here always matches the
            // button that was highlighted.
            spinnerNps(npsArray);
        }else {
            stainlessOn();
            spinnerNps(npsArray);
        }

        // The listeners are attached after the size adapter and its initial selection are in
        // place. The schedule list only appears once the size listener runs.
        spinnerReader();

        // The adapter is built over the list the host returns. A horizontal LinearLayoutManager
        // then lays the items out as one sideways-scrolling row.
        ArrayList<FavePipes> favePipes = mIDataInterface.getFavePipes();
        FavePipesAdapter fAdapter = new FavePipesAdapter (getActivity(), favePipes);
        savedView.setAdapter(fAdapter);
        fAdapter.notifyDataSetChanged();
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        savedView.setLayoutManager(horizontalLayoutManager);

        // The title and the row are shown only when limitThreeFavorites returns more than zero.
        // Zero or less hides both with GONE, so they take up no space in the layout.
        if (mIDataInterface.limitThreeFavorites() > 0){
            favoritesTitle.setVisibility(View.VISIBLE);
            savedView.setVisibility(View.VISIBLE);
        } else {
            favoritesTitle.setVisibility(View.GONE);
            savedView.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Marks carbon steel as chosen and points the size list at cs_nps_array. It highlights only
     * the carbon button and leaves the stainless button's look and flag alone; onClick resets that
     * button.
     */
    private void carbonOn(){
        carbon = true;
        material = "wroughtSteel";
        npsArray = R.array.cs_nps_array;
        carbonMaterial.setBackgroundResource(R.drawable.circle_pick);
        carbonMaterial.setTextColor(Color.BLACK);
    }

    /**
     * Counterpart of carbonOn: it sets the stainless flag and key and loads ss_nps_sch as the size
     * list. Like carbonOn, it leaves the other button's appearance and flag to the caller.
     */
    private void stainlessOn(){
        stainless = true;
        material = "stainlessSteel";
        npsArray = R.array.ss_nps_sch;
        stainlessMaterial.setBackgroundResource(R.drawable.circle_pick);
        stainlessMaterial.setTextColor(Color.BLACK);
    }

    /**
     * Material clicks highlight the picked button, reset the other one only if its flag was set,
     * and then reload the size list. Pressing the material that is already picked still rebuilds
     * the size list and reselects the current size.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.carbonMaterial:
                carbonOn();
                if (stainless){
                    stainless = false;
                    stainlessMaterial.setBackgroundResource(R.drawable.circle_unpick);
                    stainlessMaterial.setTextColor(Color.WHITE);
                }
                // spinnerNps must run after carbonOn, because it reads the npsArray that carbonOn
                // has just changed.
                spinnerNps(npsArray);
                break;
            case R.id.stainlessMaterial:
                stainlessOn();
                if (carbon){
                    carbon = false;
                    carbonMaterial.setBackgroundResource(R.drawable.circle_unpick);
                    carbonMaterial.setTextColor(Color.WHITE);
                }
                // Same ordering as the carbon branch: stainlessOn sets npsArray to ss_nps_sch
                // before the list is rebuilt from it.
                spinnerNps(npsArray);
                break;
            case R.id.floatingSearchButton:
                // Example: material "wroughtSteel", nps "two" and sch 3 give specs
                // "wroughtSteeltwo3". The target screen is named by the result_fragment string
                // resource, and the parts are also passed separately with the combined key.
                specs = material + nps + sch;
                mIDataInterface.inflateFragment(getString(R.string.result_fragment),specs, material, nps, sch);
                break;
        }
    }

    /**
     * Loads the size labels from the given string-array resource and selects the entry for the
     * current nps key. getPosition returns -1 when the converted key is not in the adapter, for
     * instance when the size chosen under one material is not in the other material's list; the
     * key "thirty" is then used instead.
     */
    private void spinnerNps (int arr){
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), arr, android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        npsSpinner.setAdapter(adapter);

         /*change name notation to NPS reference value*/
        if (adapter.getPosition(convertNpsValue(nps)) == -1) {
            // The fallback position is not checked again, so the label converted from "thirty" has
            // to be present in every size list passed here.
            npsSpinner.setSelection(adapter.getPosition(convertNpsValue("thirty")));
        } else {
            npsSpinner.setSelection(adapter.getPosition(convertNpsValue(nps)));
        }
    }

    /**
     * Creates a new Conversion on every call. spinnerNps calls this twice on each reload: once for
     * the test and once for the selection.
     */
    private String convertNpsValue(String nps){
        return new Conversion().convertedNps(nps);
    }

    /**
     * Loads the schedule list for the chosen size and reselects the stored schedule by index, not
     * by label. The index carries over unchanged between lists: index 3 is "80" in standard_sch's
     * cases but "40" in levelTwo_sch's. An index past the end, such as 8 against a six-entry list,
     * falls back to the first entry.
     */
    private void spinnerSch (int arr){
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), arr, android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schSpinner.setAdapter(adapter);

        if (sch < adapter.getCount()){
            schSpinner.setSelection(sch);
        } else {
            schSpinner.setSelection(0);
        }
    }

    private void spinnerReader(){
        // Maps the selected NPS label to its name key and the matching schedule list
        npsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Reads the label at the chosen position from whichever list npsArray names. Example:
            // "1 1/2" under cs_nps_array gives nps "oneOneHalf" and levelTwo_sch, while under
            // ss_nps_sch it gives the same key with stainlessTwo_sch. A label with no matching
            // case leaves both nps and schArray as they were.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The outer switch relies on npsArray still naming the list shown in npsSpinner.
                // carbonOn and stainlessOn change npsArray, and onClick always reloads the spinner
                // right after, so the two stay together.
                switch (npsArray){
                    case R.array.cs_nps_array:
                        // Carbon sizes are grouped by schedule list: 1/8 to 3/8 use standard_sch,
                        // 1/2 to 3 use levelTwo_sch, and larger sizes move through the level
                        // lists. 22 uses levelFive_sch while 24 uses levelFourPoint_sch, and 38 to
                        // 48 all use levelSevenPoint_sch.
                        switch (parent.getItemAtPosition(position).toString()){
                            case "1/8":
                                nps = "oneEight";
                                schArray = R.array.standard_sch;
                                break;
                            case "1/4":
                                nps = "oneFourth";
                                schArray = R.array.standard_sch;
                                break;
                            case "3/8":
                                nps = "threeEight";
                                schArray = R.array.standard_sch;
                                break;
                            case "1/2":
                                nps = "oneHalf";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "3/4":
                                nps = "threeFourth";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "1":
                                nps = "one";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "1 1/4":
                                nps = "oneOneFourth";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "1 1/2":
                                nps = "oneOneHalf";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "2":
                                nps = "two";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "2 1/2":
                                nps = "twoOneHalf";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "3":
                                nps = "three";
                                schArray = R.array.levelTwo_sch;
                                break;
                            case "3 1/2":
                                nps = "threeOneHalf";
                                schArray = R.array.levelTwoPoint_sch;
                                break;
                            case "4":
                                nps = "four";
                                schArray = R.array.levelThree_sch;
                                break;
                            case "5":
                                nps = "five";
                                schArray = R.array.levelThreePoint_sch;
                                break;
                            case "6":
                                nps = "six";
                                schArray = R.array.levelThreePoint_sch;
                                break;
                            case "8":
                                nps = "eight";
                                schArray = R.array.levelFour_sch;
                                break;
                            case "10":
                                nps = "ten";
                                schArray = R.array.levelFour_sch;
                                break;
                            case "12":
                                nps = "twelve";
                                schArray = R.array.levelFour_sch;
                                break;
                            case "14":
                                nps = "fourteen";
                                schArray = R.array.levelFourPoint_sch;
                                break;
                            case "16":
                                nps = "sixteen";
                                schArray = R.array.levelFourPoint_sch;
                                break;
                            case "18":
                                nps = "eighteen";
                                schArray = R.array.levelFourPoint_sch;
                                break;
                            case "20":
                                nps = "twenty";
                                schArray = R.array.levelFourPoint_sch;
                                break;
                            case "22":
                                nps = "twentyTwo";
                                schArray = R.array.levelFive_sch;
                                break;
                            case "24":
                                nps = "twentyFour";
                                schArray = R.array.levelFourPoint_sch;
                                break;
                            case "26":
                                nps = "twentySix";
                                schArray = R.array.levelFivePoint_sch;
                                break;
                            case "28":
                                nps = "twentyEight";
                                schArray = R.array.levelSix_sch;
                                break;
                            case "30":
                                nps = "thirty";
                                schArray = R.array.levelSixPoint_sch;
                                break;
                            case "32":
                                nps = "thirtyTwo";
                                schArray = R.array.levelSeven_sch;
                                break;
                            case "34":
                                nps = "thirtyFour";
                                schArray = R.array.levelSeven_sch;
                                break;
                            case "36":
                                nps = "thirtySix";
                                schArray = R.array.levelSeven_sch;
                                break;
                            case "38":
                                nps = "thirtyEight";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                            case "40":
                                nps = "forty";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                            case "42":
                                nps = "fortyTwo";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                            case "44":
                                nps = "fortyFour";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                            case "46":
                                nps = "fortySix";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                            case "48":
                                nps = "fortyEight";
                                schArray = R.array.levelSevenPoint_sch;
                                break;
                        }
                        break;
                    case R.array.ss_nps_sch:
                        // Stainless sizes share three lists: 1/8 to 3/8 use stainlessOne_sch, 22
                        // and 30 use stainlessThree_sch, and every other label handled here uses
                        // stainlessTwo_sch.
                        switch (parent.getItemAtPosition(position).toString()){
                            case "1/8":
                                nps = "oneEight";
                                schArray = R.array.stainlessOne_sch;
                                break;
                            case "1/4":
                                nps = "oneFourth";
                                schArray = R.array.stainlessOne_sch;
                                break;
                            case "3/8":
                                nps = "threeEight";
                                schArray = R.array.stainlessOne_sch;
                                break;
                            case "1/2":
                                nps = "oneHalf";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "3/4":
                                nps = "threeFourth";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "1":
                                nps = "one";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "1 1/4":
                                nps = "oneOneFourth";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "1 1/2":
                                nps = "oneOneHalf";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "2":
                                nps = "two";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "2 1/2":
                                nps = "twoOneHalf";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "3":
                                nps = "three";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "3 1/2":
                                nps = "threeOneHalf";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "4":
                                nps = "four";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "5":
                                nps = "five";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "6":
                                nps = "six";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "8":
                                nps = "eight";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "10":
                                nps = "ten";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "12":
                                nps = "twelve";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "14":
                                nps = "fourteen";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "16":
                                nps = "sixteen";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "18":
                                nps = "eighteen";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "20":
                                nps = "twenty";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "22":
                                nps = "twentyTwo";
                                schArray = R.array.stainlessThree_sch;
                                break;
                            case "24":
                                nps = "twentyFour";
                                schArray = R.array.stainlessTwo_sch;
                                break;
                            case "30":
                                nps = "thirty";
                                schArray = R.array.stainlessThree_sch;
                                break;
                        }
                        break;
                }

                // Runs after each size selection, even when the label matched no case. The
                // schedule spinner is therefore rebuilt every time, from the current schArray and
                // the kept sch index.
                spinnerSch(schArray);
            }

            // Losing the selection keeps the stored size and schedule list unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Stores the index of the selected schedule within the current schedule list
        schSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Turns the selected schedule label back into the index stored in sch. spinnerSch
            // later uses that number as a spinner position, so each case's index must match the
            // label's position in the named string array for a rebuild to land on the same
            // schedule.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index comes from the label, not from the position argument. For example,
                // under levelFivePoint_sch "10" maps to 0, "20" to 1, "STD" to 2 and "XS" to 3,
                // even though the cases are written in a different order.
                switch (schArray){
                    // The standard list has no "5" case, so its indices start at "10" = 0 and end
                    // at "XS" = 5.
                    case R.array.standard_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "10":
                                sch = 0;break;
                            case "30":
                                sch = 1;break;
                            case "40":
                                sch = 2;break;
                            case "80":
                                sch = 3;break;
                            case "STD":
                                sch = 4;break;
                            case "XS":
                                sch = 5;break;
                        }
                        break;
                    case R.array.levelTwo_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "30":
                                sch = 2;break;
                            case "40":
                                sch = 3;break;
                            case "80":
                                sch = 4;break;
                            case "160":
                                sch = 5;break;
                            case "STD":
                                sch = 6;break;
                            case "XS":
                                sch = 7;break;
                            case "XXS":
                                sch = 8;break;
                        }
                        break;
                    case R.array.levelTwoPoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "30":
                                sch = 2;break;
                            case "40":
                                sch = 3;break;
                            case "80":
                                sch = 4;break;
                            case "STD":
                                sch = 5;break;
                            case "XS":
                                sch = 6;break;
                        }
                        break;
                    case R.array.levelThree_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "30":
                                sch = 2;break;
                            case "40":
                                sch = 3;break;
                            case "80":
                                sch = 4;break;
                            case "120":
                                sch = 5;break;
                            case "160":
                                sch = 6;break;
                            case "STD":
                                sch = 7;break;
                            case "XS":
                                sch = 8;break;
                            case "XXS":
                                sch = 9;break;
                        }
                        break;
                    case R.array.levelThreePoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "40":
                                sch = 2;break;
                            case "80":
                                sch = 3;break;
                            case "120":
                                sch = 4;break;
                            case "160":
                                sch = 5;break;
                            case "STD":
                                sch = 6;break;
                            case "XS":
                                sch = 7;break;
                            case "XXS":
                                sch = 8;break;
                        }
                        break;
                    // levelFour_sch and levelFourPoint_sch share indices 0 to 12; only
                    // levelFour_sch also has "XXS" at 13.
                    case R.array.levelFour_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "20":
                                sch = 2;break;
                            case "30":
                                sch = 3;break;
                            case "40":
                                sch = 4;break;
                            case "60":
                                sch = 5;break;
                            case "80":
                                sch = 6;break;
                            case "100":
                                sch = 7;break;
                            case "120":
                                sch = 8;break;
                            case "140":
                                sch = 9;break;
                            case "160":
                                sch = 10;break;
                            case "STD":
                                sch = 11;break;
                            case "XS":
                                sch = 12;break;
                            case "XXS":
                                sch = 13;break;
                        }
                        break;
                    case R.array.levelFourPoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "20":
                                sch = 2;break;
                            case "30":
                                sch = 3;break;
                            case "40":
                                sch = 4;break;
                            case "60":
                                sch = 5;break;
                            case "80":
                                sch = 6;break;
                            case "100":
                                sch = 7;break;
                            case "120":
                                sch = 8;break;
                            case "140":
                                sch = 9;break;
                            case "160":
                                sch = 10;break;
                            case "STD":
                                sch = 11;break;
                            case "XS":
                                sch = 12;break;
                        }
                        break;
                    // levelFive_sch has no "40" case, so "60" takes index 4 and everything after
                    // it is one lower than in levelFourPoint_sch.
                    case R.array.levelFive_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "20":
                                sch = 2;break;
                            case "30":
                                sch = 3;break;
                            case "60":
                                sch = 4;break;
                            case "80":
                                sch = 5;break;
                            case "100":
                                sch = 6;break;
                            case "120":
                                sch = 7;break;
                            case "140":
                                sch = 8;break;
                            case "160":
                                sch = 9;break;
                            case "STD":
                                sch = 10;break;
                            case "XS":
                                sch = 11;break;
                        }
                        break;
                    case R.array.levelFivePoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "STD":
                                sch = 2;break;
                            case "XS":
                                sch = 3;break;
                            case "10":
                                sch = 0;break;
                            case "20":
                                sch = 1;break;
                        }
                        break;
                    case R.array.levelSix_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "10":
                                sch = 0;break;
                            case "20":
                                sch = 1;break;
                            case "30":
                                sch = 2;break;
                            case "STD":
                                sch = 3;break;
                            case "XS":
                                sch = 4;break;
                        }
                        break;
                    case R.array.levelSixPoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5":
                                sch = 0;break;
                            case "10":
                                sch = 1;break;
                            case "20":
                                sch = 2;break;
                            case "30":
                                sch = 3;break;
                            case "STD":
                                sch = 4;break;
                            case "XS":
                                sch = 5;break;
                        }
                        break;
                    case R.array.levelSeven_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "10":
                                sch = 0;break;
                            case "20":
                                sch = 1;break;
                            case "30":
                                sch = 2;break;
                            case "40":
                                sch = 3;break;
                            case "STD":
                                sch = 4;break;
                            case "XS":
                                sch = 5;break;
                        }
                        break;
                    // This list has only STD and XS, so for carbon sizes 38 to 48 sch is always 0
                    // or 1.
                    case R.array.levelSevenPoint_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "STD":
                                sch = 0;break;
                            case "XS":
                                sch = 1;break;
                        }
                        break;
                    // Stainless lists use labels with an S suffix. A plain label such as "10"
                    // matches no case here and leaves sch at its previous value.
                    case R.array.stainlessOne_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "10S":
                                sch = 0;break;
                            case "40S":
                                sch = 1;break;
                            case "80S":
                                sch = 2;break;
                        }
                        break;
                    case R.array.stainlessTwo_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5S":
                                sch = 0;break;
                            case "10S":
                                sch = 1;break;
                            case "40S":
                                sch = 2;break;
                            case "80S":
                                sch = 3;break;
                        }
                        break;
                    // With only 5S and 10S, stainless sizes 22 and 30 can store only sch 0 or 1.
                    case R.array.stainlessThree_sch:
                        switch (parent.getItemAtPosition(position).toString()){
                            case "5S":
                                sch = 0;break;
                            case "10S":
                                sch = 1;break;
                        }
                        break;
                }
            }

            // Losing the schedule selection leaves sch as it was, so the search button still sends
            // the last picked index.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Casts the host activity to DataInterface, so a host that does not implement it fails here
     * with a ClassCastException. This runs before onCreate, which is why onCreateView can use the
     * field without a check.
     */
    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        mIDataInterface = (DataInterface) getActivity();
    }
}
