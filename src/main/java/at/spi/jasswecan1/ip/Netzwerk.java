/*
 * Front end for the table's network link. Connect stores the address, the fixed port 8080 and the
 * table number and creates a Client. Disconnect and SendSpieldaten pass on to that Client and do
 * nothing before Connect. Address, port, table number and the status TextView are static, so all
 * instances share them.
 */
package at.spi.jasswecan1.ip;

import android.widget.TextView;

import at.spi.jasswecan1.MainActivity;

public class Netzwerk {
        private static int mtableNr;  // Tischnummer
        private static String mIPadr; // die IP-Adresse
        private static int mIPport; // der Port
        private static TextView mtvresponse;
    private Client mClient;

    public Netzwerk(TextView tvinfo){
        mtvresponse=tvinfo;
    }


    public void Connect(String IPAdresse, int tableNr, MainActivity activity ) {
        mIPadr=IPAdresse;
        mIPport=8080;
        mtableNr=tableNr;
        mClient=new Client(activity, mIPadr, mIPport,mtableNr);
    }

    public void Disconnect(){
        if (mClient!=null){
            mClient.stoppen();
        }
    }

    public void SendSpieldaten(int SpielID){
        if (mClient!=null){
            mClient.SendSpielRunde(SpielID);
        }
    }


    public void ReadUserFile() {
    }


    public void fillDataToTransferlist(){

        for (int i = 0; i < 4; i++) {
        }
    }

}
