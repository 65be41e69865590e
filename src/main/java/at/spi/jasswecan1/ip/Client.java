/*
 * Keeps a line-based TCP connection to a scoring server for one table and records status text.
 * SocketThread's loop connects when there is no socket, sends a tab-separated CONNECT line once
 * per connection and sends any game data from getSpieldaten_toSend. It then reads one reply line
 * and sends back whatever DoServerRequests returns. A closed or broken connection clears the
 * socket and reader, so the next pass reconnects; stoppen closes the socket and sets mStoppen,
 * which ends the loop. Status messages go through disptext onto the activity's UI thread, where
 * disptxt0 keeps the four newest in txt.
 */
package at.spi.jasswecan1.ip;

import at.spi.jasswecan1.MainActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Client{
    Socket socket; //ausgehend
    MainActivity activity;
    String dstAddress;
    String senddata="";
    /**
     * Status history, with the newest line at index 0 and the oldest at index 3.
     */
    String txt[]={"", "", "", ""};
    /**
     * Set by stoppen; the loop checks it before each pass.
     */
    boolean mStoppen;
    int dstPort;


    /**
     * Only stores the settings and shows a waiting message; no socket is opened here.
     */
    public Client(MainActivity activity, String addr, int port, int mTischNr) {
        dstAddress = addr;
        dstPort = port;
        this.mTischNr = mTischNr;
        this.activity=activity;
        disptext("Wait for Connection on IP " + addr + ":" + port);
    }

    int mTischNr;
    int sendeSpielNr;
    /**
     * Closing the socket also makes a readLine blocked on it fail with an IOException. The field
     * is cleared even when close fails.
     */
    public void stoppen(){
        disptext("stopp Connection");
        try {
            if (socket != null)
                socket.close();

        } catch (IOException e) {
            disptext(e.toString());
        }
        finally {
            socket=null;
        }

        mStoppen=true;
    }


    public void SendSpielRunde(int SpielID) {
        sendeSpielNr=SpielID;
    }

    private String getSpieldaten_toSend(int mCnt) {
        return "";
    }


    private class SocketThread extends Thread{

        int mCnt=0;

        @Override
        public void run() {
            String message="";
            String mSendConnectStr="";
            try {

                BufferedReader brinp=null;
                socket=null;
                while (mStoppen==false) {

                    if (socket == null) {
                        mCnt++;
                        message += "CONNECT cnt#" + mCnt + " to Server " + dstAddress + ":" + dstPort;
                        // Table number, attempt counter, then the constants 1 and 8, each followed
                        // by a tab; table 7 on attempt 2 gives "CONNECT\t7\t2\t1\t8\t".
                        mSendConnectStr = String.format("CONNECT\t%1$d\t%2$d\t%3$d\t%4$d\t", mTischNr, mCnt, 1, 8);
                        try {
                            socket = new Socket(dstAddress, dstPort);
                            // readLine waits at most 7 s. The timeout is caught below, so the
                            // loop just goes round again.
                            socket.setSoTimeout(7000);
                            disptext("Connection OK to IP %1$s ", socket.getInetAddress());

                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            disptext("UnknownHostException: " + e.toString());

                        } catch (IOException e) {
                            e.printStackTrace();
                            disptext("IOException: " + e.toString());
                        }
                    }

                    if (socket != null) {

                        // Sent once per new socket, then cleared so later passes skip it.
                        if (mSendConnectStr.length()>0) {
                            outputData(mSendConnectStr);
                            mSendConnectStr="";
                        }

                        // Passes mCnt and then raises it, so the counter in the next CONNECT line
                        // also counts these calls.
                        String s=getSpieldaten_toSend(mCnt++);
                        if (s.length()>0)
                            outputData(s);

                        // One reader per socket, so lines it has buffered are read on the next pass.
                        if (brinp == null) try {
                            InputStream inp = socket.getInputStream();
                            brinp = new BufferedReader(new InputStreamReader(inp));
                        } catch (IOException e) {
                            disptext(e.toString());
                        }

                        try {
                            String line=brinp.readLine();
                            // readLine returns null at end of stream; turning that into an
                            // IOException sends it down the reconnect path below.
                            if (line == null) throw new IOException("Verbindung vom Server beendet");
                            disptext(line);


                            s=DoServerRequests(line);
                            // Replies of two characters or fewer are not sent.
                            if (s.length()>2)
                                outputData(s);


                        } catch (SocketTimeoutException e) {
                            // no line within 7 s: go round again
                        } catch (IOException e) {
                            // Closed or broken: the next pass connects anew.
                            disptext(e.toString());
                            // Errors on close are ignored because the socket is dropped in any
                            // case.
                            try { socket.close(); } catch (IOException e2) { }
                            socket = null;
                            brinp = null;
                        }
                    }
                }
            } catch(Exception e) {
                disptext(e.toString());
            }
        }
    }


    /**
     * Strings shorter than two characters are shown but not sent. writeBytes keeps only the low 8
     * bits of each char, so characters outside Latin-1 are changed.
     */
    private void outputData(String sendString) {
        disptext("sende " + sendString);
        if (sendString.length()<2) return;

        try {
            DataOutputStream out =
                    new DataOutputStream(socket.getOutputStream());
            out.writeBytes(sendString + '\n');
            out.flush();
        } catch(IOException e) {
            disptext(e.toString());
        }
    }


    private String DoServerRequests(String svrdaten) {
        return "";
    }


        /**
         * Sends a fixed REQ_USR message with no line end; closing the PrintStream closes the
         * socket's output stream, and with it the socket.
         */
        void writeREQ(Socket socket) {
            String msgReply = "REQ_USR;7;99;1"; // REQ_USR;Tischnr;Mitspielindex;Message-index
            try {
                OutputStream outputStream = socket.getOutputStream();
                PrintStream pout = new PrintStream(outputStream);
                pout.print(msgReply);
                pout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        /**
         * Walks the tokens split on '|': a DAT_USR record covers five tokens and is skipped as one
         * unit, and any other token moves the walk on by one. Every step parses the token after
         * the current one as an int, so a non-numeric token there ends the walk through the caught
         * exception; "DAT_USR|7|0|15|x" stops after one step at i = 5.
         */
        void DoServerData(String txt) {
            try {
                String[] parts = txt.split("\\|");
                int i=0, nr;
                while ((i+2) <=parts.length){
                    nr=Integer.parseInt(parts[i+1]);

                    if (parts[i+0].equals("DAT_USR")){   //DAT_USR | tischnr| spielerindex| spielerid| username
                      i+=5;

                    }
                    else {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        }

    void SetUserData(int nr, String s) {

    }



    /**
     * Formats first, then turns tabs into ';', while the plain overload below turns them into '|'.
     */
    void disptext(String format, Object args){
            String s=String.format(format, args).replace("\t",";");
            if (activity!=null)
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        disptxt0(s);
                    }
                });
        }
        void disptext(String s){
            final String s2=s.replace("\t","|");
            if (activity!=null)
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        disptxt0(s2);
                    }
                });
        }
        /**
         * Runs on the UI thread; drops strings under two characters, then shifts the history down
         * by one so that index 0 holds the newest.
         */
        void disptxt0(String tx){
            if (tx.length()<2) return;
            txt[3]=txt[2];
            txt[2]=txt[1];
            txt[1]=txt[0];
            txt[0]=tx;
        }



}
