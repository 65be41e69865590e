/*
 * Describes one trump colour: an id, a point multiplier, display and spoken text, and a drawable
 * id. The drawable is tied to the other fields. Setting it to the empty drawable, or to a negative
 * id (which maps to the empty drawable), clears both texts, sets the factor to 0 and sets the id
 * to -1. CopyJassFarbe and getCopy fill an object from a source. getMultPunkte rounds points to
 * tens and then scales them by the factor.
 */
package at.spi.mylib;

public class JassFarbe {
    public int JassFarbId =-1;
    public int Faktor=0;
    public String ArtText="";
    public String ArtTextsprechen ="";
    private int imageid= R.drawable.v_leer;

    public String getArtText()
    {return ArtText;}
    public String getArtTextsprechen()
    {return ArtTextsprechen;}
    public int getJassFarbId()
    {return JassFarbId;}
    public int getFaktor()
    {return Faktor;}
    public int getImageId()
    {
        // A negative id is never handed out; it falls back to the empty drawable.
        if(imageid<0) imageid= R.drawable.v_leer;
        return   imageid;
    }
    public void setArtText(String s)
    { ArtText =s; }
    public void setArtTextsprechen(String s)
    { ArtTextsprechen =s; }
    public void setJassFarbId(int i)
    {
        JassFarbId =i;
    }
    public void setFaktor(int i)
    {
        Faktor =i;
    }
    /**
     * Copies quelle into this object; ziel is not read. A null source, a negative id or an empty
     * or negative image resets this object to the empty state instead.
     */
    public void CopyJassFarbe(JassFarbe quelle, JassFarbe ziel) {
        if (quelle == null || quelle.getJassFarbId()<0 ||quelle.imageid<0 || quelle.imageid==R.drawable.v_leer) {
            this.imageid=R.drawable.v_leer;
            this.JassFarbId =-1;
            this.ArtText ="";
            this.ArtTextsprechen ="";
            this.Faktor =0;
        } else {
            this.setImageId( quelle.imageid );
            this.ArtText = quelle.ArtText;
            this.ArtTextsprechen = quelle.ArtTextsprechen;
            this.Faktor = quelle.Faktor;
            this.JassFarbId = quelle.JassFarbId;
        }
    }
    public void setImageId(int actTrumpfImg) {
        this.imageid=actTrumpfImg;
        if(imageid<0) imageid= R.drawable.v_leer;
        if( imageid == R.drawable.v_leer )
        {
            this.ArtText="";
            this.ArtTextsprechen="";
            this.Faktor =0;
            this.JassFarbId =-1;
        }
    }

    public String getArtTextWithFaktor()
    {
        return this.ArtText + "\n (x"+ this.Faktor +")";
    }

    /**
     * Example: 147 rounds to 150, and with factor 3 this gives 450; 144 rounds down to 140.
     */
    public int getMultPunkte(int Jasspunkte) {
        return  genLib.RoundValue(Jasspunkte) * Faktor;
    }

    /**
     * JassFarbId is set before setImageId, so an empty image resets it to -1. Faktor and both
     * texts are assigned afterwards and keep the given values.
     */
    public static JassFarbe getNewJassArtItem(int JassFarbId, int Faktor, int Image, String text, String sprechen) {
        JassFarbe b = new JassFarbe();
        b.JassFarbId  =JassFarbId;
        b.setImageId(Image);
        b.Faktor = Faktor;
        b.ArtText = text;
        b.ArtTextsprechen= sprechen;
        return b;
    }

    /**
     * With null, the 0 id is overwritten: setImageId(-1) selects the empty drawable and sets the
     * id to -1. With a source whose image is empty, the copied id is also reset to -1, but the
     * factor and texts copied after it remain.
     */
    public static JassFarbe getCopy(JassFarbe quelle) {
        JassFarbe ja= new JassFarbe();
        if( quelle==null )
        {
            ja.JassFarbId =0;
            ja.setImageId( -1 );
            ja.Faktor=0;
            ja.ArtText ="";
            ja.ArtTextsprechen="";
        }
        else
        {
            ja.JassFarbId = quelle.JassFarbId;
            ja.setImageId(quelle.getImageId());
            ja.Faktor = quelle.Faktor;
            ja.ArtText = quelle.ArtText;
            ja.ArtTextsprechen = quelle.ArtTextsprechen;
        }
        return ja;
    }
}
