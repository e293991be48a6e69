/*
 * Hosts Fragment_Tab_1 and sends the toolbar menu actions to it. Reset zeroes the stored records,
 * and save stores the fragment's records as one string under a single SharedPreferences key. Load
 * reads that string back and passes it to the fragment to write into the database. The screen is
 * kept on while this window is shown.
 */
package hiit.studio.korbik.intervaly;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * The single instance made in onCreate. The menu handlers call into it.
     */
    private Fragment_Tab_1 fragment_tab_1;

    /**
     * Used both as the preferences file name and as the key of the saved string.
     */
    private final String SHARED_PREF = "shared_pref";
    /**
     * String.split treats this as a regex, and a plain letter matches only itself. It must not
     * occur inside a saved record.
     */
    public static final String DELIACI_ZNAK_NA_SHARED_PREF = "x";

    private List<CasovyUdaj> listHodnotPreOdpocet;

    public static final String TAG = "Debuger";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //region Zavolanie vybraneho fragmentu
        fragment_tab_1 = new Fragment_Tab_1();
        // Replaces whatever is in the frame, so every onCreate installs a fresh fragment.
        getFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment_tab_1).commit();
        //endregion
    }

    //region Vytvori moznosti reajujece na stlacenie menu butonu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.restart_button) {
            fragment_tab_1.vynulujDatabazuTlacitkomVMenu();
        } else if (id == R.id.save_button) {
            ulozHodnotyDoSharedPref();
        } else if (id == R.id.load_button) {
            nacitajHodnotyZoSharedPRef();
        } else {
            // Items not handled here go to the superclass. Handled ones return true to consume the
            // event.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void ulozHodnotyDoSharedPref() {
        SharedPreferences zdielanaPamat = getSharedPreferences(SHARED_PREF, MODE_PRIVATE);

        //Zavolanie metódy, ktorá vytvorí String z hodnôt v databáze
        String ulozenyString = fragment_tab_1.vytvorStringNaUlozenie();

        SharedPreferences.Editor editor = zdielanaPamat.edit();

        //Vloženie Stringu a jeho uloženie:
        editor.putString(SHARED_PREF, ulozenyString).apply();
        Toast.makeText(this, R.string.training_sequence_save, Toast.LENGTH_LONG).show();
    }

    public void nacitajHodnotyZoSharedPRef() {
        SharedPreferences zdielanaPamat = getSharedPreferences(SHARED_PREF, MODE_PRIVATE);
        // Null is returned when nothing was ever saved. The fragment then leaves the database
        // unchanged, but the load toast is still shown.
        String ulozenyString = zdielanaPamat.getString(SHARED_PREF, null);

        fragment_tab_1.nacitajUlozenyStringDoDatabazy(ulozenyString);
        Toast.makeText(this, R.string.training_sequence_load, Toast.LENGTH_LONG).show();
    }

    //endregion
}
