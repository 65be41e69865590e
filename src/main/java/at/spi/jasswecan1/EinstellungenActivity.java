package at.spi.jasswecan1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened by the game screens with request code 12. The four values are kept as
 * strings in the default shared preferences under the Const.SET_* keys, where
 * MainChicagoActivity.Systemdaten_Changed reads them back.
 */
public class EinstellungenActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.einstellungen);
    }
}
