/*
 * Hosts the single screen container, swapping between the input and result fragments and serving
 * the calls they make through DataInterface. startJSON re-reads the piping.json asset on each
 * call, picks material, then size, then schedule index, writes the values into the caller's views
 * and caches them in fields that createSummary later uses, so sharing reflects the last pipe
 * loaded. Favourites are delegated to PipeDbHelper, created in onCreate. The selection and tag of
 * each transaction are kept so the back button can return from results to input.
 */
package com.ixrato.k_pipe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrato.k_pipe.data.PipeDbHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements DataInterface {

    /**
     * Rebuilt on every startJSON call; stays null if parsing fails.
     */
    private JSONObject jsonObject;
    private PipeDbHelper pipeDbHelper;
    private AdView mAdView;

    /**
     * Tag of the fragment last inflated; onBackPressed compares it with the result tag to choose
     * between returning to input and finishing.
     */
    private String currentTag;
    /**
     * Values of the last schedule read by startJSON, in inches and millimetres, reused by
     * createSummary when sharing.
     */
    private String npsStr;
    private String dnStr;
    private String schStr;
    private String odStr;
    private String odmmStr;
    private String wtStr;
    private String wtmmStr;
    private String pewStr;
    private String pemStr;

    private String specs;
    /**
     * Last material, size key and schedule index passed to doFragmentTransaction, used by
     * onBackPressed to reopen the input screen with the same selection.
     */
    private String material;
    private String nps;
    private int sch;

    /**
     * Reads the whole asset with one read into a buffer sized from available(), and decodes it as
     * UTF-8; on an IOException it prints the trace and returns null.
     */
    private String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open("piping.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            // StandardCharsets exists only from API 19; older versions decode by charset name,
            // which gives the same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                json = new String(buffer, StandardCharsets.UTF_8);

            } else {
                json = new String(buffer, "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, getString(R.string.APP_ID));

        // Banner Ad
        mAdView = findViewById(R.id.adView);
        // If the banner is GONE when an ad loads it is made visible; otherwise its visibility is
        // left alone.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must exist before any fragment calls the favourites methods, which all delegate to it.
        pipeDbHelper = new PipeDbHelper(MainActivity.this);

        // Start inputFragment
        inflateFragment(getString(R.string.input_fragment), "", "wroughtSteel", "oneEight", 0);
    }

    /**
     * Resets jsonObject first so a failed parse leaves it null instead of holding an earlier
     * result.
     */
    private void initJSON() {
        jsonObject = null;
        try {
            jsonObject = new JSONObject(loadJSONFromAsset());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are attached only when material is non-empty, and the fragment then reads
     * material, nps and sch from its bundle. The selection is recorded on the activity even when
     * no bundle is sent, and replace swaps out whatever fragment is in mainContainer.
     */
    private void doFragmentTransaction(Fragment fragment, String tag, String material,
                                       String nps, int sch) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();

        if (!material.equals("")) {
            // Pass material+nps+sch to the fragment
            Bundle bundle = new Bundle();
            bundle.putString("material", material);
            bundle.putString("nps", nps);
            bundle.putInt("sch", sch);
            fragment.setArguments(bundle);
        }

        // Save material+nps+sch on every fragment transaction
        this.material = material;
        this.nps = nps;
        this.sch = sch;

        fragmentTransaction.replace(R.id.mainContainer, fragment, tag);
        fragmentTransaction.commit();
    }

    // Inflate InputFragment or ResultFragment
    @Override
    public void inflateFragment(String fragmentTag, String specs,
                                String material, String nps, int sch) {
        // Tags are compared with the string resources; a tag matching neither leaves the screen
        // and currentTag unchanged.
        if (fragmentTag.equals(getString(R.string.input_fragment))) {
            currentTag = getString(R.string.input_fragment);
            doFragmentTransaction(new InputFragment(), fragmentTag, material, nps, sch);
        } else if (fragmentTag.equals(getString(R.string.result_fragment))) {
            currentTag = getString(R.string.result_fragment);
            doFragmentTransaction(new ResultFragment(), fragmentTag, material, nps, sch);
        }
    }

    //    start JSON reading
    @Override
    public void startJSON(String material, String nps, int sch, TextView npsSave, TextView dnSave,
                          TextView schSave, TextView odinSave, TextView odmmSave, TextView wtinSave,
                          TextView wtmmSave, TextView pewSave, TextView pemSave) {
        initJSON();
        try {
            // Looks up the material object, then the size array inside it, then the entry at index
            // sch. A missing key or an out-of-range index throws JSONException, which is printed
            // and leaves the text views as they were.
            JSONArray jsonArray = jsonObject.getJSONObject(material).getJSONArray(nps);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pipeSchedule = jsonArray.getJSONObject(sch);
                npsStr = pipeSchedule.getString("nps");
                dnStr = pipeSchedule.getString("dn");
                schStr = pipeSchedule.getString("sch");
                odStr = pipeSchedule.getString("odin");
                wtStr = pipeSchedule.getString("wtin");
                pewStr = pipeSchedule.getString("pew");
                odmmStr = pipeSchedule.getString("odmm");
                wtmmStr = pipeSchedule.getString("wtmm");
                pemStr = pipeSchedule.getString("pem");

                npsSave.setText(npsStr);
                dnSave.setText(dnStr);
                schSave.setText(schStr);
                odinSave.setText(odStr);
                wtinSave.setText(wtStr);
                pewSave.setText(pewStr);
                odmmSave.setText(odmmStr);
                wtmmSave.setText(wtmmStr);
                pemSave.setText(pemStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    add to database
    @Override
    public boolean saveToFavorites(String specs, String material, String nps, String convertedNps,
                                   String sch, int schPosition) {
        // Stores the displayed size label and schedule label with the keys so the favourites list
        // can show them without reading the JSON again.
        return pipeDbHelper.insertData(specs, material, nps, convertedNps, sch, schPosition);
    }

    //    delete from database
    @Override
    public Integer removeFromFavorites(String specs) {
        // Returns the count PipeDbHelper reports; ResultFragment treats only a value above zero as
        // a removal.
        return pipeDbHelper.deleteData(specs);
    }

    //    Fetch all saved favorites
    @Override
    public Cursor allFavorites() {
        return pipeDbHelper.getAllData();
    }

    //    Fetch data from database to check if specs is already saved
    @Override
    public Cursor checkIfSaved(String specs) {
        return pipeDbHelper.fetchData(specs);
    }

    //    Fetch all data from database to add them to RecyclerView
    @Override
    public ArrayList<FavePipes> getFavePipes() {
        // Column 0 is not read; columns 1 to 6 fill specs, material, nps, converted nps, schedule
        // label and schedule position in that order, so the table's column order must match. The
        // cursor is closed after the last row, and an empty table gives an empty list.
        ArrayList<FavePipes> favePipes = new ArrayList<>();

        Cursor cursor = pipeDbHelper.getAllData();
        while (cursor.moveToNext()) {
            favePipes.add(new FavePipes(
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getInt(6)));
        }
        cursor.close();

        return favePipes;
    }

    //    Count saved favorites
    @Override
    public int limitThreeFavorites() {
        // Returns the number of stored favourites; the limit of three is enforced by
        // ResultFragment, not here.
        return pipeDbHelper.getDataCount();
    }

    //    Initiate share
    @Override
    public void shareData(int selectedShareData, String material, String nps, int sch) {
        // Sends plain text whose subject says CS for wroughtSteel and SS for any other material.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (material.equals("wroughtSteel")) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CS Pipe Dimension");
        } else {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "SS Pipe Dimension");
        }

        // Each branch passes the choice on unchanged; createSummary decides which units the text
        // contains.
        switch (selectedShareData) {
            case 0:
                shareIntent.putExtra(Intent.EXTRA_TEXT, createSummary(selectedShareData, material));
                break;
            case 1:
                shareIntent.putExtra(Intent.EXTRA_TEXT, createSummary(selectedShareData, material));
                break;
            default:
                shareIntent.putExtra(Intent.EXTRA_TEXT, createSummary(selectedShareData, material));
                break;
        }

        Intent chooser = Intent.createChooser(shareIntent, "Share");
        // The chooser is started only if some activity can handle the send intent, which avoids
        // ActivityNotFoundException.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    // Generate summary for sharing
    private String createSummary(int selectedShareData, String material) {
        // Builds the text from the fields cached by the latest startJSON call, so it must follow
        // one. Choice 0 adds metric values, 1 imperial, 2 both; any other value keeps only the
        // material, NPS, DN and SCH header and the footer. For wroughtSteel with choice 1 the text
        // starts "Pipe Material: Carbon Steel", then NPS, DN and SCH lines, then diameter and wall
        // in inches and weight in lb/ft.
        String summary = "Pipe Material: ";

        if (material.equals("wroughtSteel")) {
            summary = summary + "Carbon Steel";
        } else {
            summary = summary + "Stainless Steel";
        }

        summary = summary + "\nNPS: " + npsStr +
                "\nDN: " + dnStr +
                "\nSCH: " + schStr;

        switch (selectedShareData) {
            case 0:
                summary = summary + "\n\nOutside Diameter: " + odmmStr + " mm" +
                        "\nWall Thickness: " + wtmmStr + " mm" +
                        "\nPlain End Mass: " + pemStr + " kg/m";
                break;
            case 1:
                summary = summary + "\n\nOutside Diameter: " + odStr + " in" +
                        "\nWall Thickness: " + wtStr + " in" +
                        "\nPlain End Weight: " + pewStr + " lb/ft";
                break;
            case 2:
                summary = summary + "\n\nOutside Diameter: " + odmmStr + " mm" +
                        "\nWall Thickness: " + wtmmStr + " mm" +
                        "\nPlain End Mass: " + pemStr + " kg/m" +
                        "\n\nOutside Diameter: " + odStr + " in" +
                        "\nWall Thickness: " + wtStr + " in" +
                        "\nPlain End Weight: " + pewStr + " lb/ft";
                break;
        }

        summary = summary + "\n\nBy: K-Pipe\nAvailable in Android devices";
        return summary;
    }

    // Back button in specification dimension page goes back to inputFragment
    @Override
    public void onBackPressed() {
        // currentTag is set by the inflateFragment call in onCreate, so it is non-null here. From
        // the result screen the input fragment is reopened with the recorded material, size and
        // schedule; from any other screen the activity finishes.
        if (currentTag.equals(getString(R.string.result_fragment))) {
            inflateFragment(getString(R.string.input_fragment), specs, material, nps, sch);
        } else {
            finish();
        }
    }
}
