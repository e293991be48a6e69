/*
 * Holds one time value as hours, minutes and seconds plus an id, read back through getters and
 * flattened by vypisNaUlozenie into a single colon-joined record.
 */
package hiit.studio.korbik.intervaly;

public class CasovyUdaj {

    private int id;
    private int HH;
    private int MM;
    private int SS;

    public CasovyUdaj(int id, int HH, int MM, int SS) {
        this.id = id;
        this.HH = HH;
        this.MM = MM;
        this.SS = SS;
    }

    /**
     * Leaves id at its default of 0.
     */
    public CasovyUdaj(int HH, int MM, int SS) {
        this.HH = HH;
        this.MM = MM;
        this.SS = SS;
    }

    public int getId() {
        return id;
    }

    public int getHH() {
        return HH;
    }

    public int getMM() {
        return MM;
    }

    public int getSS() {
        return SS;
    }

    //Jeden zaznam pre SharedPreferences v tvare "id:HH:MM:SS"
    public String vypisNaUlozenie() {
        return id + ":" + HH + ":" + MM + ":" + SS;
    }
}
