/*
 * Holds a Context field next to save and load methods with empty bodies.
 */
package at.spi.jasswecan1.dat;

import android.content.Context;

public class DatenSchieb {
    Context context;

    public void SaveWert(){

    }
    public void LoadSetting(){

    }

}
