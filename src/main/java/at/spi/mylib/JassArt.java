/*
 * Describes one game type with an image resource, display text, spoken text, id and multiplier.
 * The v_leer image marks an empty item: setImageId with a negative or v_leer id resets the texts,
 * id and factor, so those must be set after the image. getNewJassArtItem, getCopy and CopyJassArt
 * all keep that order.
 */
package at.spi.mylib;

 public class JassArt {
    private int imageid;
    public String ArtText = "";
    public String ArtTextsprechen = "";
    public int JassArtId = -1;
    public int Faktor = 0;

    public JassArt() {
        // Set directly, not through setImageId; the field initializers already hold the empty
        // values.
        imageid = R.drawable.v_leer;
    }

    public String getArtText() {
        return ArtText;
    }

    public String getArtTextsprechen() {
        return ArtTextsprechen;
    }

    public int getJassArtId() {
        return JassArtId;
    }

    public int getFaktor() {
        return Faktor;
    }

    public int getImageId() {
        // A negative id is turned into v_leer when read.
        if (imageid<0)
            imageid = R.drawable.v_leer;
        return imageid;
    }

    public void setArtText(String artText) {
        this.ArtText = artText;
    }

    public void setArtTextsprechen(String artTextsprechen) {
        this.ArtTextsprechen = artTextsprechen;
    }

    public void setJassArtId(int jassArtId) {
        this.JassArtId = jassArtId;
    }

    public void setFaktor(int faktor) {
        this.Faktor = faktor;
    }

    /**
     * Copies quelle into this object; a null source, negative id, negative or empty image resets
     * this object to the empty state instead.
     */
    public void CopyJassArt(JassArt quelle, JassArt ziel) {
        if (quelle==null || (quelle.getJassArtId() < 0) || (quelle.imageid <0) || (quelle.imageid==R.drawable.v_leer)){
            setImageId(R.drawable.v_leer);
            setArtText("");
            setArtTextsprechen("");
            setFaktor(0);
            setJassArtId(-1);
        } else {
            setImageId(quelle.imageid);
            setArtText(quelle.ArtText);
            setArtTextsprechen(quelle.ArtTextsprechen);
            setFaktor(quelle.Faktor);
            setJassArtId(quelle.JassArtId);
        }
    }

    public void setImageId(int imageId) {
        this.imageid = imageId;
        if (imageId<0)
            imageid = R.drawable.v_leer;
        // Here the empty image clears all other data, which is why the setters run after this
        // call.
        if (imageid == R.drawable.v_leer) {
            ArtText = "";
            ArtTextsprechen = "";
            Faktor = 0;
            JassArtId = -1;
        }
    }

    public String getArtTextWithFaktor() {
        // For text A with factor 2 this yields "A", a line break and " (x2)".
        return this.ArtText + "\n (x" + this.Faktor + ")";
    }

    public int getMultPunkte(int Jasspunkte){
        // The result of genLib.RoundValue is multiplied by Faktor; a factor of 0 always gives 0.
        int u = genLib.RoundValue(Jasspunkte);
        return u*Faktor;
    }

    public static JassArt getNewJassArtItem(int JassArtId, int faktor, int resourceImageId, String jassname, String jassnameSprechen){
        JassArt ja = new JassArt();
        ja.JassArtId = JassArtId;
        // If the image is negative or v_leer, this call also resets the id just assigned to -1.
        ja.setImageId(resourceImageId);
        ja.Faktor = faktor;
        ja.setArtText(jassname);
        ja.setArtTextsprechen(jassnameSprechen);
        return ja;
    }

    public static JassArt getCopy(JassArt quelle) {
        JassArt ja = new JassArt();
        // A null source yields an empty item: setImageId(-1) becomes v_leer and overrides the id 0
        // set above with -1.
        if (quelle==null) {
            ja.JassArtId = 0;
            ja.setImageId(-1);
            ja.Faktor = 0;
            ja.setArtText("");
            ja.setArtTextsprechen("");
        }else{
            ja.JassArtId = quelle.JassArtId;
            // getImageId turns a negative source id into v_leer first.
            ja.setImageId(quelle.getImageId());
            ja.Faktor = quelle.Faktor;
            ja.setArtText(quelle.getArtText());
            ja.setArtTextsprechen(quelle.getArtTextsprechen());
        }
        return ja;
    }

}
