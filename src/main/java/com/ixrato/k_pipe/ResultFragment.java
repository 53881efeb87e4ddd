/*
 * Shows one pipe's dimensions and lets the user toggle it as a favourite, list stored favourites
 * and share the values. onAttach takes the hosting activity as its DataInterface, onCreate reads
 * material, size key and schedule index from the arguments, and onCreateView fills the views
 * through startJSON before any listener can fire. The favourite key specs joins material, size key
 * and schedule index, and checkData keeps the star icon and isSaved in step with the database
 * after every change.
 */
package com.ixrato.k_pipe;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ResultFragment extends Fragment {

    private DataInterface mIDataInterface;
    private Conversion conversion;
    private FloatingActionButton addToFavorites;
    /**
     * Whether specs is currently stored; decides whether a star tap removes or inserts.
     */
    private boolean isSaved;

    private String specs;
    private String material;
    private String nps;
    private String convertedNps;
    private int sch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            specs = bundle.getString("specs");
            material = bundle.getString("material");
            nps = bundle.getString("nps");
            sch = bundle.getInt("sch");
            convertedNps = bundle.getString("convertedNps");

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        // Declare ImageView and TextViews
        ImageView backArrow = rootView.findViewById(R.id.backArrow);
        ImageView shareView = rootView.findViewById(R.id.shareView);
        TextView reference = rootView.findViewById(R.id.reference);
        TextView materialSave = rootView.findViewById(R.id.materialValue);
        TextView npsSave = rootView.findViewById(R.id.npsValue);
        TextView dnSave = rootView.findViewById(R.id.dnValue);
        TextView schSave = rootView.findViewById(R.id.schValue);
        TextView odinSave = rootView.findViewById(R.id.odValue);
        TextView odmmSave = rootView.findViewById(R.id.odmmValue);
        TextView wtinSave = rootView.findViewById(R.id.wtValue);
        TextView wtmmSave = rootView.findViewById(R.id.wtmmValue);
        TextView pewSave = rootView.findViewById(R.id.peValue);
        TextView pemSave = rootView.findViewById(R.id.pemmValue);

        // Declare FAB
        addToFavorites = rootView.findViewById(R.id.addToFavorites);

//        Show saved data button
        Button show = rootView.findViewById(R.id.show);

        // Only wroughtSteel is shown as carbon steel with the carbon-steel reference; anything
        // else is shown as stainless with the stainless reference.
        if (material.equals("wroughtSteel")) {
            materialSave.setText(R.string.carbon_steel);
            reference.setText(R.string.reference_asme_b36_10m);
        } else {
            materialSave.setText(getString(R.string.stainless_steel));
            reference.setText(R.string.reference_asme_b36_19m);
        }

        conversion = new Conversion();
        // Must run before any save, since the schedule label stored with a favourite is read back
        // from schSave, which this call fills.
        mIDataInterface.startJSON(material, nps, sch, npsSave, dnSave, schSave, odinSave, odmmSave, wtinSave,
                wtmmSave, pewSave, pemSave);

        // The lambda reads the specs field when tapped, so it sees the value computed below.
        backArrow.setOnClickListener((View v) -> mIDataInterface.inflateFragment(
                getString(R.string.input_fragment),
                specs,
                material,
                nps,
                sch));

        // For example wroughtSteel, oneEight and schedule 0 give the key "wroughtSteeloneEight0".
        // It has to be set before checkData and before any star tap, both of which query by it.
        specs = material + nps + sch;
        checkData();

        addToFavorites.setOnClickListener((View view) -> {
            if (isSaved) {
                Integer deleted = mIDataInterface.removeFromFavorites(specs);
                if (deleted > 0) {
                    Toast.makeText(getActivity(), "Removed from Favorites!", Toast.LENGTH_SHORT).show();
                    addToFavorites.setImageResource(R.drawable.ic_star_off);
                    isSaved = false;
                }
                // Both branches end by re-checking the database, so the icon and isSaved follow
                // the stored state rather than the toast outcome.
                checkData();
            } else {
                // New favourites are allowed only while fewer than three are stored; at three a
                // toast reports the limit and nothing is written.
                if (mIDataInterface.limitThreeFavorites() < 3) {
                    // Stores the display label, so "oneOneFourth" is saved as "1 1/4" and the
                    // favourites list can show it without converting.
                    convertedNps = conversion.convertedNps(nps);
                    boolean isInserted = mIDataInterface.saveToFavorites(specs,
                            material,
                            nps,
                            convertedNps,
                            schSave.getText().toString(),
                            sch);

//                    inserted is reverse expected
                    if (!isInserted) {
                        Toast.makeText(getActivity(), "Saved to Favorites!", Toast.LENGTH_SHORT).show();
                        addToFavorites.setImageResource(R.drawable.ic_star_on);
                    }
                } else {
                    Toast.makeText(getActivity(), "Max saved reached!", Toast.LENGTH_SHORT).show();
                }
                checkData();
            }
        });

        //        Button to show saved data
        show.setOnClickListener((View view) -> {
            Cursor cursor = mIDataInterface.allFavorites();
            StringBuilder stringBuilder = new StringBuilder();

            // Each row prints columns 1 to 6 with a blank line between rows; the count check after
            // the loop shows an error dialog when the table is empty.
            while (cursor.moveToNext()) {
                stringBuilder.append("Specs: ").append(cursor.getString(1)).append("\n");
                stringBuilder.append("Material: ").append(cursor.getString(2)).append("\n");
                stringBuilder.append("NPS: ").append(cursor.getString(3)).append("\n");
                stringBuilder.append("NPS_Converted: ").append(cursor.getString(4)).append("\n");
                stringBuilder.append("SCH: ").append(cursor.getString(5)).append("\n");
                stringBuilder.append("SCH_Position: ").append(cursor.getString(6)).append("\n\n");
            }

            if (cursor.getCount() == 0) {
                showMessage("Error","No Data Found");
            } else {
                showMessage("Data", stringBuilder.toString());
            }
            cursor.close();
        });

        //        Share selected pipe dimension data
        shareView.setOnClickListener((View view) -> {
            AlertDialog.Builder shareDataDialog = new AlertDialog.Builder(getActivity());
            shareDataDialog.setTitle("Select data to share");
            // The tapped item's index is passed as the share choice; createSummary treats 0 as
            // metric, 1 as imperial and 2 as both.
            shareDataDialog.setItems(R.array.share_array, (DialogInterface dialog, int which) ->
                    mIDataInterface.shareData(which, material, nps, sch));
            shareDataDialog.show();
        });

        return rootView;
    }

    /**
     * Any row for specs counts as saved; the cursor is closed after counting.
     */
    private void checkData() {
        Cursor checkData = mIDataInterface.checkIfSaved(specs);
        if (checkData.getCount() > 0) {
            addToFavorites.setImageResource(R.drawable.ic_star_on);
            isSaved = true;
        } else {
            addToFavorites.setImageResource(R.drawable.ic_star_off);
            isSaved = false;
        }
        checkData.close();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the activity, not the given context, so hosting this fragment in any activity
        // other than MainActivity throws ClassCastException.
        mIDataInterface = (MainActivity) getActivity();
    }

    /**
     * Cancelable dialog with no buttons, used for the favourites dump and its empty-table error.
     */
    private void showMessage(String title,String message){
        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }
}
